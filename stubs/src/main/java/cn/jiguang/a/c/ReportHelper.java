// Stand-in for the push core's login-time report (cn.jiguang.a.c.ReportHelper.sendReport), which
// sent the device's data to the push reporting service. That service is not here: nothing is sent.
package cn.jiguang.a.c;

import android.content.Context;

public final class ReportHelper {
    private ReportHelper() {
    }

    public static void sendReport(Context context) {
    }
}
