/*
 * Runnable that delivers a message string from an ApiResponseHandler in a way chosen by kind.
 * Kinds 0 and 1 pass the text to owner.app.runOnMainThread with code 0. Kind 2 and any other value
 * show the text in an AlertDialog whose listener gets 4 or 6, so those kinds must run on the main
 * thread.
 */
package app.account;

import android.app.AlertDialog;
import app.dialog.DialogActionListener;

public final class AlertTask implements Runnable {
    public final int kind;
    public final ApiResponseHandler owner;
    public final String text;

    public AlertTask(ApiResponseHandler owner, String text, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                owner.app.runOnMainThread(0, text);
                return;
            case 1:
                // Kind 1 drops empty text instead of forwarding it, while kind 0 forwards even an
                // empty string.
                if (!this.text.equalsIgnoreCase("")) {
                    owner.app.runOnMainThread(0, this.text);
                    return;
                }
                return;
            case 2:
                new AlertDialog.Builder(owner.app.currentActivity).setTitle("系統提醒").setMessage(this.text).setNeutralButton("確定", new DialogActionListener(4, this)).show();
                return;
            default:
                new AlertDialog.Builder(owner.app.currentActivity).setTitle("系統提醒").setMessage(this.text).setNeutralButton("確定", new DialogActionListener(6, this)).show();
                return;
        }
    }
}
