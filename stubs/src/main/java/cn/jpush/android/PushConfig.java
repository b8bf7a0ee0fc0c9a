// Stand-in for the push SDK's PushConfig (cn.jpush.android): the allowed push hours the app set,
// kept in the SDK's preferences. Nothing here sets them, so push is allowed at all hours.
package cn.jpush.android;

import android.content.Context;

import cn.jiguang.api.MultiSpHelper;

public final class PushConfig {
    private static final String PUSH_TIME = "push_time";

    private PushConfig() {
    }

    public static String getPushTime(Context context) {
        return MultiSpHelper.getString(context, PUSH_TIME, "");
    }
}
