// Stand-in for the push SDK's ServiceInterface (cn.jpush.android.service), which handed tag/alias
// requests to the push service. There is no push service here: a request fails at once with
// GENERAL_ERROR through ServiceDispatcher.
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasRequest;

import java.util.Set;

public final class ServiceInterface {
    private ServiceInterface() {
    }

    public static boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    public static void sendTagAliasRequest(Context context, String alias, Set<String> tags, long requestId,
            TagAliasRequest request) {
        ServiceDispatcher.getInstance().onRequestFailed(context, JPushInterface.ErrorCode.GENERAL_ERROR, requestId, request);
    }
}
