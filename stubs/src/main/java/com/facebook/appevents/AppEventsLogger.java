// Stand-in for the Facebook SDK's AppEventsLogger: events are written to logcat; no Facebook
// server receives them.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private final String applicationId;

    public AppEventsLogger(Context context, String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * Logs only; the SDK queues the event for upload.
     */
    public void logEvent(String eventName, Bundle parameters) {
        Log.d("AppEventsLogger", eventName + " " + parameters);
    }
}
