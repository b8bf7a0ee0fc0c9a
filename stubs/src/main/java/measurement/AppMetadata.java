// Stand-in for the Play-services measurement app metadata (the app's id and package) handed to the
// measurement service with each call; it is the MeasurementCallback that service's calls take,
// and keeps the last result bundle given to it.
package measurement;

import android.os.Bundle;

import app.measure.MeasurementCallback;

public class AppMetadata implements MeasurementCallback {
    public String appId;
    public String packageName;
    public Bundle lastResult;

    @Override
    public void onResult(Bundle result) {
        lastResult = result;
    }
}
