// Stand-in for the push SDK's JPushConstants (cn.jpush.android): the SDK's type name, the intent
// category of its broadcasts, and whether push was set up (JPushInterface.init was called).
package cn.jpush.android;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public final class JPushConstants {
    public static final String SDK_TYPE = "JPUSH";
    public static final String PUSH_CATEGORY = "cn.jpush.android.intent.category";

    private JPushConstants() {
    }

    public static boolean isReady(Context context) {
        return context != null && !JPushInterface.isPushStopped(context);
    }
}
