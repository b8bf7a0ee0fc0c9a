// Stand-in for the push core's public JCoreInterface (cn.jiguang.api). The core it fronts is the
// copy under src/main/java/cn, which this stand-in cannot reach: nothing gives it an app key,
// channel or daemon action (they stay null), it hands out request ids, and it has no registration,
// so isValidRegistered is false and sendAction reaches no core.
package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicLong;

public final class JCoreInterface {
    private static final AtomicLong rid = new AtomicLong(System.currentTimeMillis() % 100000L);
    private static String appKey;
    private static String channel;
    private static String daemonAction;
    private static boolean canLaunchStoppedService;

    private JCoreInterface() {
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    public static long getNextRid() {
        return rid.incrementAndGet();
    }

    public static boolean isValidRegistered() {
        return false;
    }

    public static void sendAction(Context context, String sdkType, Bundle bundle) {
    }

    public static String getDaemonAction() {
        return daemonAction;
    }

    public static void setCanLaunchedStoppedService(boolean can) {
        canLaunchStoppedService = can;
    }
}
