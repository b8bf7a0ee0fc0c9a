// Stand-in for the push core's MetaDataReader (cn.jiguang.device): a value of the application's
// <meta-data> in the manifest, as text.
package cn.jiguang.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetaDataReader {
    private MetaDataReader() {
    }

    public static String read(Context context, String key) {
        return read(context, key, null);
    }

    public static String read(Context context, String key, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.containsKey(key)) {
                Object value = meta.get(key);
                return value == null ? defaultValue : value.toString();
            }
        } catch (Exception e) {
            // no such package or no meta-data
        }
        return defaultValue;
    }
}
