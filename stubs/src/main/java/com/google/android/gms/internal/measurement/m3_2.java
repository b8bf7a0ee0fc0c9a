// Stand-in for Play services' Preconditions (m3_2 in this tree): l checks that a reference is not
// null, m that a state holds (else IllegalStateException with the message), h that a string is
// not empty; g0 maps a name through two parallel tables (null when it is not in the first).
package com.google.android.gms.internal.measurement;

public final class m3_2 {
    private m3_2() {
    }

    public static Object l(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static void m(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    public static String h(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static String g0(String name, String[] from, String[] to) {
        for (int i = 0; i < Math.min(from.length, to.length); i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
