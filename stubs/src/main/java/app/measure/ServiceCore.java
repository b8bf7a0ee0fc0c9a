// Stand-in for the measurement upload service's core (a service not rebuilt here): the parts its
// start-up task (TaskRunnable kind 0) creates and starts, and the checks it runs. Nothing in the
// app creates one.
package app.measure;

public class ServiceCore {
    public ServiceListener listener;
    public StateHolder stateHolder;
    public final ServiceConfig config = new ServiceConfig();
    public ConfigWatcher watcher;
    public Uploader uploader;
    public Cleaner cleaner;
    public Reporter reporter;
    public Publisher publisher;
    public int pendingA;
    public int pendingB;
    public volatile boolean ready;
    private final Scheduler threadChecker = new Scheduler();
    private final EventSink sink = new EventSink();
    private final ServiceLog logger = new ServiceLog();
    private final clock.DefaultClock clock = new clock.DefaultClock();

    public Scheduler getThreadChecker() {
        return threadChecker;
    }

    public EventSink getSink() {
        return sink;
    }

    public ServiceLog getLogger() {
        return logger;
    }

    public Object getClock() {
        return clock;
    }

    public static void checkState(Object part) {
        if (part == null) {
            throw new IllegalStateException("Upload component not created");
        }
    }

    public void finishStartup() {
    }
}
