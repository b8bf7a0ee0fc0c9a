// Stand-in for the measurement event interceptor the app may install.
package intercept;

import android.os.Bundle;

public interface Interceptor {
    void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
