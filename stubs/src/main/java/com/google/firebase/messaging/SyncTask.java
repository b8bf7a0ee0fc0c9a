// Stand-in for Firebase Messaging's SyncTask: the token sync that waits for connectivity. With no
// token service behind the stand-in, running it fetches nothing.
package com.google.firebase.messaging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SyncTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final long nextDelaySeconds;

    public SyncTask(FirebaseMessaging messaging, long nextDelaySeconds) {
        this.messaging = messaging;
        this.nextDelaySeconds = nextDelaySeconds;
    }

    public boolean isDeviceConnected() {
        ConnectivityManager manager = (ConnectivityManager) messaging.b.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Empty; Firebase's SyncTask fetches the token here and retries later with a longer delay.
     */
    @Override
    public void run() {
    }
}
