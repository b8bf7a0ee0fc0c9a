/*
 * Runs a ChatTimerTask's step against the WebPanelView in holder.target, cast on each run. The
 * reload reads the panel's mode, title and url when it runs and passes them back to loadPage. The
 * stop case only calls stopLoading on the panel's web view.
 */
package app.ui2;

import android.os.Bundle;

import app.chatui.ChatTimerTask;
import app.chatui.DrawableFactory;

/**
 * Runnable for a ChatTimerTask whose target must be a WebPanelView: 0 stops loading, 1 reloads the
 * page, others show the "NETWORK" status.
 */
public final class WebPanelTimeoutTask implements Runnable {
    public final int action;
    public final ChatTimerTask holder;

    public WebPanelTimeoutTask(ChatTimerTask holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {

        switch (action) {
            case 0: {

                WebPanelView panel = (WebPanelView) holder.target;
                panel.webView.stopLoading();
                break;
            }
            case 1: {

                WebPanelView panel = (WebPanelView) holder.target;
                String tag = panel.title;
                String url = panel.url;
                panel.loadPage(panel.mode, tag, url);
                break;
            }
            // Any code other than 0 or 1, negatives included, shows the NETWORK status.
            default: {

                Bundle bundleX = DrawableFactory.bundleOf("STAT", "NETWORK");

                WebPanelView.showStatus((WebPanelView) holder.target, bundleX);

            }
        }
    }
}
