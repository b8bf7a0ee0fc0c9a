// Stand-in for the push core's SystemProperties (cn.jiguang.thread): the system's release and
// model, joined by the separator its caller splits on.
package cn.jiguang.thread;

import android.os.Build;

public final class SystemProperties {
    private static final String SEPARATOR = ";";

    private SystemProperties() {
    }

    public static String getSystemInfo() {
        return Build.VERSION.RELEASE + SEPARATOR + Build.MODEL;
    }
}
