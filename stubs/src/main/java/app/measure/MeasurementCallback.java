// Stand-in for the measurement service's binder callback: receives a result bundle.
package app.measure;

import android.os.Bundle;

public interface MeasurementCallback {
    void onResult(Bundle result);
}
