// Stand-in for one level of the Play-services measurement logger: writes to logcat under "FA"
// when that level is enabled for the tag.
package measurement;

import android.util.Log;

public class LogChannel {
    private final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        if (Log.isLoggable("FA", priority)) {
            Log.println(priority, "FA", message);
        }
    }

    public void logArg(Object arg, String message) {
        log(message + ": " + arg);
    }

    public void logArgs(Object arg1, Object arg2, String message) {
        log(message + ": " + arg1 + ", " + arg2);
    }
}
