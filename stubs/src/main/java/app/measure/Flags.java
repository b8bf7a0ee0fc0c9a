// Stand-in for the measurement flag registry: the flags registered so far, and the session timeout
// default in milliseconds.
package app.measure;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Flags {
    public static final List registeredFlags = Collections.synchronizedList(new CopyOnWriteArrayList());
    public static final long timeout = 30L * 60L * 1000L;

    private Flags() {
    }
}
