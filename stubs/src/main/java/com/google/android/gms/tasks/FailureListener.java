// Stand-in for Play services tasks' OnFailureListener.
package com.google.android.gms.tasks;

public interface FailureListener {
    void onFailure(Exception exception);
}
