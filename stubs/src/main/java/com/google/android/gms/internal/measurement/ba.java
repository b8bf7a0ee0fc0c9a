// Stand-in for a measurement flag group (ba): one boolean flag, default false.
package com.google.android.gms.internal.measurement;

public final class ba {
    public static final FlagValue b = new FlagValue(Boolean.FALSE);
}
