// Stand-in for the push core's ActionDispatcher (cn.jiguang.core.action): runs an SDK action by
// sending it as a broadcast inside the app's own package, with its data as extras.
package cn.jiguang.core.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActionDispatcher {
    private static final ActionDispatcher instance = new ActionDispatcher();

    private ActionDispatcher() {
    }

    public static ActionDispatcher getInstance() {
        return instance;
    }

    public void dispatch(Context context, String action, Bundle data) {
        if (context == null || action == null || action.isEmpty()) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (data != null) {
            intent.putExtras(data);
        }
        context.sendBroadcast(intent);
    }

    public static void dispatch(Context context, String pendingAction) {
        instance.dispatch(context, pendingAction, null);
    }
}
