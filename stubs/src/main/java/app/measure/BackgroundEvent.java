// Stand-in for the measurement lifecycle's going-to-background event (app.ui4.Callback kind 22):
// the handler that posted it, the wall-clock time and the elapsed-realtime clock when it happened.
package app.measure;

import lifecycle.BackgroundHandler;

public final class BackgroundEvent {
    public final BackgroundHandler handler;
    public final long timestamp;
    public final long elapsed;

    public BackgroundEvent(BackgroundHandler handler, long timestamp, long elapsed) {
        this.handler = handler;
        this.timestamp = timestamp;
        this.elapsed = elapsed;
    }
}
