// Stand-in for the push core's request queue (cn.jiguang.connection.SdkRequestManager, also named
// RequestDispatcher): keeps the SDKs' listeners and the data and requests they hand the
// connection while it is not logged in. The sending layer (the core's connection in
// src/main/java/cn) cannot be reached from here, so what is queued stays queued.
package cn.jiguang.connection;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SdkRequestManager {
    private static final SdkRequestManager instance = new SdkRequestManager();
    private final List<SdkListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Object[]> pending = new CopyOnWriteArrayList<>();
    private Context context;
    private Handler handler;
    private volatile boolean loggedIn;

    private SdkRequestManager() {
    }

    public static SdkRequestManager getInstance() {
        return instance;
    }

    public void init(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void onLoggedIn() {
        loggedIn = true;
    }

    public void onDisconnected() {
        loggedIn = false;
    }

    public void register(SdkListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(SdkListener listener) {
        listeners.remove(listener);
    }

    public void sendData(byte[] data, String sdkType, int cacheMode) {
        pending.add(new Object[] {sdkType, data, cacheMode});
    }

    public void sendRequest(String sdkType, Object request) {
        pending.add(new Object[] {sdkType, request});
    }

    public void sendRequest(long requestId, String sdkType, Object request) {
        pending.add(new Object[] {sdkType, request, requestId});
    }
}
