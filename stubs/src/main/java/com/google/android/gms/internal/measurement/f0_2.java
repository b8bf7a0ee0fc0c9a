// Stand-in for a shrunk Play-services measurement class (f0_2 in this tree): the event-editing
// engine loaded for one app. c holds the current event (b the original, c the edited one, d_3 the
// events it created). There is no editing script here, so b() only records the event and answers
// false (not applied).
package com.google.android.gms.internal.measurement;

import com.facebook.a0_2;

public class f0_2 {
    public final a0_2 c = new a0_2();

    public boolean b(b_2 event) throws zzd {
        c.b = event;
        c.c = event;
        c.d_3.clear();
        return false;
    }
}
