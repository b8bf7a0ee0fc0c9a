/*
 * Broadcast receiver that reports the outcome of a request made from the form it is built with:
 * action 0 handles the broadcast as a success, and any other code handles it as a failure. Both
 * paths first dismiss the form's progress dialog, so that dialog must exist before a broadcast
 * arrives. On success it hides the keyboard, runs a no-movement animation on the form and, for the
 * publish form, brings the app's update form forward. On failure it reads the STAT extra to pick
 * an error text and an alert type.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import java.util.Objects;

import app.chat.SlideAnimationListener2;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.A_UPDATE_FORM;
import tv.solvolor.J1._VIEW.UID_LOGON_FORM;

public final class LogonResultReceiver extends BroadcastReceiver {

    public final int action;

    public final UID_LOGON_FORM form;

    public LogonResultReceiver(UID_LOGON_FORM form, int action) {
        super();
        this.action = action;
        this.form = form;
    }

    @Override
    public final void onReceive(Context p1, Intent p2) {
        switch (this.action) {
            case 0 : {
                Bundle bundle = p2.getExtras();
                String message = Objects.toString(bundle);
                form.progressDialog.dismiss();
                APP app = form.app;
                // The keyboard is hidden only when some view in the current activity has focus,
                // because the window token is taken from that view.
                View v = app.currentActivity.getCurrentFocus();
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) app.currentActivity
                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // A translation from 0 to 0 moves nothing, so with a 300 ms duration it acts as a
                // timer; the listener built with code 14 and this form receives its events.
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
                animation.setAnimationListener(new SlideAnimationListener2(14, this.form));
                animation.setDuration(300);
                this.form.startAnimation(animation);

                // The uid comparison ignores case, so "u_publish_form" also takes this branch; the
                // update form is raised above its siblings in the root layout before it is shown,
                // and its status text is set to this uid with no extra data.
                if (form.uid.equalsIgnoreCase("U_PUBLISH_FORM")) {
                    int y = app.statusBar.item_height;
                    app.currentActivity.rootLayout.bringChildToFront(app.updateForm);
                    app.updateForm.show();
                    A_UPDATE_FORM updateForm = app.updateForm;
                    updateForm.statusText = "U_PUBLISH_FORM";
                    updateForm.extraData = null;
                } else {
                    message = Objects.toString(bundle);
                }
            } break;
            // Every action other than 0 is handled as a failure.
            default : {
                form.progressDialog.dismiss();
                Bundle bundle = p2.getExtras();
                String message = "系統錯誤！請稍候嘗試！";
                String type = "INFO";
                // STAT is compared against five distinct codes, so at most one matches; with no
                // match the alert keeps the generic message and the INFO type. NICKNAME and
                // PASSWORD also focus the matching input, show its alert icon and turn its divider
                // red.
                if (bundle.getString("STAT").equalsIgnoreCase("NICKNAME")) {
                    form.nicknameInput.requestFocus();
                    form.nicknameAlert.setVisibility(View.VISIBLE);
                    form.nicknameDivider.setBackgroundColor(Color.RED);
                    message = "會員帳號格式錯誤！";
                    form.nicknameErrorMsg.setText("會員帳號格式錯誤！");
                    type = "ERROR";
                }
                if (bundle.getString("STAT").equalsIgnoreCase("PASSWORD")) {
                    form.passwordInput.requestFocus();
                    form.passwordAlert.setVisibility(View.VISIBLE);
                    form.passwordDivider.setBackgroundColor(Color.RED);
                    message = "會員密碼格式錯誤！";
                    form.passwordErrorMsg.setText("會員密碼格式錯誤！");
                    type = "ERROR";
                }
                if (bundle.getString("STAT").equalsIgnoreCase("NETWORK")) {
                    message = "網路狀態異常！";
                    form.systemErrorMsg.setText("網路狀態異常！");
                    type = "ERROR";
                }
                if (bundle.getString("STAT").equalsIgnoreCase("UID_LOGON_ERR")) {
                    message = "登入失敗！帳號或密碼有錯！";
                    form.systemErrorMsg.setText("登入失敗！帳號或密碼有錯！");
                    type = "ERROR";
                }
                // RE is the only matched code that keeps the INFO type rather than ERROR; like
                // NETWORK and UID_LOGON_ERR, it writes to the shared system error text instead of
                // a field.
                if (bundle.getString("STAT").equalsIgnoreCase("RE")) {
                    message = "系統忙碌中，請稍候！";
                    form.systemErrorMsg.setText("系統忙碌中，請稍候！");
                    type = "INFO";
                }
                // The alert is shown once, after all checks, with the message and type left by the
                // matching code.
                form.alert.show(message, type);
                message = bundle.toString();
            } break;
        }
    }
}
