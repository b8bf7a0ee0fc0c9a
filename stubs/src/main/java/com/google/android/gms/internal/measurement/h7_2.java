// Stand-in for the supplier of the j7_2 flag group (h7_2.b.b() gives the group).
package com.google.android.gms.internal.measurement;

public final class h7_2 {
    public static final FlagValue b = new FlagValue(new j7_2());
}
