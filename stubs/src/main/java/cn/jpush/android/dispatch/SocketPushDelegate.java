// Stand-in for the push SDK's vendor channel 2 (cn.jpush.android.dispatch.SocketPushDelegate). Its
// vendor push library is not here: nothing registers and there is no registration id.
package cn.jpush.android.dispatch;

import android.content.Context;

public final class SocketPushDelegate extends PushDelegate {
    public SocketPushDelegate(Context context) {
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
