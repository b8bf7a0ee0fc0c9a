// Stand-in for a shrunk Play-services measurement message (k2_2 in this tree): one named event
// parameter value. u() starts a builder (j2_2).
package com.google.android.gms.internal.measurement;

public final class k2_2 {
    public String name;
    public Object value;

    public static j2_2 u() {
        return new j2_2();
    }
}
