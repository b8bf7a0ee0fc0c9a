// Stand-in for the measurement session store: the last event recorded and when.
package app.measure;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionStore {
    public final AtomicReference<String> lastEvent = new AtomicReference<>();
    public final AtomicLong lastTime = new AtomicLong();
}
