// Stand-in for the measurement engine's settings: a long setting, or its default when unset.
package app.measure;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Settings {
    private final Map<String, Long> values = new ConcurrentHashMap<>();

    public long getLong(String name, long defaultValue) {
        Long value = name == null ? null : values.get(name);
        return value == null ? defaultValue : value;
    }
}
