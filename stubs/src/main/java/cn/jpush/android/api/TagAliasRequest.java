// Stand-in for the push SDK's TagAliasRequest (cn.jpush.android.api): one alias or tags request,
// its callback, when it was made, its type (0 both, 1 tags, 2 alias), action and delay.
package cn.jpush.android.api;

import java.util.Set;

public final class TagAliasRequest {
    public final int action;
    public final String alias;
    public final Set<String> tags;
    public final TagAliasCallback callback;
    public final long time;
    public final int requestType;
    public final int delay;

    public TagAliasRequest(int action, String alias, long time, int requestType, int delay) {
        this(action, alias, null, null, time, requestType, delay);
    }

    public TagAliasRequest(int action, Set<String> tags, long time, int requestType, int delay) {
        this(action, null, tags, null, time, requestType, delay);
    }

    public TagAliasRequest(String alias, Set<String> tags, TagAliasCallback callback, long time, int requestType, int delay) {
        this(0, alias, tags, callback, time, requestType, delay);
    }

    private TagAliasRequest(int action, String alias, Set<String> tags, TagAliasCallback callback, long time,
            int requestType, int delay) {
        this.action = action;
        this.alias = alias;
        this.tags = tags;
        this.callback = callback;
        this.time = time;
        this.requestType = requestType;
        this.delay = delay;
    }
}
