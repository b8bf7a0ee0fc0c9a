// Stand-in for the push SDK's DaemonService (cn.jpush.android.service), started to keep the push
// process alive. It binds nothing and does no work. It is not in the app's manifest.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DaemonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
