// Stand-in for the push SDK's vendor-channel base (cn.jpush.android.dispatch.PushDelegate): a
// vendor channel registers, enables, disables and tells its registration id; start registers and
// enables it, stop and pause disable it.
package cn.jpush.android.dispatch;

import android.content.Context;

public abstract class PushDelegate {
    public abstract void register(Context context);

    public abstract void enable(Context context);

    public abstract String getRegistrationId(Context context);

    public abstract void disable(Context context);

    public String requestRegistrationId(Context context) {
        return getRegistrationId(context);
    }

    public void start(Context context) {
        register(context);
        enable(context);
    }

    public void stop(Context context) {
        disable(context);
    }

    public void pause(Context context) {
        disable(context);
    }
}
