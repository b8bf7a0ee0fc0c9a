// Stand-in for the Crashlytics report queue with back-off: send() hands a report on (there is no
// crash-report service here, so the reporter is completed with the report itself), counting the
// attempts; counter.value is the queue's AtomicInteger; baseDelay and multiplier give the delay.
package backoff;

import java.util.concurrent.atomic.AtomicInteger;

import crash.CrashReport;
import report.Reporter;

public class BackoffPolicy {
    public final Counter counter = new Counter();
    public final double baseDelay;
    public final double multiplier;
    private int attempts;

    public BackoffPolicy(double baseDelay, double multiplier) {
        this.baseDelay = baseDelay;
        this.multiplier = multiplier;
    }

    public void send(CrashReport report, Reporter reporter) {
        attempts++;
        reporter.result = report;
    }

    public int attemptCount() {
        return attempts;
    }

    public static final class Counter {
        public final Object value = new AtomicInteger();
    }
}
