// Stand-in for the push SDK's ReportHelper (cn.jpush.android.report), which sent a message's
// action to the push reporting service. That service is not here: the action is logged.
package cn.jpush.android.report;

import android.content.Context;
import android.util.Log;

public final class ReportHelper {
    private ReportHelper() {
    }

    public static void reportAction(String messageId, int actionCode, String detail, Context context) {
        Log.d("ReportHelper", "action " + actionCode + " for message " + messageId);
    }
}
