/*
 * Handles the results of a password change for a ChangePasswordView. Mode 0 treats the broadcast
 * as a failure and shows its extras as an error. Any other mode logs the user out, hides the gift
 * panel if its animState is 1, and shows a confirmation dialog in the configured language. The
 * progress dialog is dismissed on both paths.
 */
package app.account2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;


import app.dialog.DialogActionListener;
import app.model.AppConfig;
import app.model.AppState;
import tv.solvolor.J1.APP;

public final class PasswordChangedReceiver extends BroadcastReceiver {
    public final int mode;
    public final ChangePasswordView passwordView;

    public PasswordChangedReceiver(final ChangePasswordView passwordView, final int mode) {
        this.mode = mode;
        this.passwordView = passwordView;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Java allows default to come before case 0; the order has no effect, so mode 0 still
        // takes the error branch.
        switch (this.mode) {
            default: {
                final ChangePasswordView passwordView = this.passwordView;
                passwordView.getClass();
                final APP app = passwordView.app;
                // Logout runs before the dialog is built, so the user is already signed out when
                // the message appears.
                app.logout();
                final AccountView giftPanel = app.giftPanel;
                if (giftPanel.animState == 1) {
                    giftPanel.hide();
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(app.currentActivity);
                final AppConfig config = AppState.config;
                final int retryCount = config.retryCount;
                // retryCount picks the text: 1 gives simplified Chinese, while 2 or any other
                // value gives traditional Chinese.
                builder.setTitle((retryCount == 1) ? "密码修改完成" : ((retryCount == 2) ? "密碼修改完成" : "密碼修改完成"));
                final int retryCount2 = config.retryCount;
                final String message = (retryCount2 == 1) ? "下次登录请使用新密码" : ((retryCount2 == 2) ? "下次登入請使用新密碼" : "下次登入請使用新密碼");
                builder.setMessage(message);
                // The OK button is handled by a DialogActionListener built with code 12 and this
                // receiver.
                final DialogInterface.OnClickListener listener = new DialogActionListener(12, this);
                final String positiveButton = (config.retryCount == 1) ? "确定" : "確定";
                builder.setPositiveButton(positiveButton, listener);
                builder.show();
                passwordView.progressDialog.dismiss();
                break;
            }
            case 0: {
                final Bundle extras = intent.getExtras();
                final ChangePasswordView passwordView2 = this.passwordView;
                passwordView2.getClass();
                passwordView2.showError(extras);
                passwordView2.progressDialog.dismiss();
                break;
            }
        }
    }
}
