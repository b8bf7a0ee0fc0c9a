/*
 * Dialog button handler whose behavior is fixed by the action code given at construction. Codes 0,
 * 1 and 2 open UpdateHelper.loadingView.updateUrl through an ACTION_VIEW intent and then finish
 * that loading view. Code 3 schedules a DialogRunnable. Any other code dismisses the dialog and
 * asks the loading view to check its pending result. Every path goes through the shared static
 * UpdateHelper.loadingView, so it must be set before any button is pressed.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import app.model.AppState;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        switch (this.action) {
            case 0:
                String s = AppState.config.sessionId;
                // A null or empty update URL skips both the launch and finish, so the loading view
                // stays open and the click has no further effect.
                if (!TextUtils.isEmpty(UpdateHelper.loadingView.updateUrl)) {
                    UpdateHelper.loadingView.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(UpdateHelper.loadingView.updateUrl)));
                    UpdateHelper.loadingView.finish();
                }
                break;
            case 1:
                String t = AppState.config.sessionId;
                if (!TextUtils.isEmpty(UpdateHelper.loadingView.updateUrl)) {
                    UpdateHelper.loadingView.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(UpdateHelper.loadingView.updateUrl)));
                    UpdateHelper.loadingView.finish();
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(UpdateHelper.loadingView.updateUrl)) {
                    UpdateHelper.loadingView.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(UpdateHelper.loadingView.updateUrl)));
                    UpdateHelper.loadingView.finish();
                }
                break;
            case 3:
                (new Handler()).postDelayed(new DialogRunnable(1, this), 100L);
                break;
            default:
                // app is copied into UpdateHelper.app before reload, so the reload sees it.
                UpdateHelper.app = UpdateHelper.loadingView.app;
                // Dismiss comes before checkPendingResult, so the check runs with the dialog
                // already closing.
                d.dismiss();
                UpdateHelper.loadingView.checkPendingResult();
        }
    }
}
