/*
 * Runnable that carries out one deferred UI action for an ApiResponseHandler, chosen by kind and
 * reached through owner.app. It clicks a view or shows an AlertDialog, so it must run on the
 * Android main thread.
 */
package app.account;

import android.app.AlertDialog;
import app.dialog.DialogActionListener;

public final class ActionTask implements Runnable {
    public final int kind;
    public final ApiResponseHandler owner;

    public ActionTask(ApiResponseHandler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kinds 0, 1, 2 and 4 all request a logon code from the info panel, and kind 3 clicks the
        // lobby home button. Any other value shows a fixed notice whose button is wired to
        // DialogActionListener with 5.
        switch (this.kind) {
            case 0:
                owner.app.infoPanel.requestLogonCode();
                return;
            case 1:
                owner.app.infoPanel.requestLogonCode();
                return;
            case 2:
                owner.app.infoPanel.requestLogonCode();
                return;
            case 3:
                ActionTask.this.owner.app.currentActivity.lobby.homeButton.performClick();
                return;
            case 4:
                owner.app.infoPanel.requestLogonCode();
                return;
            default:
                new AlertDialog.Builder(owner.app.currentActivity).setTitle("系統提醒").setMessage("主播未完全審核不可開播，如有問題請聯絡客服。").setNeutralButton("確定", new DialogActionListener(5, this)).show();
                return;
        }
    }
}
