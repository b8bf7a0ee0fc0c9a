// Stand-in for the Firebase components container (ComponentContainer, h.b2_2 in this tree): gives
// the component registered under a qualified type. Components are added with put.
package h;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import l4.r_2;

public class b2_2 {
    private final Map<r_2, Object> components = new ConcurrentHashMap<>();

    public void put(r_2 type, Object component) {
        components.put(type, component);
    }

    public Object b(r_2 type) {
        return components.get(type);
    }
}
