// Stand-in for the push SDK's AlarmReceiver (cn.jpush.android.service), woken by the keep-alive
// alarm to send a heartbeat through the push service. There is no push service here: the alarm is
// taken and dropped.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
