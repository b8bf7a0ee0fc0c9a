/*
 * Click handler for NetworkErrorView: kind 0 consumes taps so they do not reach views behind the
 * overlay, while any other kind rechecks connectivity and broadcasts the result.
 */
package app.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.sdk.IntentFactory;
import app.model.AppState;

public final class NetworkRetryListener implements View.OnClickListener {
    public final int kind;
    public final NetworkErrorView view;

    public NetworkRetryListener(NetworkErrorView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Swallows clicks on the overlay
                return;
            default:
                NetworkErrorView networkErrorView = this.view;
                ConnectivityManager connectivityManager = (ConnectivityManager) networkErrorView.getContext().getSystemService("connectivity");
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // ready is true only when an active network exists and reports itself
                    // available; this is the action the error view registers for, and nothing is
                    // sent if the connectivity service is missing.
                    AppState.ready = (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) ? false : true;
                    Intent intent = new Intent("NETWORK_STATUS_ACTION");
                    IntentFactory.send(networkErrorView.app, intent);
                }
                return;
        }
    }
}
