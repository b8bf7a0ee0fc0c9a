// Stand-in for the push SDK's PushTypeResolver (cn.jpush.android.dispatch): which vendor channel
// the device uses (1 Xiaomi, else 0 none), and the channel's keys from the manifest's meta-data.
package cn.jpush.android.dispatch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PushTypeResolver {
    private PushTypeResolver() {
    }

    public static byte resolve(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ? (byte) 1 : (byte) 0;
    }

    public static String getValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(name);
                return value == null ? null : value.toString();
            }
        } catch (Exception e) {
            // no meta-data
        }
        return null;
    }
}
