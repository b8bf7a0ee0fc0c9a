// Stand-in for the supplier of the ba flag group (z9.b.a.b() gives the group).
package com.google.android.gms.internal.measurement;

public final class z9 {
    public static final z9 b = new z9();
    public final FlagValue a = new FlagValue(new ba());
}
