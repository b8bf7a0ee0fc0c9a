// Stand-in for Play-services measurement event parameters: a bundle of values.
package measurement;

import android.os.Bundle;

public class EventParams {
    public final Bundle values;

    public EventParams(Bundle values) {
        this.values = values;
    }

    public Bundle copyBundle() {
        return new Bundle(values);
    }
}
