// Stand-in for the push core's DeviceInfoCache (cn.jiguang.app.usage): the device data a crash
// report carries (model, maker, system release and level, screen size).
package cn.jiguang.app.usage;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DeviceInfoCache {
    private DeviceInfoCache() {
    }

    public static Map<String, String> collectDeviceInfo(Context context) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            info.put("resolution", dm.widthPixels + "*" + dm.heightPixels);
        }
        return info;
    }
}
