// Stand-in for Xiaomi's push client (com.xiaomi.mipush.sdk.MiPushClient). The vendor's push
// service is not here: registering and enabling do nothing and there is no registration id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void enablePush(Context context) {
    }

    public static void disablePush(Context context) {
    }

    /**
     * Always null; Xiaomi's client returns the id after registration.
     */
    public static String getRegId(Context context) {
        return null;
    }
}
