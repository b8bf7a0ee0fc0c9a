// Stand-in for the push core's ComponentManager (cn.jiguang.action), the owner of the action
// package's ActionHandler and HandlerState. Nothing in this tree creates one; its two handler
// steps do nothing.
package cn.jiguang.action;

import android.os.Message;

public final class ComponentManager {
    private ComponentManager() {
    }

    public static void handleMessage(ComponentManager owner, Message message) {
    }

    public static void syncComponents(ComponentManager owner) {
    }
}
