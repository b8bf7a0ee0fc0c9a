// Stand-in for the Play-services measurement install-referrer client: the core it reports to.
package measurement;

public class ReferrerClient {
    public final MeasurementCore core;

    public ReferrerClient(MeasurementCore core) {
        this.core = core;
    }
}
