/*
 * Click listener with three roles for a ProfileEditPanel: action 0 dismisses the soft keyboard,
 * action 1 slides the panel out, and any other action validates and submits a new display name.
 * Submission reads the text field into owner.text and checks it against a pattern. On failure it
 * marks the row, shows a message and refocuses the field. On success it sends a UID_UPDATE_NAME
 * request through workerFirst. A returned Bundle is shown at once as a status message; otherwise
 * the progress dialog is shown and a delayed task is posted.
 */
package app.account2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.regex.Pattern;

import app.chatui.DrawableFactory;
import app.model.AppState;
import tv.solvolor.J1.APP;
import websocket.DelayedTask;

public final class NameUpdateClickListener implements View.OnClickListener {
    // Selects which of the owner's click handlers this instance runs.
    public final int action;
    public final ProfileEditPanel owner;

    public NameUpdateClickListener(ProfileEditPanel owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ProfileEditPanel profileEditPanel = this.owner;
                APP app = profileEditPanel.app;
                // getCurrentFocus is null when no view in the activity has focus, and then there
                // is no keyboard to hide.
                View currentFocus = app.currentActivity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                    InputMethodManager inputMethodManager2 = (InputMethodManager) app.currentActivity.getSystemService("input_method");
                    if (inputMethodManager2 != null) {
                        inputMethodManager2.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                this.owner.slideOut();
                return;
            default:
                // Each submit first resets the label icon and the row color, so an earlier error
                // mark disappears before the new check.
                this.owner.text = this.owner.textField.getText().toString();
                this.owner.labelImage.setVisibility(View.INVISIBLE);
                this.owner.labelRow.setBackgroundColor(-3355444);
                String str = this.owner.text;
                APP app2 = this.owner.app;
                // Accepts 2 to 20 characters, each a CJK ideograph in the range 一 to 龥, an ASCII
                // letter or a digit. Example: "ab" passes, "a" is too short, and "a_b" fails on
                // the underscore.
                if (!Pattern.compile("^[一-龥a-zA-Z0-9]{2,20}$").matcher(str).matches()) {
                    this.owner.textField.requestFocus();
                    this.owner.labelImage.setVisibility(View.VISIBLE);
                    this.owner.labelRow.setBackgroundColor(-60160);
                    // retryCount 1 selects the simplified-Chinese message and every other value
                    // the traditional one; runOnMainThread receives it with code 0.
                    switch (AppState.config.retryCount) {
                        case 1:
                            app2.runOnMainThread(0, "网名仅支持中文、英文、数字\n长度必须介於2到20个字元");
                            break;
                        case 2:
                        default:
                            app2.runOnMainThread(0, "網名僅接受中文、英文、數字\n長度必須介於2到20個字元");
                            break;
                        case 3:
                            app2.runOnMainThread(0, "網名僅接受中文、英文、數字\n長度必須介於2到20個字元");
                            break;
                    }
                    // 2 is Configuration.HARDKEYBOARDHIDDEN_YES, so the soft keyboard is raised
                    // only when no hardware keyboard is exposed.
                    if (this.owner.getResources().getConfiguration().hardKeyboardHidden == 2) {
                        ((InputMethodManager) app2.getSystemService("input_method")).showSoftInput(this.owner.textField, 0);
                        return;
                    }
                    return;
                }
                APP app3 = this.owner.app;
                View currentFocus2 = app3.currentActivity.getCurrentFocus();
                if (currentFocus2 != null) {
                    currentFocus2.clearFocus();
                    InputMethodManager inputMethodManager4 = (InputMethodManager) app3.currentActivity.getSystemService("input_method");
                    if (inputMethodManager4 != null) {
                        inputMethodManager4.hideSoftInputFromWindow(currentFocus2.getWindowToken(), 0);
                    }
                }
                // Request fields are read from AppState at click time; SYS_LANG and VER are sent
                // as decimal strings.
                HashMap<String, String> map = DrawableFactory.mapOf("PUT", "UID_UPDATE_NAME");
                map.put("UID", AppState.emptyRecord.key);
                map.put("PASSWORD", AppState.emptyRecord.category);
                map.put("NAME", this.owner.text);
                map.put("FID", AppState.config.fid);
                map.put("WEBID", AppState.config.userType);
                map.put("OS", "ANDROID");
                map.put("DID", app3.deviceId);
                map.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
                map.put("VER", String.valueOf(AppState.config.versionCode));
                // A non-null Bundle is reported at once, and then no progress dialog or delayed
                // task is started.
                Bundle bundle = app3.workerFirst.sendRequest(map);
                if (bundle != null) {
                    this.owner.showStatusMessage(bundle);
                    return;
                }
                // isFinishing guards only the dialog; the delayed task below is posted either way.
                if (!app3.currentActivity.isFinishing()) {
                    this.owner.progressDialog.show();
                }
                // Posts DelayedTask 18, which holds this listener, to run 15000 ms later on the
                // current thread's Looper.
                new Handler().postDelayed(new DelayedTask(18, this), 15000L);
                return;
        }
    }
}
