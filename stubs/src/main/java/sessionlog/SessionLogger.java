// Stand-in for the Facebook SDK's session logger. No Facebook event server is reachable here, so
// the deactivation is written to the log only.
package sessionlog;

import android.util.Log;

public final class SessionLogger {
    private SessionLogger() {
    }

    public static void logDeactivateApp(String activityName, Object session, String appId) {
        Log.d("SessionLogger", "deactivate app " + appId + " from " + activityName + " (session " + session + ")");
    }
}
