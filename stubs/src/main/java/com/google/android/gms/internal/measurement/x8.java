// Stand-in for a measurement flag group (x8): one boolean flag, default false.
package com.google.android.gms.internal.measurement;

public final class x8 {
    public static final FlagValue a = new FlagValue(Boolean.FALSE);
}
