// Stand-in for the measurement service's listener of its own events.
package app.measure;

public final class ServiceListener {
    public final ServiceCore core;

    public ServiceListener(ServiceCore core) {
        this.core = core;
    }
}
