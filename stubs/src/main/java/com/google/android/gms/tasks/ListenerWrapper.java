// Stand-in for Play services tasks' listener entry: a listener and the executor it runs on; with a
// continuation as owner, it also carries the task the continuation completes.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class ListenerWrapper implements SuccessListener, FailureListener, CanceledListener {
    public final Executor executor;
    public final Object owner;
    public final Object listener;
    public final TaskImpl resultTask;

    public ListenerWrapper(Executor executor, FailureListener listener) {
        this(executor, new Object(), listener, null);
    }

    public ListenerWrapper(Executor executor, CanceledListener listener) {
        this(executor, new Object(), listener, null);
    }

    public ListenerWrapper(Executor executor, SuccessListener listener) {
        this(executor, new Object(), listener, null);
    }

    public ListenerWrapper(Executor executor, Object owner, Object listener, TaskImpl resultTask) {
        this.executor = executor;
        this.owner = owner;
        this.listener = listener;
        this.resultTask = resultTask;
    }

    /** Runs the listener for the finished task on its executor. */
    public void deliver(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (owner) {
                    TaskImpl t = (TaskImpl) task;
                    if (t.canceled) {
                        if (listener instanceof CanceledListener) {
                            ((CanceledListener) listener).onCanceled();
                        }
                    } else if (t.getException() != null) {
                        if (listener instanceof FailureListener) {
                            ((FailureListener) listener).onFailure(t.getException());
                        }
                    } else if (listener instanceof SuccessListener) {
                        ((SuccessListener) listener).onSuccess(t.getResult());
                    }
                    if (listener instanceof CompletionListener) {
                        ((CompletionListener) listener).onComplete(t);
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(Object result) {
        if (resultTask != null) {
            resultTask.setResult(result);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        if (resultTask != null) {
            resultTask.setException(exception);
        }
    }

    @Override
    public void onCanceled() {
        cancel();
    }

    public void cancel() {
        if (resultTask != null) {
            resultTask.setCanceled();
        }
    }
}
