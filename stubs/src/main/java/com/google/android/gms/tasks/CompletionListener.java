// Stand-in for Play services tasks' OnCompleteListener.
package com.google.android.gms.tasks;

public interface CompletionListener {
    void onComplete(Task task);
}
