// Stand-in for the push core's JAction (cn.jiguang.api): the plug-in an SDK registers with the
// core to get the connection's events, commands and timeouts. The base does nothing with them.
package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import java.nio.ByteBuffer;

public abstract class JAction {
    public String getSdkVersion() {
        return "";
    }

    public boolean isSupportedCMD(int command) {
        return false;
    }

    public long dispatchMessage(Context context, long connectionId, int command, Object head, ByteBuffer body) {
        return -1L;
    }

    public void dispatchTimeOutMessage(Context context, long connectionId, long requestId, int command) {
    }

    public void onEvent(Context context, long connectionId, int event) {
    }

    public void onActionRun(Context context, long connectionId, Bundle bundle, Handler handler) {
    }

    public void handleMessage(Context context, long connectionId, Object message) {
    }

    public IBinder getBinderByType(String type) {
        return null;
    }
}
