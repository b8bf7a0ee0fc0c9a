// Stand-in for Play services tasks' continuation entry: the continuation and the task it completes.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class ContinuationListener extends ListenerWrapper {
    public final Continuation continuation;

    public ContinuationListener(Executor executor, Continuation continuation, TaskImpl resultTask) {
        super(executor, continuation, null, resultTask);
        this.continuation = continuation;
    }
}
