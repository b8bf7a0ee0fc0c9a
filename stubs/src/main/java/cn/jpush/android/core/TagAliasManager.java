// Stand-in for the push SDK's TagAliasManager (cn.jpush.android.core): the tag and alias requests
// on their way, at most ten of each type; a request id already on its way is blocked, and its
// answer ends it.
package cn.jpush.android.core;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TagAliasManager {
    private static final TagAliasManager instance = new TagAliasManager();
    private final Map<Long, Integer> pendingTypes = new ConcurrentHashMap<>();

    private TagAliasManager() {
    }

    public static TagAliasManager getInstance() {
        return instance;
    }

    public boolean isBlocked(Context context, int type, long requestId) {
        return pendingTypes.containsKey(requestId);
    }

    public boolean canAccept(int type) {
        int count = 0;
        for (Integer t : pendingTypes.values()) {
            if (t == type) {
                count++;
            }
        }
        return count < 10;
    }

    public void addRequest(int type, int action, long requestId, List<String> tags, String alias) {
        pendingTypes.put(requestId, type);
    }

    public Intent buildResultIntent(Context context, long requestId, int errorCode, JSONObject answer, Intent intent) {
        pendingTypes.remove(requestId);
        return intent;
    }
}
