// Stand-in for a shrunk Play-services measurement builder (f2_2 in this tree): builds a parameter
// bundle (g2_2, kept in b). e() readies it for changes, h adds a built parameter, c() gives the bundle.
package com.google.android.gms.internal.measurement;

public final class f2_2 {
    public final g2_2 b = new g2_2();

    public void e() {
    }

    public f2_2 h(j2_2 param) {
        b.params.add(param.b);
        return this;
    }

    public g2_2 c() {
        return b;
    }
}
