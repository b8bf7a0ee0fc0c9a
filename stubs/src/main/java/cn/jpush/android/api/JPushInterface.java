// Stand-in for JPush's public API (JPushInterface): keeps the debug flag, the init state and the
// alias; setAlias answers through the given callback on the main thread. No push server is contacted.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;

    private JPushInterface() {
    }

    /** Tag/alias result codes. */
    public static final class ErrorCode {
        public static final int EMPTY_PARAMETER = 6001;
        public static final int GENERAL_ERROR = 6002;
        public static final int TOO_FREQUENT = 6011;
        public static final int PUSH_STOPPED = 6012;
        public static final int INVALID_TIME = 6013;
        public static final int REQUEST_BLOCKED = 6014;
        public static final int TAG_REQUEST_REJECTED = 6018;
        public static final int ALIAS_REQUEST_REJECTED = 6019;
        public static final int PAYLOAD_TOO_LARGE = 6022;

        private ErrorCode() {
        }
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Only records the call here; JPush's init also starts the push service.
     */
    public static void init(Context context) {
        initialized = true;
    }

    /** Push counts as stopped until init was called. */
    public static boolean isPushStopped(Context context) {
        return !initialized;
    }

    /** The alias the push service holds for this device (null before one is set). */
    public static String alias() {
        return alias;
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        final int code = initialized ? 0 : ErrorCode.PUSH_STOPPED;
        if (code == 0) {
            // Stored with no check and no server round trip here; JPush answers only after its
            // server does.
            alias = newAlias;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, newAlias, null);
                }
            });
        }
    }
}
