/*
 * Handles a click for a WebOverlayView, and the kind fixed at construction picks the action. Kind
 * 0 ignores the click and kind 1 resets the host. Kind 2 sends a UID_VER request map through the
 * app's first worker, shows the host's progress bar and posts a follow-up task 15 seconds later.
 * Every other kind loads the host's profile.
 */
package app.ui2;

import android.os.Handler;
import android.view.View;

import java.util.HashMap;

import app.model.AppState;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final WebOverlayView host;

    public ClickHandler(WebOverlayView host, int kind) {
        super();
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        WebOverlayView host = this.host;
        switch(kind) {
            case 0: {
                return;
            }
            case 1: {
                host.reset();
                return;
            }
            case 2: {
                HashMap request = new HashMap();
                request.put("PUT", "UID_VER");
                request.put("FID", AppState.config.fid);
                request.put("WEBID", AppState.config.userType);
                request.put("OS", "ANDROID");
                request.put("DID", host.app.deviceId);
                request.put("SYS_LANG", String.valueOf((AppState.config.retryCount)));
                request.put("VER", String.valueOf((AppState.config.versionCode)));
                host.app.workerFirst.sendRequest(request);
                host.progressBar.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                // Handler() binds to the looper of the thread handling the click, which for a view
                // click is the main thread, so the task runs there after 15000 ms.
                handler.postDelayed(new websocket.DelayedTask(21, this), 15000L);
                return;
            }
        }

        // Only kinds other than 0, 1 and 2 reach this line, because each case returns.
        host.loadProfile();
    }
}
