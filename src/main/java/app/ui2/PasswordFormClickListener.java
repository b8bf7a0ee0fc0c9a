/*
 * Handles the password form's buttons by mode: 0 hides the soft keyboard, 1 calls slideOut, and
 * any other value submits. Submit shows the progress dialog, clears earlier error marks, then runs
 * a fixed chain of checks that stops at the first failure. On failure it passes a Bundle with a
 * STAT code to showStatusError and dismisses the dialog. When every check passes it marks the
 * AccountApi busy and starts a background thread to post the form, leaving the dialog up.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

import app.account.AccountApi;
import app.sdk.IntentFactory;
import app.broadcast.TaskRunner;
import app.model.AppConfig;
import app.model.AppState;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.UID_MPASSWORD_FORM;

public final class PasswordFormClickListener implements View.OnClickListener {
    public final int mode;
    public final UID_MPASSWORD_FORM form;

    public PasswordFormClickListener(UID_MPASSWORD_FORM form, int mode) {
        this.mode = mode;
        this.form = form;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        UID_MPASSWORD_FORM passwordForm = this.form;
        switch (i) {
            case 0:
                APP app = passwordForm.app;
                View currentFocus = app.currentActivity.getCurrentFocus();
                // getCurrentFocus returns null when no view has focus. There is then no window
                // token, and the keyboard is left alone.
                if (currentFocus != null) {
                    ((InputMethodManager)app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                return;
            case 1:
                passwordForm.slideOut();
                return;
            default:
                APP app2 = passwordForm.app;
                // The dialog is not shown over a finishing activity, where adding a window can
                // fail.
                if (!app2.currentActivity.isFinishing()) {
                    passwordForm.progressDialog.show();
                }
                View currentFocus2 = app2.currentActivity.getCurrentFocus();
                if (currentFocus2 != null) {
                    IntentFactory.hideKeyboard(currentFocus2, (InputMethodManager)app2.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE), 0);
                }
                // Clears the alert and error marks left by a previous attempt before checking
                // again.
                if (passwordForm.alert.getVisibility() == View.VISIBLE) {
                    passwordForm.alert.setVisibility(View.INVISIBLE);
                }
                passwordForm.oldPasswordInput.setBackgroundDrawable(passwordForm.oldPasswordBackground);
                passwordForm.newPasswordInput.setBackgroundDrawable(passwordForm.newPasswordBackground);
                passwordForm.confirmPasswordInput.setBackgroundDrawable(passwordForm.confirmPasswordBackground);
                passwordForm.errorMsg.setText("");
                AccountApi account6 = app2.dispatcher6;
                String uid = AppState.emptyRecord.cover;
                String oldPassword = passwordForm.oldPasswordInput.getText().toString();
                String newPassword = passwordForm.newPasswordInput.getText().toString();
                String confirmPassword = passwordForm.confirmPasswordInput.getText().toString();
                Bundle bundle = new Bundle();
                // The first failing check sets STAT. RE means a request is already running and
                // NETWORK means AppState is not ready. UID means a bad uid, PASSWORD a bad old
                // password, PASSWORD1 a bad new one, and PASSWORD2 a confirmation that differs.
                // ERR is always empty here.
                if (account6.requesting) {
                    bundle.putString("STAT", "RE");
                    bundle.putString("ERR", "");
                } else if (!AppState.ready) {
                    bundle.putString("STAT", "NETWORK");
                    bundle.putString("ERR", "");
                } else if (uid == null) {
                    bundle.putString("STAT", "UID");
                    bundle.putString("ERR", "");
                } else if (uid.length() == 0) {
                    bundle.putString("STAT", "UID");
                    bundle.putString("ERR", "");
                } else if (!IntentFactory.matches("^[0-9]+$", uid)) {
                    bundle.putString("STAT", "UID");
                    bundle.putString("ERR", "");
                } else if (oldPassword == null) {
                    bundle.putString("STAT", "PASSWORD");
                    bundle.putString("ERR", "");
                } else if ((oldPassword.length() != 32) && ((oldPassword.length() < 6) || (oldPassword.length() > 20))) {
                    bundle.putString("STAT", "PASSWORD");
                    bundle.putString("ERR", "");
                } else if (!IntentFactory.matches("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$", oldPassword)) {
                    bundle.putString("STAT", "PASSWORD");
                    bundle.putString("ERR", "");
                } else if (newPassword == null) {
                    bundle.putString("STAT", "PASSWORD1");
                    bundle.putString("ERR", "");
                } else if ((newPassword.length() != 32) && ((newPassword.length() < 6) || (newPassword.length() > 20))) {
                    bundle.putString("STAT", "PASSWORD1");
                    bundle.putString("ERR", "");
                } else if (!IntentFactory.matches("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$", newPassword)) {
                    bundle.putString("STAT", "PASSWORD1");
                    bundle.putString("ERR", "");
                } else if (!confirmPassword.equalsIgnoreCase(newPassword)) {
                    bundle.putString("STAT", "PASSWORD2");
                    bundle.putString("ERR", "");
                } else {
                    // Set before the thread starts, so a second tap hits the RE check instead of
                    // sending twice.
                    account6.requesting = true;
                    HashMap params = IntentFactory.mapOf("UID", uid, "PASSWORD", oldPassword);
                    params.put("PASSWORD1", newPassword);
                    params.put("PASSWORD2", confirmPassword);
                    AppConfig config = AppState.config;
                    // The endpoint is built from the first entry of config.hosts and from
                    // channelTag. An empty hosts list throws here.
                    String url = (String)config.hosts.get(0) + "/API/" + config.channelTag + "/u_mpassword.phtml";
                    params.toString();
                    new Thread(new TaskRunner(account6, url, params, 25)).start();
                    // A null bundle marks that the request was sent, so the dialog stays up and no
                    // error is shown.
                    bundle = null;
                }
                if (bundle != null) {
                    passwordForm.showStatusError(bundle);
                    passwordForm.progressDialog.dismiss();
                }
                return;
        }
    }
}
