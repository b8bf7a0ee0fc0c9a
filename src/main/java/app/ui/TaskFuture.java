/*
 * FutureTask around a task's WorkerCallable whose done callback, after completion or cancellation,
 * posts a TaskResult as message 1 to the shared main handler unless the task's cancelled flag is
 * set.
 */
package app.ui;

import com.facebook.WorkerCallable;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class TaskFuture extends FutureTask<Object> {
    public final ImageLoadTask task;

    public TaskFuture(ImageLoadTask task, WorkerCallable worker) {
        super(worker);
        this.task = task;
    }

    @Override
    public final void done() {
        ImageLoadTask task = this.task;
        try {
            Object result = get();
            if (!task.cancelled.get())
                ImageLoadTask.mainHandler.obtainMessage(1, new TaskResult(task, result)).sendToTarget();
        }
        catch (InterruptedException ignored) {}
        catch (ExecutionException e) {
            // A failure inside doInBackground is rethrown unchecked on the thread running done; an
            // interrupt posts nothing.
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        }
        catch (CancellationException ignored) {
            // A cancelled future passes a one-element array holding null, so finish receives null
            // and caches nothing.
            if (!task.cancelled.get())
                ImageLoadTask.mainHandler.obtainMessage(1, new TaskResult(task, new Object[ 1 ])).sendToTarget();
        }
    }
}
