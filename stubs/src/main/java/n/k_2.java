// Stand-in for androidx.collection's array map under its shrunk name n.k_2 (the map type of a
// RemoteMessage's data); c is its size.
package n;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class k_2<K, V> extends AbstractMap<K, V> {
    /**
     * Iterates in insertion order, unlike androidx ArrayMap, which keeps its keys ordered by hash
     * code.
     */
    private final LinkedHashMap<K, V> entries = new LinkedHashMap<>();
    /** Number of entries. */
    public int c;

    @Override
    public V put(K key, V value) {
        V old = entries.put(key, value);
        c = entries.size();
        return old;
    }

    @Override
    public V remove(Object key) {
        V old = entries.remove(key);
        c = entries.size();
        return old;
    }

    @Override
    public void clear() {
        entries.clear();
        c = 0;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return Collections.unmodifiableMap(entries).entrySet();
    }
}
