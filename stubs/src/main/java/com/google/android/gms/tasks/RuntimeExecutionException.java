// Stand-in for Play services tasks' RuntimeExecutionException: a task's failure rethrown unchecked
// when its result is read.
package com.google.android.gms.tasks;

public final class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
