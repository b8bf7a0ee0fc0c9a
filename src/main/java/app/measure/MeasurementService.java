/*
 * Creates one engine, log, preference store, config and event recorder per service, and wires the
 * recorder to this service's own engine. The static require methods each hand one component to
 * MeasurementEngine.requireInitialized, so all of them apply the engine's single check.
 */
package app.measure;

/**
 * Stand-in for the measurement service object that the going-to-background work (app.ui4.Callback
 * kind 22) reads: its log, stored preferences, configuration and event recorder. It sits here and
 * not under stubs/ because it holds this tree's EventRecorder. There is no measurement backend:
 * the recorder's engine has collection disabled.
 */
public final class MeasurementService {
    public final MeasurementEngine engine = new MeasurementEngine();
    public final MeasurementLog logger = new MeasurementLog();
    public final MeasurementPrefs prefs = new MeasurementPrefs();
    public final ServiceConfig config = new ServiceConfig();
    /**
     * Declared after engine, and field initializers run in text order, so the recorder receives
     * the built engine rather than null.
     */
    public final EventRecorder events = new EventRecorder(engine);

    public static void requireLogger(MeasurementLog logger) {
        MeasurementEngine.requireInitialized(logger);
    }

    public static void requirePrefs(MeasurementPrefs prefs) {
        MeasurementEngine.requireInitialized(prefs);
    }

    public static void requireEvents(EventRecorder events) {
        MeasurementEngine.requireInitialized(events);
    }
}
