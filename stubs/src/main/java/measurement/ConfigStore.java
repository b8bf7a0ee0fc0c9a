// Stand-in for the Play-services measurement config store: the event-editing engines loaded per
// package. None are loaded here (no config service), so no package has one.
package measurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigStore {
    public final Cache eesCache = new Cache();

    public boolean hasEesConfig(String packageName) {
        return packageName != null && eesCache.lookup(packageName) != null;
    }

    public static final class Cache {
        public final Map<String, Object> entries = new ConcurrentHashMap<>();

        public Object lookup(String key) {
            return entries.get(key);
        }
    }
}
