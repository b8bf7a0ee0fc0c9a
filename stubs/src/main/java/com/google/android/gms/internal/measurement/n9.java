// Stand-in for the supplier of a measurement flag group read for its side effects (n9.b.a.b()).
package com.google.android.gms.internal.measurement;

public final class n9 {
    public static final n9 b = new n9();
    public final FlagValue a = new FlagValue(Boolean.FALSE);
}
