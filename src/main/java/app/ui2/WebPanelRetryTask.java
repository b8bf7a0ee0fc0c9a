/*
 * Runs a PageClient's follow-up step against the WebPanelView in holder.host, cast again on each
 * run, so a host of another type throws ClassCastException. Reload cases read the panel's mode,
 * title and url when the task runs, not when it was made, and pass them straight back to loadPage.
 * Status cases build a one-entry Bundle with STAT set to NETWORK for showStatus.
 */
package app.ui2;

import android.os.Bundle;

import app.chatui.DrawableFactory;
import app.chatui.PageClient;

/**
 * Runnable posted for a PageClient whose target must be a WebPanelView; even actions reload the
 * current page, odd and others show the "NETWORK" status.
 */
public final class WebPanelRetryTask implements Runnable {
    public final int action;
    public final PageClient holder;

    public WebPanelRetryTask(PageClient holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {

        // Cases 0, 2 and 4 share one body, as do 1, 3 and the default, so any code outside 0 to 4
        // takes the status path.
        switch (action) {
            case 0: {

                WebPanelView panel = (WebPanelView) holder.host;
                String tag = panel.title;
                String url = panel.url;
                panel.loadPage(panel.mode, tag, url);
                break;
            }
            case 1: {

                Bundle bundleX = DrawableFactory.bundleOf("STAT", "NETWORK");

                WebPanelView.showStatus((WebPanelView) holder.host, bundleX);
                break;
            }
            case 2: {

                WebPanelView panel = (WebPanelView) holder.host;
                String tag = panel.title;
                String url = panel.url;
                panel.loadPage(panel.mode, tag, url);
                break;
            }
            case 3: {
                Bundle bundleX = DrawableFactory.bundleOf("STAT", "NETWORK");

                WebPanelView.showStatus((WebPanelView) holder.host, bundleX);
                break;

            }
            case 4: {

                WebPanelView panel = (WebPanelView) holder.host;
                String tag = panel.title;
                String url = panel.url;
                panel.loadPage(panel.mode, tag, url);
                break;
            }
            default: {

                Bundle bundleX = DrawableFactory.bundleOf("STAT", "NETWORK");


                WebPanelView.showStatus((WebPanelView) holder.host, bundleX);
            }

        }
    }
}
