// Stand-in for the measurement service's store cleaner.
package app.measure;

public final class Cleaner extends ServicePart {
    public final int mode;

    public Cleaner(ServiceCore core, int mode) {
        super(core);
        this.mode = mode;
    }
}
