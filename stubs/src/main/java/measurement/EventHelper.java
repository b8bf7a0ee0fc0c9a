// Stand-in for the Play-services measurement event helper: checks a parameter value (strings,
// numbers, booleans and bundles are kept; anything else gives null), puts a checked value into a
// bundle, and hands a string result to a waiting callback.
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.k0_2;

public class EventHelper {
    public Object validate(Object value, String key) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Bundle) {
            return value;
        }
        return null;
    }

    public void putSanitized(Bundle bundle, String key, Object value) {
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            bundle.putLong(key, ((Number) value).longValue());
        } else if (value instanceof Number) {
            bundle.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            bundle.putLong(key, ((Boolean) value) ? 1L : 0L);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value != null) {
            bundle.putString(key, value.toString());
        }
    }

    public void finish(String result, k0_2 callback) {
        if (callback != null) {
            callback.a(result);
        }
    }
}
