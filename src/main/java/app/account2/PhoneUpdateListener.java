/*
 * Handles taps on a PhoneEditView. The submit path reads the typed number, clears the alert
 * marking and checks the number against a 6-to-15-digit pattern. A failing number is reported
 * through showStatus with a TEL status. A passing number closes the keyboard, shows the progress
 * dialog and sends an UID_UPDATE_TEL request built from AppState's current record and config.
 * Other paths hide the panel, or close the keyboard and open app.rankPanel.
 */
package app.account2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.regex.Pattern;

import app.model.AppState;
import app.model.AppConfig;
import app.model.RoomInfo;
import websocket.DelayedTask;
import tv.solvolor.J1.APP;

/**
 * Dispatches clicks for PhoneEditView; the action code chosen at construction picks the behaviour:
 * 0 submits the phone number, 1 hides the panel, 2 does nothing, anything else opens the country list.
 */
public final class PhoneUpdateListener implements View.OnClickListener {
    public final int action;
    public final PhoneEditView owner;

    public PhoneUpdateListener(PhoneEditView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        final PhoneEditView owner = this.owner;
        switch (this.action) {
            case 0: {
                // Copying the text into owner.phoneText first means the check and the request
                // below both read this same value.
                owner.phoneText = owner.phoneInput.getText().toString();
                // The alert marking is cleared before validation, so an earlier error marker
                // disappears on each submit and only reappears if showStatus flags it again.
                owner.alertIcon.setVisibility(View.INVISIBLE);
                owner.bottomLine.setBackgroundColor(-3355444);
                String phoneText = owner.phoneText;
                APP app = owner.app;
                // Only 6 to 15 ASCII digits pass: "0912345678" passes, while "12345" is too short
                // and "+886912" fails on the plus sign, and both of those give a TEL status.
                if (!Pattern.compile("^[0-9]{6,15}$").matcher(phoneText).matches()) {
                    Bundle status = new Bundle();
                    status.putString("STAT", "TEL");
                    owner.showStatus(status);
                } else {
                    View focus = app.currentActivity.getCurrentFocus();
                    if (focus != null) {
                        focus.clearFocus();
                        InputMethodManager inputManager = (InputMethodManager) app.currentActivity.getSystemService("input_method");
                        if (inputManager != null) {
                            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        }
                    }

                    // The dialog is shown only while the activity is not finishing, because
                    // showing a dialog on a finishing activity can fail.
                    if (!app.currentActivity.isFinishing()) {
                        owner.progressDialog.show();
                    }

                    // A DelayedTask with code 20 is queued 15 seconds later on a Handler for the
                    // calling thread, whether or not the request below returns a result.
                    new Handler().postDelayed(new DelayedTask(20, this), 15000L);
                    HashMap params = new HashMap();
                    params.put("PUT", "UID_UPDATE_TEL");
                    RoomInfo user = AppState.emptyRecord;
                    params.put("UID", user.key);
                    params.put("PASSWORD", user.category);
                    params.put("TEL", owner.phoneText);
                    params.put("TEL_CODE", owner.dialCode);
                    AppConfig config = AppState.config;
                    params.put("FID", config.fid);
                    params.put("WEBID", config.userType);
                    params.put("OS", "ANDROID");
                    params.put("DID", app.deviceId);
                    params.put("SYS_LANG", String.valueOf(config.retryCount));
                    params.put("VER", String.valueOf(config.versionCode));

                    // The result is shown and the dialog dismissed only when sendRequest returns
                    // non-null; on null nothing here dismisses the dialog.
                    Bundle result = app.workerFirst.sendRequest(params);
                    if (result != null) {
                        owner.showStatus(result);
                        owner.progressDialog.dismiss();
                    }
                }
                return;
            }
            case 1: {
                owner.hide();
                return;
            }
            case 2: {
                return;
            }
            // Every action code not listed above lands here, so a new code added without its own
            // case will close the keyboard and open the country code list.
            default: {
                APP app = owner.app;
                View focus = app.currentActivity.getCurrentFocus();
                if (focus != null) {
                    focus.clearFocus();
                    InputMethodManager inputManager = (InputMethodManager) app.currentActivity.getSystemService("input_method");
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
                app.rankPanel.show();
                return;
            }
        }
    }
}
