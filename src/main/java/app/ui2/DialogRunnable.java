/*
 * Runs one deferred UI action chosen by kind, casting payload to the type that kind expects. Kind
 * 0 calls checkAndStartLive on a MenuTouchListener's loadingOwner, and kind 1 calls setupScreen on
 * the shared UpdateHelper.loadingView. The other kinds show a one-button AlertDialog: a
 * connection-failure notice for 2, an idle auto-logout notice for 3, and a failure notice in the
 * configured text variant for any other value. Each dialog's button gets a DialogActionListener
 * with its own code (21, 22 or 23) and this runnable. Because run() builds and shows dialogs, it
 * must execute on a thread with a Looper, normally the UI thread.
 */
package app.ui2;

import android.app.AlertDialog;

import app.chat2.ChatClient;
import app.model.AppState;
import app.dialog.DialogActionListener;
import app.chatui.ChatTimerTask;

import tv.solvolor.J1.APP;

public final class DialogRunnable implements Runnable {
    public final int kind;
    /**
     * Must match kind: a MenuTouchListener for 0, a ChatClient for 2, a ChatTimerTask whose target
     * is a ChatClient for 3; a mismatch throws ClassCastException, and kind 1 and the default
     * branch ignore it.
     */
    public final Object payload;

    public DialogRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        String title;
        String body;
        switch (kind) {
            case 0:
                ((MenuTouchListener) payload).loadingOwner.checkAndStartLive();
                return;

            case 1:
                UpdateHelper.loadingView.setupScreen();
                return;

            case 2:
                ChatClient client = (ChatClient) payload;
                new AlertDialog.Builder(client.app.currentActivity)
                        .setTitle("系統提醒")
                        .setMessage("連線失敗請重新登入。")
                        .setNeutralButton("確定", new DialogActionListener(21, this))
                        .show();
                return;

            case 3:
                ChatTimerTask task = (ChatTimerTask) payload;
                // The task's target is cast to ChatClient only to reach the activity that hosts
                // the dialog.
                new AlertDialog.Builder(((ChatClient) task.target).app.currentActivity)
                        .setTitle("系統提醒")
                        .setMessage("已經有 [300] 秒沒有會員進入您的包廂，系統自動登出。")
                        .setNeutralButton("確定", new DialogActionListener(22, this))
                        .show();
                return;

            default:
                // AppState.config.retryCount is read here as a text-variant switch: 1 picks the
                // simplified-script strings, every other value the traditional ones.
                int lang = AppState.config.retryCount;
                if (lang == 1) {
                    title = "系统提醒";
                    body = "连线失败请重新登入。";
                } else {
                    title = "系統提醒";
                    body = "連線失敗請重新登入。";
                }
                new AlertDialog.Builder(APP.instance.currentActivity)
                        .setTitle(title)
                        .setMessage(body)
                        .setNeutralButton("確定", new DialogActionListener(23, this))
                        .show();
                return;
        }
    }
}
