/*
 * Routes clicks from UserProfileView controls by the integer action fixed at construction. Action
 * 0 swallows the click, 1 resets the host, and 2 sends a version request through the app's
 * workerFirst and shows the host's progress bar. Any other value loads the profile URL. Action 2
 * also posts a DelayedTask with code 12 to run 15 seconds later.
 */
package app.account2;

import android.os.Handler;
import android.view.View;

import java.util.HashMap;

import app.model.AppState;
import app.model.AppConfig;
import websocket.DelayedTask;
import tv.solvolor.J1.APP;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final UserProfileView host;

    public ButtonClickListener(final UserProfileView host, final int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        final UserProfileView host = this.host;
        switch (action) {
            default: {
                host.loadProfileUrl();
                return;
            }
            case 0: {
                // consumes the click without doing anything
                return;
            }
            case 1: {
                host.reset();
                return;
            }
            case 2: {
                // Keys and values are all strings: the language and version codes from the config
                // become decimal text, and the device id comes from the shared app object.
                final HashMap<String, String> representation = new HashMap<String, String>();
                representation.put("PUT", "UID_VER");
                AppConfig config = AppState.config;
                String fid = config.fid;
                representation.put("FID", fid);
                String userType = config.userType;
                representation.put("WEBID", userType);
                representation.put("OS", "ANDROID");
                APP outer = host.app;
                fid = outer.deviceId;
                representation.put("DID", fid);
                int language = config.retryCount;
                fid = String.valueOf(language);
                representation.put("SYS_LANG", fid);
                int version = config.versionCode;
                fid = String.valueOf(version);
                representation.put("VER", fid);
                outer.workerFirst.sendRequest(representation);
                host.progressBar.setVisibility(View.VISIBLE);
                // The no-argument Handler binds to the calling thread's Looper, which is the UI
                // thread for a click. The post is made unconditionally, and the task receives this
                // listener.
                new Handler().postDelayed(new DelayedTask(12, this), 15000L);
            }
        }
    }
}
