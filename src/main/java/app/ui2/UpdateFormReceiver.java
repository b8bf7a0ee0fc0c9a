/*
 * Broadcast receiver tied to a UID_UPDATE_FORM, whose action code decides how a result is shown.
 * Codes 0 and 2 treat the broadcast as success: refill the form's user data, post a message
 * through form.app.runOnMainThread with code 0, dismiss the progress dialog and slide the form
 * out. Code 1 and any other code pass the intent's extras to showError and dismiss the dialog,
 * leaving the form open.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import tv.solvolor.J1._VIEW.UID_UPDATE_FORM;

public final class UpdateFormReceiver extends BroadcastReceiver
{
    public final int action;
    public final UID_UPDATE_FORM form;
    
    public UpdateFormReceiver(final UID_UPDATE_FORM form, final int action) {
        super();
        this.action = action;
        this.form = form;
    }
    
    public final void onReceive(final Context context, final Intent intent) {
        final int action = this.action;
        final UID_UPDATE_FORM form = this.form;
        switch (action) {
            default: {
                // getExtras returns null when the intent carries none, and showError then receives
                // null.
                final Bundle extras = intent.getExtras();
                form.showError(extras);
                form.progressDialog.dismiss();
                break;
            }
            case 1: {
                final Bundle extras2 = intent.getExtras();
                form.showError(extras2);
                form.progressDialog.dismiss();
                break;
            }
            case 0: {
                form.fillUserData();
                form.app.runOnMainThread(0, "\u500b\u4eba\u5716\u7247\u5df2\u8a2d\u5b9a");
                form.progressDialog.dismiss();
                form.slideOut();
                break;
            }
            case 2: {
                form.fillUserData();
                form.app.runOnMainThread(0, "\u500b\u4eba\u8cc7\u6599\u66f4\u65b0\u5b8c\u6210");
                form.progressDialog.dismiss();
                form.slideOut();
                break;
            }
        }
    }
}
