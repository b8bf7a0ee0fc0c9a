/*
 * Receives the three broadcasts a PhoneEditView registers, one instance per mode: 0 reports a
 * saved update, 1 reports a failed request, and any other mode carries a country picked from the
 * list. Modes 0 and 1 finish a request by dismissing the view's progress dialog.
 */
package app.account2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import app.dialog.DialogActionListener;
import app.model.AppState;

public final class StatusReceiver extends BroadcastReceiver {
    public final int mode;
    public final PhoneEditView owner;

    public StatusReceiver(PhoneEditView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0: {
                Bundle bundle = intent.getExtras();
                // This result is discarded, so the line has no effect on state.
                // Refills the phone field and country button from the stored record before the
                // confirmation dialog is shown.
                this.owner.updateCountryCode();

                AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.app.currentActivity);
                // retryCount picks the dialog title, and the positive button is wired to
                // DialogActionListener with code 15 and this receiver.
                int i = AppState.config.retryCount;
                String msg;
                if (i != 1) {
                    msg = "個人資料已更新";
                } else {
                    msg = "個人資料已更新";
                }
                builder.setTitle(msg);
                builder.setPositiveButton("好", new DialogActionListener(15, this));
                builder.show();

                this.owner.progressDialog.dismiss();

                break;
            }
            case 1: {
                Bundle bundle = intent.getExtras();
                this.owner.showStatus(bundle);
                this.owner.progressDialog.dismiss();
                break;
            }
            // Expects "code" and "dial_code" extras; the pair replaces the view's country and
            // appears on the button as code, a space and the dial code, for example "HK +852".
            default: {
                Bundle bundle = intent.getExtras();
                this.owner.countryCode = bundle.getString("code");
                this.owner.dialCode = bundle.getString("dial_code");
                this.owner.countryButton.setText(this.owner.countryCode + " " + this.owner.dialCode);
                break;
            }
        }
    }
}
