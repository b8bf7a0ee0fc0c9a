// Stand-in for the measurement service's log: its error channel.
package app.measure;

import android.util.Log;

public final class ServiceLog {
    public final Channel errors = new Channel();

    public static final class Channel {
        public void log(Object a, Object b, String message) {
            Log.e("FA", message + ": " + a + ", " + b);
        }
    }
}
