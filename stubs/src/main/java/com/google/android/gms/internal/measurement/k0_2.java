// Stand-in for a shrunk Play-services measurement callback (k0_2 in this tree): receives one string
// result (null when there is none).
package com.google.android.gms.internal.measurement;

public interface k0_2 {
    void a(String result);
}
