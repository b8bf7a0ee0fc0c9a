/*
 * One receiver class handles both replies to a password change, chosen by the mode fixed at
 * construction: 0 for success, anything else for failure. Both paths dismiss the form's progress
 * dialog, so either reply ends the waiting state.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.UID_MPASSWORD_FORM;

/**
 * Handles the password-change reply; mode 0 is success and any other mode reports an error from
 * the intent extras.
 */
public final class PasswordChangeReceiver extends BroadcastReceiver {
    public final int mode;
    public final UID_MPASSWORD_FORM form;

    public PasswordChangeReceiver(UID_MPASSWORD_FORM form, int mode) {
        this.mode = mode;
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int i = this.mode;
        UID_MPASSWORD_FORM passwordForm = this.form;
        switch (i) {
            case 0:

                APP app = passwordForm.app;
                // Stored login fields are cleared and level set to -1 so the old password is not
                // reused for the next login.
                app.saveStringPref("Model.USER.NICKNAME", "");
                app.saveStringPref("Model.USER.PASSWORD", "");
                app.saveStringPref("Model.USER.NAME", "");
                app.saveStringPref("Model.USER.SEX", "");
                app.saveStringPref("Model.USER.PHOTO", "");
                // saveIntPref takes the value first and the key second, the reverse of
                // saveStringPref's argument order.
                app.saveIntPref(-1, "Model.USER.LEVEL");

                // Built on app.currentActivity rather than on the receiver's context, so the
                // dialog attaches to whichever activity is current when the reply arrives.
                AlertDialog.Builder builderRoot = new AlertDialog.Builder(app.currentActivity);
                builderRoot.setTitle("密碼修改完成");
                builderRoot.setMessage("下次登入請使用新密碼!");
                // The confirm button runs the form's editorActionHandler.
                builderRoot.setPositiveButton("確認", passwordForm.actionHandler);
                builderRoot.show();

                passwordForm.progressDialog.dismiss();
                return;
            default:
                // getExtras returns null for an intent without extras, and that null is what
                // showStatusError then receives.
                Bundle extras = intent.getExtras();

                // The error extras carry the same STAT/ERR keys the form's own checks use, so one
                // display path serves both.
                passwordForm.showStatusError(extras);
                passwordForm.progressDialog.dismiss();
        }
    }
}
