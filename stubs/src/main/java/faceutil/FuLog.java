// Stand-in for FaceUnity's log helper (FuLog/LogUtils): formatted messages to logcat at or above logLevel.
package faceutil;

import android.util.Log;

public final class FuLog {
    private static final String TAG = "FaceUnity";

    /** Lowest android.util.Log priority written (Log.DEBUG = 3 ... Log.ERROR = 6). */
    public static int logLevel = Log.INFO;

    private FuLog() {
    }

    public static void debug(String format, Object... args) {
        write(Log.DEBUG, format, args);
    }

    public static void info(String format, Object... args) {
        write(Log.INFO, format, args);
    }

    public static void error(String format, Object... args) {
        write(Log.ERROR, format, args);
    }

    private static void write(int priority, String format, Object... args) {
        if (priority >= logLevel) {
            Log.println(priority, TAG, args.length == 0 ? format : String.format(format, args));
        }
    }
}
