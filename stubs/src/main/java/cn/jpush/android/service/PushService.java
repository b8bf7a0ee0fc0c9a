// Stand-in for the push SDK's PushService (cn.jpush.android.service), the service that hosted the
// push connection. The connection is the core under src/main/java/cn, which a stand-in cannot
// start; the service binds nothing and does no work. It is not in the app's manifest.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
