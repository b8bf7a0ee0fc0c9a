// Stand-in for a measurement flag (Play services' PhenotypeFlag): its value, the default it was
// registered with, since no flag service overrides it here.
package com.google.android.gms.internal.measurement;

public final class FlagValue {
    private final Object defaultValue;

    public FlagValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object b() {
        return defaultValue;
    }
}
