// Stand-in for the push core's request sender (named LiveOverlayView in this tree; not the app's
// view of that name): it sent a tag/alias packet on the push connection and waited for the answer.
// The connection is the core under src/main/java/cn, which a stand-in cannot reach: the packet is
// logged and not sent.
package cn.jpush.android.core;

import android.content.Context;
import android.util.Log;

import cn.jpush.packet.PushMessage;

public final class LiveOverlayView {
    private static final LiveOverlayView instance = new LiveOverlayView();

    private LiveOverlayView() {
    }

    public static LiveOverlayView getInstance(Context context) {
        return instance;
    }

    public void send(PushMessage message, int timeoutMillis) {
        Log.w("LiveOverlayView", "no push connection for " + message);
    }
}
