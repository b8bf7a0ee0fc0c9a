// Stand-in for Play services tasks' executors.
package com.google.android.gms.tasks;

public final class Executors {
    public static final DirectExecutor DIRECT = new DirectExecutor();

    private Executors() {
    }
}
