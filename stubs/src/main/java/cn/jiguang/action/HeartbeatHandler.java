// Stand-in for the push core's heartbeat timer handler (cn.jiguang.action.HeartbeatHandler), run
// on HeartbeatManager's thread. The heartbeat request it sent on message 8000 is HeartbeatManager's
// own (src/main/java), which a stand-in cannot call: the message is taken and nothing is sent.
package cn.jiguang.action;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class HeartbeatHandler extends Handler {
    private final Object owner;

    public HeartbeatHandler(Object owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
