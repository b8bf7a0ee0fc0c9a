// Stand-in for a timed wake lock (Play services' WakeLock): a count of holds under its own lock;
// app.ui4.Callback kind 23 force-releases it when its timeout passes. No device power lock is taken.
package wakelock;

public class TimedWakeLock {
    public final Object lock = new Object();
    public final String tag;
    public int count;

    public TimedWakeLock(String tag) {
        this.tag = tag;
    }

    public boolean isHeld() {
        synchronized (lock) {
            return count > 0;
        }
    }

    public void release() {
        synchronized (lock) {
            if (count > 0) {
                count--;
            }
        }
    }

    /** Drops every hold. */
    public void releaseFully() {
        synchronized (lock) {
            count = 0;
        }
    }
}
