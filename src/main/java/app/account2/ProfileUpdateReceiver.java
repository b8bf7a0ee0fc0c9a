/*
 * Handles the results of a profile update for a ProfileEditPanel. Mode 0 resets the panel's text
 * with setDefaultText and shows an "updated" dialog in the configured language. Any other mode
 * passes the broadcast extras to showStatusMessage. Both paths dismiss the progress dialog last.
 */
package app.account2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import app.dialog.DialogActionListener;
import app.model.AppConfig;
import app.model.AppState;

public final class ProfileUpdateReceiver extends BroadcastReceiver {
    public final int mode;
    public final ProfileEditPanel profileView;

    public ProfileUpdateReceiver(final ProfileEditPanel v, final int n) {
        this.mode = n;
        this.profileView = v;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Default is listed first but catches only modes other than 0.
        switch (this.mode) {
            default: {
                final Bundle extras = intent.getExtras();
                final ProfileEditPanel profileView = this.profileView;
                profileView.getClass();
                profileView.showStatusMessage(extras);
                profileView.progressDialog.dismiss();
                break;
            }
            case 0: {
                final ProfileEditPanel profileView2 = this.profileView;
                profileView2.getClass();
                profileView2.setDefaultText();
                final AlertDialog.Builder builder = new AlertDialog.Builder(profileView2.app.currentActivity);
                final AppConfig config = AppState.config;
                final int retryCount = config.retryCount;
                // retryCount 1 picks simplified Chinese; every other value picks traditional
                // Chinese, for both the title and the button.
                builder.setTitle((retryCount == 1) ? "个人资料已更新" : ((retryCount == 2) ? "個人資料已更新" : "個人資料已更新"));
                // The OK button goes to a DialogActionListener built with code 11 and this
                // receiver.
                builder.setPositiveButton((config.retryCount == 1) ? "确定" : "確定", new DialogActionListener(11, this));
                builder.show();
                profileView2.progressDialog.dismiss();
                break;
            }
        }
    }
}
