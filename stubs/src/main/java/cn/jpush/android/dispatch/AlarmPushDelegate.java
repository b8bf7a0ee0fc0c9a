// Stand-in for the push SDK's vendor channel 3 (cn.jpush.android.dispatch.AlarmPushDelegate). Its
// vendor push library is not here: nothing registers and there is no registration id.
package cn.jpush.android.dispatch;

import android.content.Context;

public final class AlarmPushDelegate extends PushDelegate {
    public AlarmPushDelegate(Context context) {
    }

    @Override
    public void register(Context context) {
    }

    @Override
    public void enable(Context context) {
    }

    @Override
    public String getRegistrationId(Context context) {
        return null;
    }

    @Override
    public void disable(Context context) {
    }
}
