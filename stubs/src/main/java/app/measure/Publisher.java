// Stand-in for the measurement service's publisher.
package app.measure;

public final class Publisher {
    public final ServiceCore core;

    public Publisher(ServiceCore core) {
        this.core = core;
    }
}
