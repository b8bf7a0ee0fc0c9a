// Stand-in for Play services tasks' Task: the result or failure of asynchronous work, and the
// listeners told when it ends.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task {
    public abstract Exception getException();

    public abstract Object getResult();

    public abstract Task addListenerOn(Executor executor, SuccessListener listener);
}
