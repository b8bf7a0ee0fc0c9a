// Stand-in for the Facebook SDK's argument/state checks: the SDK must be initialised (its
// application context set in FacebookSdk.h) before it is used.
package validation;

import com.facebook.FacebookSdk;

public final class Validator {
    private Validator() {
    }

    public static void checkInitialized() {
        if (FacebookSdk.h == null) {
            // Throws IllegalStateException, unlike the Facebook SDK, which throws
            // FacebookSdkNotInitializedException here.
            throw new IllegalStateException("The SDK has not been initialized");
        }
    }
}
