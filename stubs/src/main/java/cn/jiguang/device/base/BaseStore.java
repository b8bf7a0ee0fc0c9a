// Stand-in for the push core's BaseStore (cn.jiguang.device.base): typed values in
// SharedPreferences. The mode picks the file: each mode is a file of its own under the store's name.
package cn.jiguang.device.base;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.android.ShareValues;

import java.io.Serializable;
import java.util.Map;

public abstract class BaseStore {
    private static final java.util.List<BaseStore> stores = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Context context;
    private final String name;

    protected BaseStore(Context context, String name) {
        this.context = context.getApplicationContext();
        this.name = name;
    }

    public static void register(BaseStore store) {
        stores.add(store);
    }

    private SharedPreferences prefs(int mode) {
        return context.getSharedPreferences(name + "_" + mode, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T extends Serializable> T get(String key, T defaultValue, int mode) {
        SharedPreferences p = prefs(mode);
        if (!p.contains(key)) {
            return defaultValue;
        }
        Object value;
        if (defaultValue instanceof String) {
            value = p.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = p.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = p.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = p.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = p.getFloat(key, (Float) defaultValue);
        } else {
            value = p.getAll().get(key);
        }
        return (T) value;
    }

    public <T extends Serializable> boolean put(String key, T value, int mode) {
        SharedPreferences.Editor editor = prefs(mode).edit();
        putValue(editor, key, value);
        return editor.commit();
    }

    public void putValues(ShareValues values, int mode) {
        SharedPreferences.Editor editor = prefs(mode).edit();
        for (Map.Entry<String, Serializable> entry : values.values().entrySet()) {
            putValue(editor, entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    /** The batch with each key that is stored replaced by its stored value. */
    public ShareValues getValues(ShareValues values, int mode) {
        ShareValues out = new ShareValues();
        for (Map.Entry<String, Serializable> entry : values.values().entrySet()) {
            out.put(entry.getKey(), get(entry.getKey(), entry.getValue(), mode));
        }
        return out;
    }

    public void clear(Context ignored) {
        for (int mode = 0; mode < 4; mode++) {
            prefs(mode).edit().clear().commit();
        }
    }

    private static void putValue(SharedPreferences.Editor editor, String key, Serializable value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
    }
}
