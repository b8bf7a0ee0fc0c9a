// Stand-in for the supplier of the x8 flag group (v8.b.a.b() gives the group).
package com.google.android.gms.internal.measurement;

public final class v8 {
    public static final v8 b = new v8();
    public final FlagValue a = new FlagValue(new x8());
}
