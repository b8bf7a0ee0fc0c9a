// Stand-in for the push core's shared state (cn.jiguang.core.Constants; also imported as
// cn.jiguang.storage.Constants and cn.jiguang.net.Constants): the application context, the SDK's
// names, and the connection's registration state (sequence, last server, heartbeat interval).
// The push core's default server is in its hidden tables, so there is none here (null, 0).
package cn.jiguang.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

public final class Constants {
    public static Context appContext;
    public static final String sdkType = "JCORE";
    public static final String DEFAULT_SDK_NAME = "JCORE";
    public static final String sdkTag = "JCore";
    public static final String sdkVersion = "";
    public static volatile int currentState;
    public static volatile boolean serviceProcessMatched;

    private static final AtomicLong sequence = new AtomicLong(System.currentTimeMillis() % 1000000L);
    private static volatile String lastHost;
    private static volatile int lastPort;
    private static volatile long heartbeatInterval;
    private static volatile boolean registered;
    private static volatile boolean discovered;
    private static volatile String marker;
    private static volatile String cachedServerInfo;

    private Constants() {
    }

    public static long getSequence() {
        return sequence.incrementAndGet();
    }

    public static String getDefaultHost() {
        return null;
    }

    public static int getDefaultPort() {
        return 0;
    }

    public static void saveLastAddress(String host, int port) {
        lastHost = host;
        lastPort = port;
    }

    public static String getLastHost() {
        return lastHost;
    }

    public static int getLastPort() {
        return lastPort;
    }

    public static void setHeartbeatInterval(long millis) {
        heartbeatInterval = millis;
    }

    public static void saveAuthCode(Context context, int code) {
        registered = code == 0;
        currentState = code;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static void clearRegistration() {
        registered = false;
    }

    public static void resetState() {
        registered = false;
        discovered = false;
        currentState = 0;
    }

    public static void markDiscovered() {
        discovered = true;
    }

    public static boolean isDiscovered() {
        return discovered;
    }

    /** Whether the network marker is the one the last discovery ran on; remembers it. */
    public static boolean matchesMarker(String current) {
        boolean same = current != null && current.equals(marker);
        marker = current;
        return same;
    }

    public static String getCachedServerInfo() {
        return cachedServerInfo;
    }
}
