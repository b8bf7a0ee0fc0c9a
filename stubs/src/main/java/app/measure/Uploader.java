// Stand-in for the measurement service's uploader. There is no measurement backend here.
package app.measure;

public final class Uploader extends ServicePart {
    public Uploader(ServiceCore core) {
        super(core);
    }
}
