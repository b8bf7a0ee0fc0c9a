package cn.jiguang.connection;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.jiguang.cache.StringDecoder;
import cn.jiguang.thread.ThreadPoolManager;
import cn.jpush.android.helper.Logger;
import cn.jiguang.device.DeviceUtils;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.PushReceiver;

import java.io.File;

/**
 * PushComponents — manages the push receiver components and the files-dir readiness state.
 */
public final class PushComponents {

  public static int state = -1; // -1 = not checked yet, 1 = marker found (or check failed), 0 = otherwise

  /** Starts FilesDirThread, which creates the marker directory under FilesDir. */
  public static void startFilesDirInit(Context ctx) {
    new FilesDirThread(ctx).start();
  }

  /**
   * Get the current process name, or "" if it cannot be found.
   */
  public static String getProcessName(Context ctx) {
    try {
      int pid = android.os.Process.myPid();
      ActivityManager am = (ActivityManager) ctx.getSystemService(PushComponents.s[2]);
      for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
        if (info.pid == pid) return info.processName;
      }
    } catch (Throwable t) {
      Logger.debug(PushComponents.TAG, PushComponents.ERROR_PREFIX + t.getMessage());
    }
    return "";
  }

  /**
   * Block the calling thread until the marker under FilesDir exists (at most 10 polls of 100 ms).
   * If DeviceUtils.hasPushService() is false, state is set to 0 and the method returns immediately.
   */
  public static void awaitFilesDir(Context ctx) {
    if (!DeviceUtils.hasPushService(ctx)) {
      state = 0;
      return;
    }
    int budget = 10;
    while (budget > 0) {
      try {
        File f = new File(ctx.getFilesDir(), MARKER_NAME);
        Logger.verbose(PushComponents.TAG, PushComponents.FDIR_PREFIX + budget);
        if (!f.exists()) {
          budget--;
          Thread.sleep(100);
          continue;
        }
        state = 1;
        break;
      } catch (InterruptedException e) {
        // InterruptedException 也标记为就绪
        state = 1;
      } catch (Exception e) {
        Logger.debug(PushComponents.TAG, PushComponents.ERR_FDIR);
        state = 1;
        break;
      }
    }
    if (state == -1) state = 0; // budget exhausted without finding the marker
    Logger.verbose(PushComponents.TAG, PushComponents.STATE_PREFIX + state);
  }

  /**
   * Enable or disable the PushReceiver and AlarmReceiver components.
   */
  public static void setReceiversEnabled(Context ctx, boolean enable) {
    try {
      PackageManager pm = ctx.getPackageManager();
      ComponentName pushReceiver = new ComponentName(ctx.getApplicationContext(), PushReceiver.class);
      ComponentName alarmReceiver = new ComponentName(ctx.getApplicationContext(), AlarmReceiver.class);

      if (enable) {
        Logger.info(PushComponents.TAG, PushComponents.E_ON);
        pm.setComponentEnabledSetting(pushReceiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(alarmReceiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP);
        DeviceUtils.scheduleAlarm(ctx.getApplicationContext());
      } else {
        Logger.info(PushComponents.TAG, PushComponents.E_OFF);
        pm.setComponentEnabledSetting(pushReceiver,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(alarmReceiver,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP);
        DeviceUtils.cancelAlarm(ctx.getApplicationContext());
        DeviceUtils.unregisterPushReceiver(ctx);
      }
    } catch (Throwable t) {
      Logger.warn(PushComponents.TAG, PushComponents.E_ERROR + t.getMessage());
    }
  }

  /**
   * Run awaitFilesDir in the background via StateCheckTask on the thread pool.
   */
  public static void scheduleStateCheck() {
    ThreadPoolManager.getInstance().execute(new StateCheckTask());
  }

  /** Whether state is 1 (marker found or check failed). */
  public static boolean isReady() {
    return state == 1;
  }

  /** Whether state is 0. */
  public static boolean isDisabled() {
    return state == 0;
  }

  // ---- obfuscated string constants ----

  private static final String[] s;

  static {
    String[] d = new String[10];
    String k = "";
    int i = -1;
    int q = 0;
    decode:
    while (true) {
      char[] cs = k.toCharArray();
      int n = cs.length;
      int pos = 0;
      do {
        char c = cs[pos];
        int m;
        switch (pos % 5) {
          case 0: m = 66; break;
          case 1: m = 4; break;
          case 2: m = 127; break;
          case 3: m = 74; break;
          default: m = 80; break;
        }
        cs[pos] = (char) (c ^ m);
        pos++;
      } while (pos < n);

      String val = StringDecoder.decode(cs);
      switch (i) {
        case 0: d[q] = val; k = ""; i = 1; q = 2; break;
        case 1: d[q] = val; k = ""; i = 2; q = 3; break;
        case 2: d[q] = val; k = ""; i = 3; q = 4; break;
        case 3: d[q] = val; k = ""; i = 4; q = 5; break;
        case 4: d[q] = val; k = ""; i = 5; q = 6; break;
        case 5: d[q] = val; k = ""; i = 6; q = 7; break;
        case 6: d[q] = val; k = ""; i = 7; q = 8; break;
        case 7: d[q] = val; k = ""; i = 8; q = 9; break;
        case 8: d[q] = val; break decode;
        default: d[q] = val; k = ""; i = 0; q = 1; break;
      }
    }
    s = d;
  }

  private static final String TAG = s[1];
  private static final String ERROR_PREFIX = s[0]; // process name lookup error prefix
  private static final String FDIR_PREFIX = s[4]; // countdown log prefix
  private static final String STATE_PREFIX = s[5]; // state log prefix
  private static final String ERR_FDIR = s[6]; // files dir check error
  private static final String E_ERROR = s[7]; // receiver toggle error prefix
  private static final String E_OFF = s[8];   // receivers disabled
  private static final String E_ON = s[9];    // receivers enabled
  private static final String MARKER_NAME = s[3]; // marker under FilesDir
}
