// Stand-in for the Play-services measurement logger: its levels, and the app id as logged.
package measurement;

import android.util.Log;

public class MeasurementLogger {
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel warn = new LogChannel(Log.WARN);
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);

    public static Object safeAppId(String appId) {
        return appId;
    }
}
