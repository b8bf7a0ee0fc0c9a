/*
 * Runs one of five deferred actions on a WebOverlayView, chosen by the code given at construction:
 * 0 logs out and then shows the info panel, 1 loads the profile, 2 only shows the info panel, 3
 * resets, and any other value sets loading, cancels the retry and shows the web view in place of
 * the progress bar.
 */
package app.ui2;

import android.view.View;

public final class DeferredTask implements Runnable {
    public final WebOverlayView target;
    public final int action;

    public DeferredTask(WebOverlayView target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        WebOverlayView w = this.target;
        switch (this.action) {
            case 0:
                w.app.logout();
                w.app.infoPanel.show();
                break;
            case 1:
                w.loadProfile();
                break;
            case 2:
                w.app.infoPanel.show();
                break;
            case 3:
                w.reset();
                break;
            default:
                w.loading = true;
                w.cancelRetry();
                w.webView.setVisibility(View.VISIBLE);
                w.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
