/*
 * Broadcast receiver for a ForgotPasswordView's request result. Action 0 is the success path: it
 * copies the pending TYPE and DATA entries into the app's mail panel params and then shows that
 * panel. Any other action passes the broadcast extras to showError. Both paths dismiss the owner's
 * progress dialog.
 */
package app.account2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


public final class LoginResultReceiver extends BroadcastReceiver {
    // Selects which of the owner's broadcast handlers this instance runs.
    public final int action;
    public final ForgotPasswordView owner;

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.action) {
            case 0:
                this.owner.progressDialog.dismiss();
                PasswordResetView mailPanel = this.owner.app.mailPanel;
                mailPanel.params.put("TYPE", this.owner.pendingRequests.get("TYPE"));
                mailPanel.params.put("DATA", this.owner.pendingRequests.get("DATA"));
                this.owner.app.mailPanel.show();
                return;
            default:
                // getExtras returns null when the intent carries no extras, and showError receives
                // that value as is.
                Bundle extras = intent.getExtras();
                this.owner.showError(extras);
                this.owner.progressDialog.dismiss();
                return;
        }
    }

    public LoginResultReceiver(ForgotPasswordView owner, int i) {
        this.action = i;
        this.owner = owner;
    }
}
