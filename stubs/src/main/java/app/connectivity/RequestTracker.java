// Stand-in for the image library's RequestTracker: the requests of a screen, whether they are
// paused, and the ones waiting for the pause to end.
package app.connectivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class RequestTracker {
    public final Set requests = Collections.newSetFromMap(new WeakHashMap());
    public final List pendingRequests = new ArrayList();
    public boolean paused;
}
