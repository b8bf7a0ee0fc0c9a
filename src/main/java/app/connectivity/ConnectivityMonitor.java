/*
 * Tracks whether the device has an active, connected network while started, using a kind-0
 * ActionReceiver whose target is this monitor. start seeds connected from the current network
 * before registering, so the receiver's first broadcast compares against the real state. stop
 * unregisters the receiver. The registered flag makes repeated start or stop calls do nothing.
 */
package app.connectivity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import support.ListenerHolder;

/**
 * A {@link Lifecycle} component that registers a broadcast receiver to track network
 * connectivity while started.
 */
public final class ConnectivityMonitor implements Lifecycle {
  public final Context context;
  public final ListenerHolder listener;
  public boolean connected;
  public boolean registered;

  public final ActionReceiver receiver = new ActionReceiver(0, this);

  public ConnectivityMonitor(Context context, ListenerHolder listener) {
    // Keeps the application context, so registration is not tied to the caller's context.
    this.context = context.getApplicationContext();
    this.listener = listener;
  }

  @Override
  public void flush() {}

  @Override
  public void stop() {
    if (registered) {
      context.unregisterReceiver(receiver);
      registered = false;
    }
  }

  @Override
  public void start() {
    if (!registered) {
      ConnectivityManager connectivityManager =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

      boolean isConnected = false;
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

      isConnected = networkInfo != null && networkInfo.isConnected();

      connected = isConnected;
      IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
      context.registerReceiver(receiver, filter);
      registered = true;
    }
  }
}
