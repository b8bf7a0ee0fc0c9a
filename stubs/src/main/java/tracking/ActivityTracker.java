// Stand-in for the Facebook SDK's activity lifecycle tracker state read by app.ui4.Callback kinds
// 11 and 12: activities in the foreground, the current session, the app id, the pending
// deactivation task (under lock), and the app-indexing session check.
package tracking;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityTracker {
    public static final AtomicInteger foregroundCount = new AtomicInteger();
    public static volatile Object currentSession;
    public static volatile String appId;
    public static final Object lock = new Object();
    public static ScheduledFuture<?> pendingTask;
    public static volatile String deviceSessionId;
    public static volatile boolean appIndexingEnabled;
    public static final ViewIndexer indexer = new ViewIndexer();
    public static volatile Boolean checkingSession = Boolean.FALSE;

    private ActivityTracker() {
    }
}
