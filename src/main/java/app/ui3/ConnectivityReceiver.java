/*
 * Derives one readiness flag from the system's active network and announces it. If the
 * connectivity service is unavailable, it returns early, leaves AppState.ready unchanged and sends
 * nothing.
 */
package app.ui3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.model.AppState;
import app.sdk.IntentFactory;

/**
 * APP registers this for android.net.conn.CONNECTIVITY_CHANGE. Each change sets AppState.ready
 * from the active network, as the retry button of NetworkErrorView does, and passes it on as
 * NETWORK_STATUS_ACTION, which the loading screen and the offline overlay listen to.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) return;
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network counts as not ready. The broadcast carries no extras, so listeners
		// must read AppState.ready.
		AppState.ready = activeNetworkInfo != null && activeNetworkInfo.isAvailable();
		IntentFactory.send(context, new Intent("NETWORK_STATUS_ACTION"));
	}
}
