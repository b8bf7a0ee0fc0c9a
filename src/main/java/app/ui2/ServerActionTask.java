/*
 * Runs one of three actions on the WebPageView held as target.target of a ChatTimerTask: mode 0
 * stops loading, 1 loads the home URL, and any other mode reports a network error. Every branch
 * casts that target, so it must be a WebPageView.
 */
package app.ui2;

import android.os.Bundle;

import app.chatui.ChatTimerTask;
import app.chatui.DrawableFactory;

public final class ServerActionTask implements Runnable {
    public final ChatTimerTask target;
    public final int taskType; // 0: stop loading; 1: load home page; other: report network error

    public ServerActionTask(ChatTimerTask target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        WebPageView view = null;
        switch (this.taskType) {
            case 0: {
                view = (WebPageView) this.target.target;
                view.webView.stopLoading();
                break;
            }
            case 1: {
                view = (WebPageView) this.target.target;
                view.loadHomeUrl();
                break;
            }
            default: {
                Bundle bundle = DrawableFactory.bundleOf("STAT", "NETWORK");
                view = (WebPageView) this.target.target;
                WebPageView.showError(view, bundle);
                break;
            }
        }
    }
}
