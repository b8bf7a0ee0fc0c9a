/*
 * Runnable for a ChatTimerTask whose target is a LiveOverlayView. Code 0 stops the overlay's web
 * view from loading, code 1 reloads the setup page, and any other code shows the network error.
 */
package app.chat.ui;

import android.os.Bundle;

import app.chatui.DrawableFactory;
import app.chatui.ChatTimerTask;

public final class NetworkStatTask implements Runnable {
    public final int action;
    public final ChatTimerTask app;

    public NetworkStatTask(ChatTimerTask chatTimerTask, int i) {
        this.action = i;
        this.app = chatTimerTask;
    }

    @Override
    public final void run() {
        int i = this.action;
        ChatTimerTask chatTimerTask = this.app;
        switch (i) {
            case 0:
                ((LiveOverlayView) chatTimerTask.target).webView.stopLoading();
                return;
            case 1:
                ((LiveOverlayView) chatTimerTask.target).loadSetupPage();
                return;
            default:
                Bundle r = DrawableFactory.bundleOf("STAT", "NETWORK");
                LiveOverlayView.showError((LiveOverlayView) chatTimerTask.target, r);
                return;
        }
    }
}
