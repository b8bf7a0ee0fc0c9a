// Stand-in for the background worker the tree takes from com.facebook: a Callable that runs its
// task's background work with the params set before it is submitted.
package com.facebook;

import java.util.concurrent.Callable;

public final class WorkerCallable implements Callable<Object> {
    /** The task's background work. */
    public interface Task {
        Object doInBackground(Object[] params);
    }

    public final Task task;
    public volatile Object[] params;

    public WorkerCallable(Task task) {
        this.task = task;
    }

    @Override
    public Object call() {
        return task.doInBackground(params);
    }
}
