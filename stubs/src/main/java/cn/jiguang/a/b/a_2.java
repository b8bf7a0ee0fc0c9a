// Stand-in for the push core's report-rule holder (cn.jiguang.a.b.a_2.e): the time in
// milliseconds that must pass before the same report is sent again. The rule the push server
// sent is not here; the stand-in keeps one day.
package cn.jiguang.a.b;

import android.content.Context;

public final class a_2 {
    private static final long ONE_DAY = 24L * 60L * 60L * 1000L;

    private a_2() {
    }

    public static long e(Context context) {
        return ONE_DAY;
    }
}
