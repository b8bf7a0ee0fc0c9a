// Stand-in for the push SDK's StatisticsReporter (cn.jpush.android.core), which sent message
// events (received, shown, opened) to the push reporting service. That service is not here: the
// event is logged.
package cn.jpush.android.core;

import android.content.Context;
import android.util.Log;

public final class StatisticsReporter {
    private StatisticsReporter() {
    }

    public static void report(String mode, String messageId, byte channel, int eventCode, Context context) {
        Log.d("StatisticsReporter", "event " + eventCode + " for message " + messageId + " (" + mode + ", channel " + channel + ")");
    }
}
