/*
 * Runnable that performs one deferred step on a PayWebPanel, chosen by the action code fixed at
 * construction, so a single class can be posted for every step.
 */
package app.account2;

import android.view.View;

public final class DelayedAction implements Runnable {
    public final int action;
    public final PayWebPanel owner;

    public DelayedAction(PayWebPanel owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            // Sets the loading flag and cancels the panel's timer, then shows the web view in
            // place of the progress bar.
            case 0:
                owner.loading = true;
                owner.cancelTimer();
                owner.webView.setVisibility(View.VISIBLE);
                owner.progressBar.setVisibility(View.INVISIBLE);
                break;
            case 1:
                owner.app.logout();
                owner.loadPayPage();
                owner.app.infoPanel.show();
                break;
            case 2:
                owner.loadPayPage();
                break;
            case 3:
                owner.app.infoPanel.show();
                break;
            case 4:
                owner.dismiss();
                break;
            // Reached by any action code other than 0 to 4.
            default:
                owner.app.currentActivity.lobby.indexButton.performClick();
                break;
        }
    }
}
