// Stand-in for a shrunk Play-services measurement message (g2_2 in this tree): a bundle of event
// parameters with a timestamp. u() starts a builder (f2_2), G sets the timestamp, c() gives the
// bytes (timestamp, then each parameter's name and value as text).
package com.google.android.gms.internal.measurement;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class g2_2 {
    public long timestamp;
    public final List<k2_2> params = new ArrayList<>();

    public static f2_2 u() {
        return new f2_2();
    }

    public static void G(long timestamp, g2_2 bundle) {
        bundle.timestamp = timestamp;
    }

    public byte[] c() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeLong(timestamp);
            for (k2_2 param : params) {
                out.writeUTF(String.valueOf(param.name));
                out.writeUTF(String.valueOf(param.value));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
