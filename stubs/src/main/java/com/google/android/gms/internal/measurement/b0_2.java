// Stand-in for a shrunk Play-services interface (b0_2 in this tree): the install-referrer service
// as the measurement code holds it before casting it to its binder proxy (z_2).
package com.google.android.gms.internal.measurement;

public interface b0_2 {
}
