// Stand-in for the push SDK's ServiceDispatcher (cn.jpush.android.service): keeps each tag/alias
// request's callback by request id and answers it when the request fails.
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.api.TagAliasRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceDispatcher {
    private static final ServiceDispatcher instance = new ServiceDispatcher();
    private final Map<Long, TagAliasRequest> requests = new ConcurrentHashMap<>();

    private ServiceDispatcher() {
    }

    public static ServiceDispatcher getInstance() {
        return instance;
    }

    public void register(Context context, Long requestId, TagAliasRequest request) {
        requests.put(requestId, request);
    }

    /** Nothing needs preparing without a push service. */
    public void prepare(Context context) {
    }

    public void onRequestFailed(Context context, int errorCode, long requestId, TagAliasRequest request) {
        TagAliasRequest kept = requests.remove(requestId);
        TagAliasRequest r = kept != null ? kept : request;
        if (r != null && r.callback != null) {
            r.callback.gotResult(errorCode, r.alias, r.tags);
        }
    }
}
