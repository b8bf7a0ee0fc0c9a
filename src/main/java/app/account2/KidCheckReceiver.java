/*
 * Receives broadcasts for a LoginPanel and reacts according to the mode set at construction. Mode
 * 0 takes a KID extra, loads the matching check image into the panel and restarts a one-second
 * countdown. Mode 1 closes the panel after success and may open the update form. Any other mode
 * shows an error and asks for a new logon code. The receiver keeps no state of its own; it writes
 * into the panel's fields requestId, requestTimeout and timeoutHandler.
 */
package app.account2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.model.AppConfig;
import app.model.AppState;
import imaging.ImageLoader;
import imaging.ImageRequest;
import imaging.NetworkManager;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.A_UPDATE_FORM;
import websocket.DelayedTask;

public final class KidCheckReceiver extends BroadcastReceiver {
    public final LoginPanel verifyView;
    public final int mode;

    public KidCheckReceiver(final LoginPanel v, final int n) {
        this.mode = n;
        this.verifyView = v;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Each instance keeps one mode for its whole lifetime, so the same class can serve
        // different broadcasts.
        final int mode = KidCheckReceiver.this.mode;
        final LoginPanel verifyView = KidCheckReceiver.this.verifyView;
        switch (mode) {
            case 0: {
                final Bundle extras = intent.getExtras();
                verifyView.getClass();
                // A missing bundle, a missing KID key or an empty KID ends the call with nothing
                // changed.
                if (extras != null && extras.containsKey("KID") && !extras.getString("KID").equalsIgnoreCase("")) {
                    verifyView.requestId = extras.getString("KID");
                    verifyView.requestTimeout = 300;
                    // The image is loaded only while the current activity is not destroyed; the
                    // countdown below is reset either way.
                    if (!verifyView.app.currentActivity.isDestroyed()) {
                        final NetworkManager loader = ImageLoader.with(verifyView.getContext());
                        final AppConfig config = AppState.config;
                        // The URL joins the first configured host, the channel tag, the fid and
                        // the new KID. For example, host h, tag t, fid f and KID k give
                        // h/API/t/chk.phtml?FID=f&KID=k.
                        final ImageRequest request = loader.load(config.hosts.get(0) + "/API/" + config.channelTag + "/chk.phtml?FID=" + config.fid + "&KID=" + verifyView.requestId);
                        request.dontAnimate();
                        request.into(verifyView.captchaImage);
                    }
                    verifyView.requestTimeout = 300;
                    final NumberFormat instance = new DecimalFormat("00");
                    // Shows the timeout as minutes and zero-padded seconds: 300/60 = 5 and 300%60
                    // = 0, formatted with "00", so the label reads 5:00.
                    verifyView.captchaLabel.setText(verifyView.requestTimeout / 60 + ":" + instance.format(verifyView.requestTimeout % 60));
                    final Handler timeoutHandler = verifyView.timeoutHandler;
                    final DelayedTask timeoutTask = verifyView.timeoutTask;
                    // Removes the task from the earlier handler first, so a repeated broadcast
                    // does not leave the old tick queued alongside the new one.
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutTask);
                        verifyView.timeoutHandler = null;
                    }
                    (verifyView.timeoutHandler = new Handler()).postDelayed(timeoutTask, 1000L);
                    return;
                }
                return;
            }
            case 1: {
                final Bundle extras2 = intent.getExtras();
                verifyView.getClass();
                // Success path: the loading dialog and the panel are dismissed, and the profile
                // view is hidden only when its visibilityState is 1.
                verifyView.loadingDialog.dismiss();
                verifyView.hide();
                final APP app = verifyView.app;
                final RegisterView profileView = app.profileView;
                if (profileView.visibilityState == 1) {
                    profileView.hide();
                }
                // When the last message was U_PUBLISH_FORM, the update form is raised above its
                // siblings, shown, and handed that status together with the panel's requestParams.
                if (verifyView.lastMessage.equalsIgnoreCase("U_PUBLISH_FORM")) {
                    app.currentActivity.rootLayout.bringChildToFront(app.updateForm);
                    app.updateForm.show();
                    final A_UPDATE_FORM updateForm = app.updateForm;
                    updateForm.statusText = "U_PUBLISH_FORM";
                    updateForm.extraData = verifyView.requestParams;
                } else {
                }
                return;
            }
            default: {
                // Failure path: dismisses the dialog, passes the broadcast extras to showError,
                // clears the code field and requests a fresh logon code.
                verifyView.loadingDialog.dismiss();
                final Bundle extras3 = intent.getExtras();
                verifyView.showError(extras3);
                verifyView.codeInput.setText("");
                verifyView.requestLogonCode();
                return;
            }
        }
    }
}
