/*
 * Runs a periodic heartbeat on a background looper thread that all callers share. start records
 * the context, starts a HandlerThread, attaches a HeartbeatHandler to its looper, and queues the
 * first delayed message 8000 through scheduleTimeout. stop drops every queued message, quits that
 * looper and clears the handler, so start can run again. The handler, the started flag and the
 * instance are all static, so there is one heartbeat thread per process. The table built at class
 * load supplies the thread name, the log tag and text, and the bundle keys that sendRequest passes
 * to ActionDispatcher.
 */
package cn.jiguang.action;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import cn.jiguang.cache.StringDecoder;
import cn.jiguang.core.action.ActionDispatcher;
import cn.jiguang.storage.AppConfig;
import cn.jpush.android.helper.Logger;

public final class HeartbeatManager {
    
    /**
     * Filled once by the static initializer; start, stop and sendRequest read indexes 0 to 7.
     */
    private static final String[] strings;
    /**
     * Non-null only between a successful start and the next stop; scheduleTimeout does nothing
     * while it is null.
     */
    private static Handler handler;
    /**
     * Stops a second start from creating another thread; only stop sets it back to false.
     */
    private static boolean started;
    /**
     * Set by start and read through the static getContext accessor.
     */
    private Context context;
    
    static {
        // Decodes the obfuscated string table.
        String[] values = new String[8];
        String encrypted = "";
        // flag starts at -1, so the first pass takes the default case, which stores index 0 and
        // moves to flag 0 and idx 1. Each later case stores at idx and advances both by one, until
        // case 6 stores index 7 and leaves the loop.
        int flag = -1, idx = 0;
        decode:
        while (true) {
            char[] chars = encrypted.toCharArray();
            int len = chars.length, i;
            if (len > 1) {
                for (i = 0; len > i; ++i) {
                    char c = chars[i];
                    // Each char is XORed with a key picked by i % 5, so the same five key values
                    // repeat every five characters.
                    chars[i] = (char) (c ^ (i % 5 != 0 ?
                            (i % 5 != 1 ? (i % 5 != 2 ?
                                    (i % 5 != 3 ? 96 : 97) : 113) : 73) : 115));
                }
            } else {
                for (i = 0; len > i; ++i) {
                    char c = chars[i];
                    chars[i] = (char) (c ^ (i % 5 != 0 ?
                            (i % 5 != 1 ? (i % 5 != 2 ?
                                    (i % 5 != 3 ? 96 : 97) : 113) : 73) : 115));
                }
            }
            String decrypted = StringDecoder.decode(chars);
            switch (flag) {
                case 0:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 1;
                    idx = 2;
                    continue;
                case 1:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 2;
                    idx = 3;
                    continue;
                case 2:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 3;
                    idx = 4;
                    continue;
                case 3:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 4;
                    idx = 5;
                    continue;
                case 4:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 5;
                    idx = 6;
                    continue;
                case 5:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 6;
                    idx = 7;
                    continue;
                case 6:
                    values[idx] = decrypted;
                    // strings is final and assigned only here, so the loop must reach case 6 for
                    // the class to finish initializing.
                    strings = values;
                    started = false;
                    break decode;
                default:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 0;
                    idx = 1;
            }
        }
    }

    public static Context getContext(HeartbeatManager manager) {
        return manager.context;
    }

    /**
     * Creates the shared instance on the first call, with no locking.
     */
    public static HeartbeatManager getInstance() {
        if (instance == null) {
            instance = new HeartbeatManager();
        }
        return instance;
    }
    
    private static HeartbeatManager instance;

    public final void start(Context context) {
        // A repeat call before stop is ignored, even when it passes a different context.
        if (started) {
            return;
        }
        if (context == null) {
            Logger.error(strings[4], strings[6]);
            return;
        }
        // This is set before the thread is built, so if that step throws, started stays true and
        // later calls return early until stop runs.
        started = true;
        this.context = context;
        try {
            HandlerThread hbThread = new HandlerThread(strings[3]);
            hbThread.start();
            handler = new HeartbeatHandler(this, hbThread.getLooper());
            // Runs only after handler is assigned, because scheduleTimeout does nothing while
            // handler is null.
            scheduleTimeout();
        } catch (Throwable ex) {
            Logger.fatal(strings[4], strings[5] + ex);
        }
    }

    public static void stop() {
        started = false;
        try {
            if (handler != null) {
                // Passing null removes every pending message and callback, including a queued
                // 8000, before the looper quits.
                handler.removeCallbacksAndMessages(null);
                handler.getLooper().quit();
            }
            handler = null;
        } catch (Throwable ex) {
            Logger.warn(strings[4],
                    strings[7] + ex.getMessage());
        }
    }

    public static void scheduleTimeout() {
        // The hasMessages check keeps at most one 8000 message queued, so repeated calls don't
        // stack heartbeats. The configured interval is multiplied by 1000 to get milliseconds; for
        // example, 60 becomes a 60000 ms delay.
        if (handler != null && !handler.hasMessages(8000)) {
            handler.sendEmptyMessageDelayed(8000,
                    AppConfig.getHeartbeatInterval() * 1000);
        }
    }

    public static void sendRequest(Context context) {
        Bundle data = new Bundle();
        // Static and independent of start: the bundle holds int 0, and one table entry serves as
        // both key and value for the string.
        data.putInt(strings[2], 0);
        data.putString(strings[1], strings[1]);
        ActionDispatcher.getInstance().dispatch(context, strings[0], data);
    }
}
