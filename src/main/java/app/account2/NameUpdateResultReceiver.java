/*
 * Broadcast receiver for a ProfileEditPanel's name-update result. Action 0 is success: it resets
 * the panel's text through setDefaultText, shows an alert titled with the update confirmation
 * whose button goes to DialogActionListener 13, and dismisses the progress dialog. Any other
 * action hands the broadcast extras to showStatusMessage and dismisses the dialog.
 */
package app.account2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import app.dialog.DialogActionListener;
import app.model.AppState;

public final class NameUpdateResultReceiver extends BroadcastReceiver {
    // Selects which of the owner's broadcast handlers this instance runs.
    public final int action;
    public final ProfileEditPanel owner;

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String str;
        switch (this.action) {
            case 0:
                this.owner.setDefaultText();
                // retryCount 1 gives the simplified-Chinese title; every other value gives the
                // traditional one.
                switch (AppState.config.retryCount) {
                    case 1:
                        str = "网名已更新";
                        break;
                    case 2:
                    default:
                        str = "網名已更新";
                        break;
                    case 3:
                        str = "網名已更新";
                        break;
                }
                // The button label follows the same rule: 1 gives the simplified form, and
                // anything else the traditional one.
                String str3 = AppState.config.retryCount != 1 ? "確定" : "确定";
                // Built on the app's current activity rather than the receiver's context, since an
                // AlertDialog needs an activity window.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.app.currentActivity);
                builder.setTitle(str);
                builder.setPositiveButton(str3, new DialogActionListener(13, this));
                builder.show();
                this.owner.progressDialog.dismiss();
                return;
            default:
                Bundle extras = intent.getExtras();
                this.owner.showStatusMessage(extras);
                this.owner.progressDialog.dismiss();
                return;
        }
    }

    public NameUpdateResultReceiver(ProfileEditPanel owner, int i) {
        this.action = i;
        this.owner = owner;
    }
}
