// Stand-in for the Crashlytics settings value: expiry time, session limits, feature flags and the
// on-demand upload rate and back-off values.
package request;

import retry.RetryPolicy;

public class ShareRequestPolicy {
    public final long expiresAtMillis;
    public final RetryPolicy sessionData;
    public final ShareRequestOptions featureFlags;
    public final double uploadRatePerMinute;
    public final double backoffBase;
    public final int backoffStepSeconds;

    public ShareRequestPolicy(long expiresAtMillis, RetryPolicy sessionData, ShareRequestOptions featureFlags,
            double uploadRatePerMinute, double backoffBase, int backoffStepSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.sessionData = sessionData;
        this.featureFlags = featureFlags;
        this.uploadRatePerMinute = uploadRatePerMinute;
        this.backoffBase = backoffBase;
        this.backoffStepSeconds = backoffStepSeconds;
    }
}
