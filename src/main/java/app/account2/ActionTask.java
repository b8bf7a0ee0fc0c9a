/*
 * Runs one fixed action against a UserProfileView, chosen by the code given at construction: reset
 * it, mark the page loaded and show the web view, log out and reload with the info panel shown,
 * reload only, or show the info panel.
 */
package app.account2;

import android.view.View;

public final class ActionTask implements Runnable {
    public final int action;
    public final UserProfileView host;
    public ActionTask(UserProfileView owner, int action) {
        this.action = action;
        this.host = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                host.reset();
                return;
            case 1:
                // The load is marked as done and the retry timer is cancelled before the web view
                // takes the progress bar's place.
                host.pageLoaded = true;
                host.cancelRetryTimer();
                host.webView.setVisibility(View.VISIBLE);
                host.progressBar.setVisibility(View.INVISIBLE);
                return;
            case 2:
                host.app.logout();
                host.loadProfileUrl();
                host.app.infoPanel.show();
                return;
            case 3:
                host.loadProfileUrl();
                return;
            default:
                host.app.infoPanel.show();
        }
    }
}
