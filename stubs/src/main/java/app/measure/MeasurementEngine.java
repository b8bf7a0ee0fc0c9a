// Stand-in for the Google Analytics measurement engine (a service not rebuilt here): the parts its
// callers read (scheduler, session, clock, app id, logger, settings, events) and the checks that a
// part was set up. Collection is disabled: there is no measurement backend.
package app.measure;

public class MeasurementEngine {
    public final Scheduler scheduler = new Scheduler();
    public final SessionStore session = new SessionStore();
    public final Object clock = new clock.DefaultClock();
    public String appId;
    public final Logger logger = new Logger();
    public final Settings settings = new Settings();
    public final EventManager events = new EventManager();

    public boolean isCollectionDisabled() {
        return true;
    }

    public static void requireInitialized(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireSession(SessionStore session) {
        requireInitialized(session);
    }

    public static void requireEvents(EventManager events) {
        requireInitialized(events);
    }
}
