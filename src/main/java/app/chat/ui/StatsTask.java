/*
 * Runnable for a PageClient whose host is a LiveOverlayView, cast on every run. Codes 0, 2 and 4
 * reload the setup page, while 1, 3 and any other code show the network error.
 */
package app.chat.ui;

import android.os.Bundle;

import app.chatui.DrawableFactory;
import app.chatui.PageClient;

public final class StatsTask implements Runnable {
    public final int action;
    public final PageClient app;

    public StatsTask(PageClient pageClient, int i) {
        this.action = i;
        this.app = pageClient;
    }

    @Override
    public final void run() {
        int i = this.action;
        PageClient pageClient = this.app;
        switch (i) {
            case 0:
                ((LiveOverlayView) pageClient.host).loadSetupPage();
                return;
            case 1:
                // Each error branch builds a fresh bundle with STAT set to NETWORK and hands it to
                // the overlay's static showError, the same bundle NetworkStatTask sends.
                Bundle r = DrawableFactory.bundleOf("STAT", "NETWORK");
                LiveOverlayView.showError((LiveOverlayView) pageClient.host, r);
                return;
            case 2:
                ((LiveOverlayView) pageClient.host).loadSetupPage();
                return;
            case 3:
                Bundle r2 = DrawableFactory.bundleOf("STAT", "NETWORK");
                LiveOverlayView.showError((LiveOverlayView) pageClient.host, r2);
                return;
            case 4:
                ((LiveOverlayView) pageClient.host).loadSetupPage();
                return;
            default:
                Bundle r3 = DrawableFactory.bundleOf("STAT", "NETWORK");
                LiveOverlayView.showError((LiveOverlayView) pageClient.host, r3);
                return;
        }
    }
}
