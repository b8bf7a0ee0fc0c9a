// Stand-in for the push core's WakeLockManager (cn.jiguang.thread): holds the one wake lock the
// core takes while it handles an alarm or a network change.
package cn.jiguang.thread;

import android.os.PowerManager;

public final class WakeLockManager {
    private static final WakeLockManager instance = new WakeLockManager();
    private PowerManager.WakeLock wakeLock;

    private WakeLockManager() {
    }

    public static WakeLockManager getInstance() {
        return instance;
    }

    public synchronized PowerManager.WakeLock getWakeLock() {
        return wakeLock;
    }

    public synchronized void setWakeLock(PowerManager.WakeLock lock) {
        wakeLock = lock;
    }
}
