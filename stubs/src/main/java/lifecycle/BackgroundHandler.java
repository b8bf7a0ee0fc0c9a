// Stand-in for the measurement lifecycle handler that posts the going-to-background work: the
// session monitor it acts for (an app.measure.SessionMonitor).
package lifecycle;

public class BackgroundHandler {
    public final Object monitor;

    public BackgroundHandler(Object monitor) {
        this.monitor = monitor;
    }
}
