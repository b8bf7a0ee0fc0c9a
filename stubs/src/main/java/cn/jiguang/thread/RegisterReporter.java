// Stand-in for the push core's RegisterReporter (cn.jiguang.thread), which sent each login's
// result and time to the push reporting service. That service is not here: the result is logged.
package cn.jiguang.thread;

import android.content.Context;
import android.util.Log;

public final class RegisterReporter {
    private RegisterReporter() {
    }

    public static void report(Context context, int code, long usedMillis, int networkError) {
        Log.i("RegisterReporter", "login result " + code + " in " + usedMillis + " ms"
                + (networkError != 0 ? " (network error)" : ""));
    }
}
