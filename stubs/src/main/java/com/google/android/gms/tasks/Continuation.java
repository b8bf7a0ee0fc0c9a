// Stand-in for Play services tasks' continuations: then maps a finished task to a value (or a next
// task); apply maps a success result to the next task.
package com.google.android.gms.tasks;

public interface Continuation {
    Object then(Task task) throws Exception;

    TaskImpl apply(Object result) throws Exception;
}
