/*
 * Broadcast receiver with three roles for a RegistrationView. Action 1 reports a failed sign-up
 * through showError. Action 0 confirms success in a non-cancelable alert and clears the phone and
 * email fields. Any other action takes a country pick from the extras. Both sign-up paths dismiss
 * the progress dialog and re-enable the submit button, so another attempt can be made.
 */
package app.account2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import app.dialog.DialogActionListener;
import app.model.AppState;

public final class SignUpResultReceiver extends BroadcastReceiver {
    // Selects which of the owner's broadcast handlers this instance runs.
    public final int action;
    public final RegistrationView owner;

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.action) {
            // Case 1 comes before case 0 in the switch; the order has no effect, since each case
            // returns.
            case 1:
                Bundle extras = intent.getExtras();
                this.owner.showError(extras);
                this.owner.progressDialog.dismiss();
                this.owner.submitButton.setEnabled(true);
                return;
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.app.currentActivity);
                switch (AppState.config.retryCount) {
                    case 1:
                        builder.setMessage("注册完成");
                        break;
                    case 2:
                    default:
                        builder.setMessage("註冊完成");
                        break;
                    case 3:
                        builder.setMessage("註冊完成");
                        break;
                }
                builder.setPositiveButton(AppState.config.retryCount != 1 ? "確定" : "确定", new DialogActionListener(9, this));
                // Not cancelable, so the alert closes only through its positive button, which
                // DialogActionListener 9 handles.
                builder.setCancelable(false);
                builder.show();
                this.owner.progressDialog.dismiss();
                this.owner.submitButton.setEnabled(true);
                this.owner.phoneInput.setText("");
                this.owner.emailInput.setText("");
                return;
            default:
                Bundle extras2 = intent.getExtras();
                // The extras are read without a null check, and code and dial_code are null when
                // absent. Example: code "US" and dial_code "+1" label the button "US +1".
                this.owner.countryCode = extras2.getString("code");
                this.owner.dialingCode = extras2.getString("dial_code");
                this.owner.countryCodeButton.setText(this.owner.countryCode + " " + this.owner.dialingCode);
                return;
        }
    }

    public SignUpResultReceiver(RegistrationView owner, int i) {
        this.action = i;
        this.owner = owner;
    }
}
