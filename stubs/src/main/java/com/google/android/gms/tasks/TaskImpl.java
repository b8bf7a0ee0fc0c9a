// Stand-in for Play services tasks' task implementation: set once with a result, a failure or a
// cancel; queued listeners are told when it is set (flush), each on its executor.
package com.google.android.gms.tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class TaskImpl extends Task {
    public final ListenerQueue queue = new ListenerQueue();
    public volatile boolean canceled;
    private volatile boolean complete;
    private Object result;
    private Exception exception;

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public synchronized Object getResult() {
        // Play services throws IllegalStateException before completion and CancellationException
        // after a cancel; this stub returns null in both cases, so only a failure throws.
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    public void setResult(Object value) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            result = value;
            complete = true;
        }
        flush();
    }

    public void setException(Exception e) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            exception = e;
            complete = true;
        }
        flush();
    }

    public void setCanceled() {
        synchronized (this) {
            if (complete) {
                return;
            }
            canceled = true;
            complete = true;
        }
        flush();
    }

    @Override
    public Task addListenerOn(Executor executor, SuccessListener listener) {
        queue.enqueue(new ListenerWrapper(executor, listener));
        flush();
        return this;
    }

    /** Tells the queued listeners, once the task is complete. */
    public void flush() {
        if (!complete) {
            return;
        }
        ListenerWrapper wrapper;
        while ((wrapper = queue.poll()) != null) {
            wrapper.deliver(this);
        }
    }

    public static final class ListenerQueue {
        private final ArrayDeque<ListenerWrapper> entries = new ArrayDeque<>();

        public synchronized void enqueue(ListenerWrapper wrapper) {
            entries.add(wrapper);
        }

        synchronized ListenerWrapper poll() {
            return entries.poll();
        }
    }
}
