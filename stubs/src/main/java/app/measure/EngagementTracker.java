// Stand-in for the measurement engagement tracker: the time the app has been engaged, counted on
// the elapsed-realtime clock between records, and its timer that is cancelled on backgrounding.
package app.measure;

public final class EngagementTracker {
    public final Timer timer = new Timer();
    public long lastTime;
    public long engagedTime;

    /** Adds the time since the last record (none for the first) and restarts counting at now. */
    public void record(long now, boolean force, boolean fromBackground) {
        if (lastTime > 0 && now > lastTime) {
            engagedTime += now - lastTime;
        }
        lastTime = now;
    }

    public static final class Timer {
        public volatile boolean scheduled;

        public void cancel() {
            scheduled = false;
        }
    }
}
