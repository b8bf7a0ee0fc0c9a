// Stand-in for the Crashlytics analytics event logger interface (log an event's parameters).
package app.ui.click;

import android.os.Bundle;

public interface ShareContent {
    void logDebug(Bundle params);
}
