// Stand-in for a shrunk Play-services exception (zzd in this tree): an error of the measurement
// event-editing engine.
package com.google.android.gms.internal.measurement;

public class zzd extends Exception {
    public zzd(String message) {
        super(message);
    }
}
