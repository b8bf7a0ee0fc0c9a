// Stand-in for the measurement service's stored preferences: whether the app was last seen going
// to the background.
package app.measure;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MeasurementPrefs {
    public final AtomicBoolean backgrounded = new AtomicBoolean();
}
