// Stand-in for the push core's analytics preferences (cn.jiguang.analytics.prefs): longs and
// strings in their own SharedPreferences file.
package cn.jiguang.analytics.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsManager {
    private static final PrefsManager instance = new PrefsManager();
    private static final String FILE = "cn.jiguang.analytics.prefs";

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
