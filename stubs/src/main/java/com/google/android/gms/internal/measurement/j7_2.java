// Stand-in for a measurement flag group (j7_2): numeric and text flags at their defaults (0, "").
package com.google.android.gms.internal.measurement;

public final class j7_2 {
    public static final FlagValue I = new FlagValue(Long.valueOf(0L));
    public static final FlagValue z = new FlagValue(Long.valueOf(0L));
    public static final FlagValue F = new FlagValue(Long.valueOf(0L));
    public static final FlagValue f = new FlagValue("");
}
