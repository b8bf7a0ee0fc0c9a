// Stand-in for the push SDK's PushReceiver (cn.jpush.android.service), which passed network and
// notification events to the push service. There is no push service here: events are taken and
// dropped.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
