// Stand-in for the measurement service's reporter.
package app.measure;

public final class Reporter extends ServicePart {
    public Reporter(ServiceCore core) {
        super(core);
    }
}
