// Stand-in for the measurement batch dispatcher. The measurement backend is not here: a batch is
// counted as dropped.
package dispatch;

import batch.Batch;

import java.util.concurrent.atomic.AtomicInteger;

public class Dispatcher {
    public final AtomicInteger dropped = new AtomicInteger();

    public static void dispatch(Dispatcher dispatcher, Batch batch) {
        dispatcher.dropped.incrementAndGet();
    }

    public static void dispatch(DispatchJob job) {
        dispatch(job.dispatcher, job.batch);
    }
}
