// Stand-in for a network connectivity monitor whose refresh Runnable (app.ui4.Callback kind 10)
// re-reads whether the device is connected.
package connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionMonitor {
    public final Context context;
    public volatile boolean connected;

    public ConnectionMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void refresh() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
    }
}
