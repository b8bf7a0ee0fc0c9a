/*
 * Runnable steps on the target of a ChatTimerTask, which every branch casts to WebOverlayView.
 * Action 0 stops loading, action 1 loads the page again, and any other action applies a NETWORK
 * status.
 */
package app.chatui;

import android.os.Bundle;

public final class LoadingAction implements Runnable {
    public final int action;
    public final ChatTimerTask owner;

    public LoadingAction(ChatTimerTask owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        Bundle bundle;
        switch (this.action) {
            case 0:
                ((WebOverlayView) this.owner.target).webView.stopLoading();
                break;
            case 1:
                WebOverlayView overlay = (WebOverlayView) this.owner.target;
                overlay.loadPage();
                break;
            default:
                // The bundle carries STAT "NETWORK", which applyStatus handles like any other
                // status bundle.
                bundle = DrawableFactory.bundleOf("STAT", "NETWORK");
                WebOverlayView.applyStatus((WebOverlayView) this.owner.target, bundle);
        }
    }
}
