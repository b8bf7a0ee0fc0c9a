// Stand-in for the measurement service's configuration: whether collection is restricted, and
// whether a flag is on (its value, since no flag service overrides it here).
package app.measure;

import com.google.android.gms.internal.measurement.FlagValue;

public final class ServiceConfig {
    public boolean restricted;

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isEnabled(String appId, FlagValue flag) {
        return Boolean.TRUE.equals(flag.b());
    }
}
