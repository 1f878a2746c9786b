// Stand-in for the host IDE: a map from a key to the values put under it.
package oracle.bm.javatools.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each key holds the values put under it, in order; keys iterate in the order first put.
 */
public class MultivaluedMap<K, V> {

    private final Map<K, List<V>> _map = new LinkedHashMap<>();

    public MultivaluedMap() {
    }

    public void put(K key, V value) {
        _map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public Set<K> keySet() {
        return _map.keySet();
    }

    /** The values under the key (empty when there are none). */
    public Collection<V> get(K key) {
        List<V> values = _map.get(key);
        return values == null ? Collections.<V>emptyList() : values;
    }
}
