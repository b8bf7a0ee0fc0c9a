// Stand-in for the base of the measurement service's parts: a part of a core that is started once.
package app.measure;

public abstract class ServicePart {
    public final ServiceCore core;
    private volatile boolean started;

    protected ServicePart(ServiceCore core) {
        this.core = core;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
