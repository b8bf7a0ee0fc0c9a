// Stand-in for Play services tasks' OnSuccessListener.
package com.google.android.gms.tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
