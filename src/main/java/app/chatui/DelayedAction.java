/*
 * Runnable steps posted for a WebOverlayView, chosen by action code. They hide the overlay, finish
 * a page load, log out, reload the page or show the info panel. Action 3 chains logout, reload and
 * info panel in that order.
 */
package app.chatui;

import android.view.View;

import app.model.AppState;

public final class DelayedAction implements Runnable {
    public final int action;
    public final WebOverlayView owner;

    public DelayedAction(WebOverlayView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                this.owner.hide();
                break;
            case 1:
                // Finishing a load sets loading, cancels the timer, shows the web view and hides
                // the progress bar. It also stops the pull-to-refresh spinner.
                this.owner.loading = true;
                this.owner.cancelTimer();
                this.owner.webView.setVisibility(View.VISIBLE);
                this.owner.progressBar.setVisibility(View.INVISIBLE);
                this.owner.refreshLayout.setRefreshing(false);
                break;
            case 2:
                // Logout happens only when emptyRecord.key is non-empty, so with an empty key this
                // action does nothing.
                if (!AppState.emptyRecord.key.equalsIgnoreCase("")) {
                    this.owner.app.logout();
                }
                break;
            case 3:
                this.owner.app.logout();
                this.owner.loadPage();
                this.owner.app.infoPanel.show();
                break;
            case 4:
                this.owner.loadPage();
                break;
            default:
                this.owner.app.infoPanel.show();
        }

    }
}
