// Stand-in for the measurement engine's worker thread check.
package app.measure;

public final class Scheduler {
    private volatile Thread thread;

    public void bind(Thread worker) {
        thread = worker;
    }

    /** Throws when called off the scheduler's thread, once a thread is bound. */
    public void assertOnThread() {
        Thread t = thread;
        // Unbound, any caller passes here; the library's check would throw.
        if (t != null && t != Thread.currentThread()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
