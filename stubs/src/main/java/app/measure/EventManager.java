// Stand-in for the measurement engine's event manager: its event interceptor, and the checks that
// it is running and not busy.
package app.measure;

import intercept.Interceptor;

public final class EventManager {
    public Interceptor interceptor;
    private volatile boolean running = true;

    public void ensureRunning() {
        if (!running) {
            throw new IllegalStateException("Event manager is not running");
        }
    }

    public void ensureIdle() {
    }
}
