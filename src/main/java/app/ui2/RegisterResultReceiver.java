/*
 * Shows the outcome of a registration request on the form it was built with. Action code 0 is
 * handled as success and any other code as failure. On success it opens a confirmation dialog. On
 * failure it reads a status code from the intent's "STAT" extra, marks the matching form field and
 * shows a message through the form's alert. Both paths end by dismissing the form's progress
 * dialog.
 */
package app.ui2;

import android.view.View;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import tv.solvolor.J1._VIEW.UID_REG_FORM;

public final class RegisterResultReceiver extends BroadcastReceiver {
    /**
     * Fixed at construction and never read from the intent, so which branch runs depends on which
     * instance receives the broadcast, not on what the broadcast carries.
     */
    public final int action;
    /**
     * Form whose views, alert, listener and progress dialog are all read and changed here; the
     * receiver keeps no state of its own.
     */
    public final UID_REG_FORM form;

    public RegisterResultReceiver(UID_REG_FORM entity3, int action) {
        this.action = action;
        this.form = entity3;
    }
    public final void onReceive(Context context, Intent intent) {
        final AlertDialog.Builder builder;
        switch (this.action) {
            case 0:
                this.form.getClass();
                // The dialog is attached to the app's current activity rather than the receiver's
                // context, and its confirm button hands control back to the form's
                // dialogActionListener.
                builder = new AlertDialog.Builder(this.form.app.currentActivity);
                builder.setMessage("註冊完成");
                builder.setPositiveButton("確認", form.dialogActionListener);
                builder.show();
                this.form.progressDialog.dismiss();
                break;
            default:
                final Bundle bundle = intent.getExtras();
                this.form.getClass();
                // Defaults used when the status code matches none of the branches below: a generic
                // system-error message shown with type "ERROR".
                String msg = "系統錯誤！請稍候嘗試！";
                String type = "ERROR";

                // Codes are matched ignoring case, so "nickname" also selects this branch. Each
                // field branch follows the same steps: focus the input, show its alert view, tint
                // its underline opaque red (ARGB 0xFFFF0000) and put the message in its error
                // text. Codes ending in "_R" reuse the same views with a duplicate-value message.
                if (bundle.getString("STAT").equalsIgnoreCase("NICKNAME")) {
                    msg = "會員帳號格式錯誤！";
                    this.form.nicknameInput.requestFocus();
                    this.form.nicknameAlert.setVisibility(View.VISIBLE);
                    this.form.nicknameLine.setBackgroundColor(0xFFFF0000);
                    this.form.nicknameErrorMessage.setText(msg);
                } else if (bundle.getString("STAT").equalsIgnoreCase("NICKNAME_R")) {
                    msg = "會員帳號重複！";
                    this.form.nicknameInput.requestFocus();
                    this.form.nicknameAlert.setVisibility(View.VISIBLE);
                    this.form.nicknameLine.setBackgroundColor(0xFFFF0000);
                    this.form.nicknameErrorMessage.setText(msg);
                } else if (bundle.getString("STAT").equalsIgnoreCase("PASSWORD")) {
                    msg = "會員密碼格式錯誤！";
                    this.form.passwordInput.requestFocus();
                    this.form.passwordAlert.setVisibility(View.VISIBLE);
                    this.form.passwordLine.setBackgroundColor(0xFFFF0000);
                    this.form.passwordErrorMessage.setText(msg);
                } else if (bundle.getString("STAT").equalsIgnoreCase("PASSWORDR")) {
                    msg = "兩次輸入密碼不相同！";
                    this.form.passwordRepeatInput.requestFocus();
                    this.form.passwordRepeatAlert.setVisibility(View.VISIBLE);
                    this.form.passwordRepeatLine.setBackgroundColor(0xFFFF0000);
                    this.form.passwordRepeatErrorMessage.setText(msg);
                } else if (bundle.getString("STAT").equalsIgnoreCase("NAME")) {
                    this.form.nameInput.requestFocus();
                    this.form.nameAlert.setVisibility(View.VISIBLE);
                    this.form.nameLine.setBackgroundColor(0xFFFF0000);
                    msg = "暱稱格式錯誤！";
                    this.form.nameErrorMessage.setText(msg);
                } else if (bundle.getString("STAT").equalsIgnoreCase("NAME_R")) {
                    this.form.nameInput.requestFocus();
                    this.form.nameAlert.setVisibility(View.VISIBLE);
                    this.form.nameLine.setBackgroundColor(0xFFFF0000);
                    msg = "暱稱重複！";
                    this.form.nameErrorMessage.setText(msg);
                } else if (bundle.getString("STAT").equalsIgnoreCase("TEL")) {
                    msg = "行動電話格式錯誤！";
                    this.form.telInput.requestFocus();
                    this.form.telAlert.setVisibility(View.VISIBLE);
                    this.form.telLine.setBackgroundColor(0xFFFF0000);
                    this.form.telErrorMessage.setText(msg);
                } else if (bundle.getString("STAT").equalsIgnoreCase("TEL_R")) {
                    msg = "行動電話重複！";
                    this.form.telInput.requestFocus();
                    this.form.telAlert.setVisibility(View.VISIBLE);
                    this.form.telLine.setBackgroundColor(0xFFFF0000);
                    this.form.telErrorMessage.setText(msg);
                } else if (bundle.getString("STAT").equalsIgnoreCase("EMAIL")) {
                    msg = "電子信箱格式錯誤！";
                    this.form.emailInput.requestFocus();
                    this.form.emailAlert.setVisibility(View.VISIBLE);
                    this.form.emailLine.setBackgroundColor(0xFFFF0000);
                    this.form.emailErrorMessage.setText(msg);
                } else if (bundle.getString("STAT").equalsIgnoreCase("EMAIL_R")) {
                    msg = "電子信箱重複！";
                    this.form.emailInput.requestFocus();
                    this.form.emailAlert.setVisibility(View.VISIBLE);
                    this.form.emailLine.setBackgroundColor(0xFFFF0000);
                    this.form.emailErrorMessage.setText(msg);
                } else if (bundle.getString("STAT").equalsIgnoreCase("AGREE")) {
                    msg = "請勾選同意註冊條款！";
                    this.form.systemErrorMessage.setText(msg);
                } else if (bundle.getString("STAT").equalsIgnoreCase("NETWORK")) {
                    msg = "網路狀態異常！";
                } else if (bundle.getString("STAT").equalsIgnoreCase("RE")) {
                    msg = "系統忙碌中，請稍候！";
                    type = "INFO";
                }
                // Runs for every failure code, matched or not, so the message also appears in the
                // alert when it is already written under a field.
                this.form.alert.show(msg, type);
                bundle.toString();
                this.form.progressDialog.dismiss();
                break;
        }
    }
}
