// Stand-in for the Facebook SDK's user-settings check under its shrunk name d0_2: a() tells
// whether app events are logged automatically (on, the SDK's default).
package com.facebook;

public final class d0_2 {
    private d0_2() {
    }

    public static boolean a() {
        return true;
    }
}
