/*
 * Runs one of the reset panel's click actions against the owner's views and state, and sends its
 * requests through app.workerFirst.sendRequest. Both requests take TYPE and DATA from the owner's
 * params and add the same device and config fields. Resend sends PUT UID_PASSWORD again, while
 * submit sends PUT UID_PASSWORD_CONFORM with the code and both passwords. A non-null reply from
 * sendRequest goes at once to owner.handleStatus; a null one means the reply comes later. A failed
 * field is marked with its alert icon and a red underline.
 */
package app.account2;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Locale;

import app.chatui.DrawableFactory;
import app.model.AppState;
import tv.solvolor.J1.APP;
import websocket.DelayedTask;

/**
 * Click handler for the password reset panel; the action code picks the branch: 0 dismisses the
 * keyboard, 1 hides the panel, 2 submits the new password, any other value requests a verification
 * code.
 */
public final class PasswordResetClickListener implements View.OnClickListener {
    // Selects which of the owner's click handlers this instance runs.
    public final int action;
    /**
     * The reset panel whose fields, alerts, dialog and countdown every branch reads and writes.
     */
    public final PasswordResetView owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PasswordResetView passwordResetView = this.owner;
                // Focus is read from the whole current activity, so a focused view outside this
                // panel also loses focus.
                APP app = passwordResetView.app;
                // Only a focused view has a window token to hide the keyboard from; with no focus
                // there is nothing to close.
                View currentFocus = app.currentActivity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                    // "input_method" is the value of Context.INPUT_METHOD_SERVICE; if the manager
                    // is null, the hide is simply skipped.
                    InputMethodManager inputMethodManager2 = (InputMethodManager) app.currentActivity.getSystemService("input_method");
                    if (inputMethodManager2 != null) {
                        inputMethodManager2.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Hiding goes entirely through the owner's hide(), and this listener keeps no
                // state of its own.
                this.owner.hide();
                return;
            // Checks run in field order (code, password, confirmation) and stop at the first
            // failure, so only one alert shows at a time.
            case 2:
                // All three alerts and underlines are reset to hidden and grey (-3355444) first,
                // so a stale mark from an earlier attempt never stays next to a field that now
                // passes.
                this.owner.codeAlert.setVisibility(View.INVISIBLE);
                this.owner.codeUnderline.setBackgroundColor(-3355444);
                this.owner.passwordAlert.setVisibility(View.INVISIBLE);
                this.owner.passwordUnderline.setBackgroundColor(-3355444);
                this.owner.confirmAlert.setVisibility(View.INVISIBLE);
                this.owner.confirmUnderline.setBackgroundColor(-3355444);
                // Only emptiness is checked for the code here, and TextUtils.isEmpty tests length
                // alone, so a single space passes.
                if (TextUtils.isEmpty(this.owner.codeInput.getText().toString())) {
                    this.owner.codeInput.requestFocus();
                    this.owner.codeAlert.setVisibility(View.VISIBLE);
                    // -60160 is 0xFFFF1500, the same red ForgotPasswordView uses for a failed
                    // field's underline.
                    this.owner.codeUnderline.setBackgroundColor(-60160);
                    // retryCount picks the message language: 1 gives simplified Chinese, every
                    // other value traditional Chinese. Cases 2 and 3 carry the same text.
                    switch (AppState.config.retryCount) {
                        case 1:
                            this.owner.app.runOnMainThread(0, "请输入验证码");
                            break;
                        case 2:
                        // Default shares case 2's body, so every retryCount other than 1 and 3
                        // shows this traditional text.
                        default:
                            this.owner.app.runOnMainThread(0, "請輸入驗證碼");
                            break;
                        case 3:
                            this.owner.app.runOnMainThread(0, "請輸入驗證碼");
                            break;
                    }
                    // The soft keyboard is shown only when hardKeyboardHidden is 2, meaning no
                    // hardware keyboard is exposed.
                    if (this.owner.getResources().getConfiguration().hardKeyboardHidden == 2) {
                        ((InputMethodManager) this.owner.app.getSystemService("input_method")).showSoftInput(this.owner.codeInput, 0);
                        return;
                    }
                    return;
                } else if (!APP.isValidAccount(this.owner.passwordInput.getText().toString())) {
                    this.owner.passwordInput.requestFocus();
                    this.owner.passwordAlert.setVisibility(View.VISIBLE);
                    this.owner.passwordUnderline.setBackgroundColor(-60160);
                    switch (AppState.config.retryCount) {
                        case 1:
                            this.owner.app.runOnMainThread(0, "密码仅支持英文、数字\n长度必须介於6到20个字元");
                            break;
                        case 2:
                        default:
                            this.owner.app.runOnMainThread(0, "密碼僅接受英文、數字\n長度必須介於6到20個字元");
                            break;
                        case 3:
                            this.owner.app.runOnMainThread(0, "密碼僅接受英文、數字\n長度必須介於6到20個字元");
                            break;
                    }
                    if (this.owner.getResources().getConfiguration().hardKeyboardHidden == 2) {
                        ((InputMethodManager) this.owner.app.getSystemService("input_method")).showSoftInput(this.owner.passwordInput, 0);
                        return;
                    }
                    return;
                } else if (!this.owner.passwordInput.getText().toString().equalsIgnoreCase(this.owner.confirmInput.getText().toString())) {
                    this.owner.confirmInput.requestFocus();
                    this.owner.confirmAlert.setVisibility(View.VISIBLE);
                    this.owner.confirmUnderline.setBackgroundColor(-60160);
                    switch (AppState.config.retryCount) {
                        case 1:
                            this.owner.app.runOnMainThread(0, "两次输入的密码不一致");
                            break;
                        case 2:
                        default:
                            this.owner.app.runOnMainThread(0, "兩次輸入的密碼不同");
                            break;
                        case 3:
                            this.owner.app.runOnMainThread(0, "兩次輸入的密碼不同");
                            break;
                    }
                    if (this.owner.getResources().getConfiguration().hardKeyboardHidden == 2) {
                        ((InputMethodManager) this.owner.app.getSystemService("input_method")).showSoftInput(this.owner.confirmInput, 0);
                        return;
                    }
                    return;
                } else {
                    PasswordResetView passwordResetView2 = this.owner;
                    APP app2 = passwordResetView2.app;
                    // All checks have passed, and the keyboard is closed the same way as in case 0
                    // before the request goes out.
                    View currentFocus2 = app2.currentActivity.getCurrentFocus();
                    if (currentFocus2 != null) {
                        currentFocus2.clearFocus();
                        InputMethodManager inputMethodManager6 = (InputMethodManager) app2.currentActivity.getSystemService("input_method");
                        if (inputMethodManager6 != null) {
                            inputMethodManager6.hideSoftInputFromWindow(currentFocus2.getWindowToken(), 0);
                        }
                    }
                    // TYPE and DATA come from params, filled in by the previous panel; if they
                    // were never set, null values go into the request.
                    HashMap<String, String> map = DrawableFactory.mapOf("PUT", "UID_PASSWORD_CONFORM");
                    map.put("TYPE", passwordResetView2.params.get("TYPE"));
                    map.put("DATA", passwordResetView2.params.get("DATA"));
                    // The code and both password fields are sent as typed, with no trimming.
                    map.put("CODE", passwordResetView2.codeInput.getText().toString());
                    map.put("PASSWORD", passwordResetView2.passwordInput.getText().toString());
                    map.put("PASSWORDR", passwordResetView2.confirmInput.getText().toString());
                    // FID, WEBID, OS, DID, SYS_LANG and VER repeat the fields of the resend
                    // request below, and SYS_LANG carries retryCount itself.
                    map.put("FID", AppState.config.fid);
                    map.put("WEBID", AppState.config.userType);
                    map.put("OS", "ANDROID");
                    map.put("DID", app2.deviceId);
                    map.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
                    map.put("VER", String.valueOf(AppState.config.versionCode));
                    // A non-null bundle is an immediate result to show at once; null means the
                    // request is pending, so the progress dialog is shown and a fallback task runs
                    // after 15 s.
                    Bundle bundle = app2.workerFirst.sendRequest(map);
                    if (bundle != null) {
                        passwordResetView2.handleStatus(bundle);
                        return;
                    }
                    // A dialog shown on a finishing activity would fail, so it is skipped there.
                    if (!app2.currentActivity.isFinishing()) {
                        // Skipping the dialog does not skip the fallback task below, which is
                        // posted either way.
                        passwordResetView2.progressDialog.show();
                    }
                    // The Handler binds to the main looper because onClick runs on the UI thread.
                    // It is not stored, so nothing here can remove the posted task if a reply
                    // comes first.
                    new Handler().postDelayed(new DelayedTask(10, this), 15000L);
                    return;
                }
            // The dialog and countdown start before the request is sent, so the resend button
            // stays disabled even if the call returns at once.
            default:
                APP app3 = this.owner.app;
                if (!app3.currentActivity.isFinishing()) {
                    // On a finishing activity the dialog is skipped, but the countdown and the
                    // request below still run.
                    this.owner.progressDialog.show();
                }
                // The marks are cleared as in case 2, so requesting a new code removes any left
                // over from an earlier submit.
                this.owner.codeAlert.setVisibility(View.INVISIBLE);
                this.owner.codeUnderline.setBackgroundColor(-3355444);
                this.owner.passwordAlert.setVisibility(View.INVISIBLE);
                this.owner.passwordUnderline.setBackgroundColor(-3355444);
                this.owner.confirmAlert.setVisibility(View.INVISIBLE);
                this.owner.confirmUnderline.setBackgroundColor(-3355444);
                // 300 seconds until resend; countdownTask is posted one second at a time. A new
                // Handler replaces the old reference, and any task still posted on it keeps
                // running.
                this.owner.countdown = 300;
                // All three cases format the same text, "300秒" for the first tick; the default
                // locale only changes how the digits are written.
                switch (AppState.config.retryCount) {
                    case 1:
                        this.owner.resendButton.setText(String.format(Locale.getDefault(), "%d秒", Integer.valueOf(this.owner.countdown)));
                        break;
                    case 2:
                    default:
                        this.owner.resendButton.setText(String.format(Locale.getDefault(), "%d秒", Integer.valueOf(this.owner.countdown)));
                        break;
                    case 3:
                        this.owner.resendButton.setText(String.format(Locale.getDefault(), "%d秒", Integer.valueOf(this.owner.countdown)));
                        break;
                }
                // The button stays disabled from here on, because nothing in this branch enables
                // it again.
                this.owner.resendButton.setEnabled(false);
                this.owner.handler = new Handler();
                // The first tick is posted one second out, so "300秒" stays shown for a full
                // second.
                this.owner.handler.postDelayed(this.owner.countdownTask, 1000L);
                // A raw HashMap built by hand, with PUT UID_PASSWORD and the same keys as the
                // submit map except CODE and the two passwords.
                HashMap hashMap = new HashMap();
                hashMap.put("PUT", "UID_PASSWORD");
                hashMap.put("TYPE", this.owner.params.get("TYPE"));
                hashMap.put("DATA", this.owner.params.get("DATA"));
                hashMap.put("FID", AppState.config.fid);
                hashMap.put("WEBID", AppState.config.userType);
                hashMap.put("OS", "ANDROID");
                hashMap.put("DID", app3.deviceId);
                hashMap.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
                hashMap.put("VER", String.valueOf(AppState.config.versionCode));
                // Unlike submit, this path posts no delayed fallback task when the reply is
                // pending.
                Bundle bundle2 = app3.workerFirst.sendRequest(hashMap);
                // The progress dialog is dismissed only for an immediate result; otherwise it
                // stays up until a later reply closes it.
                if (bundle2 != null) {
                    // handleStatus runs while the dialog is still shown, and the dismiss follows
                    // it.
                    this.owner.handleStatus(bundle2);
                    this.owner.progressDialog.dismiss();
                    return;
                }
                return;
        }
    }

    /**
     * Each instance is bound to one owner and one action for its whole life, since both fields are
     * final.
     */
    public PasswordResetClickListener(PasswordResetView owner, int i) {
        this.action = i;
        this.owner = owner;
    }
}
