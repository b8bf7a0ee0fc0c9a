// Stand-in for FaceUnity's item parameter setter (fuItemSetParam on a loaded item): keeps each
// item's parameters; nothing is rendered.
package render;

import java.util.HashMap;
import java.util.Map;

public final class EffectHandle {
    private final Map<Integer, Map<String, Double>> params = new HashMap<>();

    public synchronized void setParam(String name, int item, double value) {
        Map<String, Double> itemParams = params.get(item);
        if (itemParams == null) {
            itemParams = new HashMap<>();
            params.put(item, itemParams);
        }
        itemParams.put(name, value);
    }
}
