// Stand-in for the push core's value batch (cn.jiguang.android.ShareValues): keys and values that
// are written to a store together.
package cn.jiguang.android;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ShareValues {
    private final Map<String, Serializable> values = new LinkedHashMap<>();

    public ShareValues put(String key, Serializable value) {
        values.put(key, value);
        return this;
    }

    public ShareValues putString(String key, String value) {
        values.put(key, value);
        return this;
    }

    public Map<String, Serializable> values() {
        return values;
    }
}
