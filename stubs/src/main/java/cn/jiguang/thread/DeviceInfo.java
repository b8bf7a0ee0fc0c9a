// Stand-in for the push core's DeviceInfo (cn.jiguang.thread): the device ids the register
// request sends (IMEI where the app may read it, Android id, Wi-Fi MAC, serial), read in init.
package cn.jiguang.thread;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public final class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();
    private String deviceId = "";
    private String androidId = "";
    private String mac = "";
    private String serial = "";
    private boolean ready;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public synchronized void init(Context context) {
        if (ready || context == null) {
            return;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = nonNull(tm.getDeviceId());
        } catch (Exception e) {
            deviceId = "";
        }
        try {
            androidId = nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            androidId = "";
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mac = nonNull(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            mac = "";
        }
        try {
            serial = nonNull(Build.SERIAL);
        } catch (Exception e) {
            serial = "";
        }
        ready = true;
    }

    public synchronized void reset(Context context) {
        ready = false;
        init(context);
    }

    /** 0: a plain Android build (no vendor push channel). */
    public byte getPlatform(Context context) {
        return 0;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getMac() {
        return mac;
    }

    public String getSerial() {
        return serial;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
