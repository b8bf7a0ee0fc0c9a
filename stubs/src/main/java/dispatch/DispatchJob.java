// Stand-in for a queued dispatch: the dispatcher and the batch it is to send (app.ui4.Callback
// kind 9 hands it to Dispatcher.dispatch).
package dispatch;

import batch.Batch;

public final class DispatchJob {
    public final Dispatcher dispatcher;
    public final Batch batch;

    public DispatchJob(Dispatcher dispatcher, Batch batch) {
        this.dispatcher = dispatcher;
        this.batch = batch;
    }
}
