// Stand-in for the push core's periodic report (cn.jiguang.common.report.ReportSender.send), run
// when the keep-alive alarm fires. The push reporting service is not here: nothing is sent.
package cn.jiguang.common.report;

import android.content.Context;

public final class ReportSender {
    private ReportSender() {
    }

    public static void send(Context context) {
    }
}
