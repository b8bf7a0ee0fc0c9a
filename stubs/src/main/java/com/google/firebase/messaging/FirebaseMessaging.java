// Stand-in for Firebase Messaging's FirebaseMessaging: holds the app context (b) and runs token
// sync tasks after a delay (static b). No token service is reachable here.
package com.google.firebase.messaging;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FirebaseMessaging {
    private static ScheduledExecutorService syncExecutor;

    public final Context b;

    public FirebaseMessaging(Context context) {
        this.b = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Runs the task after delaySeconds on a background thread. */
    public static synchronized void b(Runnable task, long delaySeconds) {
        if (syncExecutor == null) {
            syncExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        syncExecutor.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }
}
