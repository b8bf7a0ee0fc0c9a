// Stand-in for the Crashlytics session settings: the most custom exception events and the most
// complete sessions kept.
package retry;

public class RetryPolicy {
    public final int maxCustomExceptionEvents;
    public final int maxCompleteSessionsCount;

    public RetryPolicy(int maxCustomExceptionEvents, int maxCompleteSessionsCount) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.maxCompleteSessionsCount = maxCompleteSessionsCount;
    }
}
