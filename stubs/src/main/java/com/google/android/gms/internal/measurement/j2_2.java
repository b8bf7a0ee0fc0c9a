// Stand-in for a shrunk Play-services measurement builder (j2_2 in this tree): builds one event
// parameter (k2_2, kept in b); g sets its name.
package com.google.android.gms.internal.measurement;

public final class j2_2 {
    public final k2_2 b = new k2_2();

    public j2_2 g(String name) {
        b.name = name;
        return this;
    }
}
