// Stand-in for a shrunk Play-services measurement class (b_2 in this tree): an event as the
// event-editing engine sees it (name a, timestamp, parameters). Equal when all three are equal.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class b_2 {
    public final String a;
    public final long timestamp;
    public final Map<String, Object> params;

    public b_2(String name, long timestamp, Map<String, Object> params) {
        this.a = name;
        this.timestamp = timestamp;
        this.params = params == null ? new HashMap<String, Object>() : params;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof b_2)) {
            return false;
        }
        b_2 other = (b_2) o;
        return Objects.equals(a, other.a) && timestamp == other.timestamp && params.equals(other.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, timestamp, params);
    }
}
