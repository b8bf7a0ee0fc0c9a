// Stand-in for the measurement session monitor: the service it reports to (an
// app.measure.MeasurementService), whether the app is in the background, the engagement tracker,
// and the check that it runs on the worker thread.
package app.measure;

public final class SessionMonitor {
    public final Object service;
    public boolean inBackground;
    public final EngagementTracker engagement = new EngagementTracker();
    public final Scheduler scheduler = new Scheduler();

    public SessionMonitor(Object service) {
        this.service = service;
    }

    public void checkWorkerThread() {
        scheduler.assertOnThread();
    }
}
