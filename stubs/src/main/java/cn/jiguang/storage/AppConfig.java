// Stand-in for the push core's AppConfig (cn.jiguang.storage): the core's settings and session
// state. Values that outlive the process (device ids) go to the stand-in's own SharedPreferences
// file; the rest is kept in memory for the process. The intervals are the core's defaults.
package cn.jiguang.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.core.storage.ShareValues;

import java.util.concurrent.atomic.AtomicLong;

public final class AppConfig {
    private static final String FILE = "cn.jiguang.storage.AppConfig";
    private static final AtomicLong sequence = new AtomicLong(System.currentTimeMillis() % 1000000L);
    private static final ShareValues shareValues = new ShareValues();
    private static volatile String appKey;
    private static volatile String userName;
    private static volatile String serverExtra;
    private static volatile String customInfo;
    private static volatile String connectHost;
    private static volatile int connectPort;
    private static volatile String lastMacHash;
    private static volatile long uid;
    private static volatile int userState = -1;
    private static volatile boolean userReady;
    private static volatile int loginRetries;

    private AppConfig() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getSecret(String defaultValue) {
        return defaultValue;
    }

    public static String getChannel(String defaultValue) {
        return defaultValue;
    }

    public static long getUid() {
        return uid;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static int getUserState() {
        return userState;
    }

    public static boolean isUserReady() {
        return userReady;
    }

    public static long nextSequence() {
        return sequence.incrementAndGet();
    }

    public static Long readStoredLong() {
        return Long.valueOf(sequence.incrementAndGet());
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getReportStamp() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Seconds between heartbeats. */
    public static int getHeartbeatInterval() {
        return 290;
    }

    /** Seconds between the keep-alive alarms. */
    public static int getAlarmInterval() {
        return 290;
    }

    /** Seconds: the reconnect back-off stops growing at half of this. */
    public static int readMaxInterval() {
        return 1800;
    }

    /** Milliseconds after which a stored crash report is dropped. */
    public static long getExpireMillis() {
        return 24L * 60L * 60L * 1000L;
    }

    /** At most three logins in a row may be retried after a failed registration. */
    public static boolean canRetryLogin() {
        return loginRetries++ < 3;
    }

    public static void resetLoginState() {
        loginRetries = 0;
    }

    public static void setServerExtra(String extra) {
        serverExtra = extra;
    }

    public static void setCustomInfo(String info) {
        customInfo = info;
    }

    public static void setConnectAddress(String host, String port) {
        connectHost = host;
        try {
            connectPort = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            connectPort = 0;
        }
    }

    public static String getLastMacHash() {
        return lastMacHash;
    }

    public static ShareValues getShareValues() {
        return shareValues;
    }

    public static String getUdid(Context context) {
        return prefs(context).getString("udid", "");
    }

    public static void setUdid(Context context, String udid) {
        prefs(context).edit().putString("udid", udid).apply();
    }

    public static String getFileId(Context context) {
        return prefs(context).getString("file_id", "");
    }

    public static void setFileId(Context context, String id) {
        prefs(context).edit().putString("file_id", id).apply();
    }

    public static String getUniqueId(Context context) {
        return prefs(context).getString("unique_id", "");
    }

    public static void setUniqueId(Context context, String id) {
        prefs(context).edit().putString("unique_id", id).apply();
    }
}
