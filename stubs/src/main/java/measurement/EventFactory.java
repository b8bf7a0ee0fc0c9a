// Stand-in for the Play-services measurement event converter: a parameter value into a parameter
// builder, a bundle into a map (nested bundles too when asked), an edited event back into an Event.
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.j2_2;

import java.util.HashMap;
import java.util.Map;

public class EventFactory {
    public void setParamValue(j2_2 builder, Object value) {
        builder.b.value = value;
    }

    public static HashMap<String, Object> toMap(Bundle bundle, boolean nested) {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, nested && value instanceof Bundle ? toMap((Bundle) value, true) : value);
        }
        return map;
    }

    public static Event toEvent(b_2 event) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : event.params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(entry.getKey(), (Double) value);
            } else if (value != null) {
                bundle.putString(entry.getKey(), value.toString());
            }
        }
        return new Event(event.a, new EventParams(bundle), "app", event.timestamp);
    }
}
