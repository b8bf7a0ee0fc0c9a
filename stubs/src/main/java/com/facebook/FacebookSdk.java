// Stand-in for the Facebook SDK's FacebookSdk holder, under its shrunk members: a = the enabled
// logging behaviours, h = the application context (null until the app sets it).
package com.facebook;

import android.content.Context;

import java.util.HashSet;

public final class FacebookSdk {
    public static final HashSet<String> a = new HashSet<>();
    public static Context h;

    private FacebookSdk() {
    }
}
