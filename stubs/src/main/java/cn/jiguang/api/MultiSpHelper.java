// Stand-in for the push core's MultiSpHelper (cn.jiguang.api): values kept in the app's
// SharedPreferences file of the push SDK.
package cn.jiguang.api;

import android.content.Context;
import android.content.SharedPreferences;

public final class MultiSpHelper {
    private static final String FILE = "cn.jpush.preferences.v2";

    private MultiSpHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
