/*
 * Queues commands for ImageLoadTask's shared pool: execute wraps each one with a reference to this
 * executor and schedules only when nothing is active, and scheduleNext moves the queue head into
 * active or clears active when the queue is empty.
 */
package app.ui;

import app.measure.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final ArrayDeque<Runnable> tasks;
    public Runnable active;

    public SerialExecutor() {
        tasks = new ArrayDeque<Runnable>();
    }

    public final synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null)
            ImageLoadTask.poolExecutor.execute(active);
    }

    @Override
    public final synchronized void execute(final Runnable command) {
        tasks.offer(new TaskRunnable(11, this, command));
        if (active == null)
            scheduleNext();
    }
}
