// Stand-in for the measurement flags app.ui4.Callback kind 22 reads: whether going to the
// background is only logged (on) or recorded as an "_ab" event (off, the default).
package app.measure;

import com.google.android.gms.internal.measurement.FlagValue;

public final class MeasurementFlags {
    public static final FlagValue backgroundTimestamp = new FlagValue(Boolean.FALSE);

    private MeasurementFlags() {
    }
}
