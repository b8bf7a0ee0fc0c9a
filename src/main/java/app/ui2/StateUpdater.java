/*
 * Runs one WebPageView action, chosen by the code given at construction, when invoked as a
 * Runnable.
 */
package app.ui2;

import android.view.View;

public final class StateUpdater implements Runnable {
    public final int action;
    public final WebPageView param;

    public StateUpdater(WebPageView webPageView, int action) {
        this.action = action;
        this.param = webPageView;
    }
    public final void run() {
        switch( this.action ) {
            case 0:
                // Logs out and then opens the info panel; code 2 opens the panel without logging
                // out.
                this.param.app.logout();
                this.param.app.infoPanel.show();
                break;
            case 1:
                this.param.loadHomeUrl();
                break;
            case 2:
                this.param.app.infoPanel.show();
                break;
            case 3:
                this.param.loadHomeUrl();
                break;
            case 4:
                this.param.dismiss();
                break;
            default:
                // Every code other than 0 to 4 lands here. It sets loading, stops the timer and
                // replaces the progress bar with the web view.
                this.param.loading = true;
                this.param.cancelTimer();
                this.param.webView.setVisibility(View.VISIBLE);
                this.param.progressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
