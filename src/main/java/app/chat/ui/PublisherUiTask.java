/*
 * Runnable that applies one UI step to a LiveOverlayView, picked by a fixed code, so callers can
 * post it to a handler. Codes 0 and 1 end page loading, 2 reloads the setup page, 3 shows the info
 * panel, 4 starts live through the current activity, 5 restores the save button, and any other
 * code resets the overlay.
 */
package app.chat.ui;

import android.view.View;

public final class PublisherUiTask implements Runnable {
    public final int action;
    public final LiveOverlayView app;

    public PublisherUiTask(LiveOverlayView liveOverlayView, int i) {
        this.action = i;
        this.app = liveOverlayView;
    }

    @Override
    public final void run() {
        int i = this.action;
        LiveOverlayView liveOverlayView = this.app;
        switch (i) {
            case 0:
                // Cases 0 and 1 leave the overlay in the same state: the timer is cancelled, the
                // web page is shown, the page spinner is hidden, and the save button is back in
                // place of the publish spinner.
                liveOverlayView.loading = true;
                liveOverlayView.cancelTimer();
                liveOverlayView.webView.setVisibility(View.VISIBLE);
                liveOverlayView.pageProgress.setVisibility(View.INVISIBLE);
                liveOverlayView.saveButton.setVisibility(View.VISIBLE);
                liveOverlayView.publishProgress.setVisibility(View.INVISIBLE);
                return;
            case 1:
                liveOverlayView.loading = true;
                liveOverlayView.cancelTimer();
                liveOverlayView.webView.setVisibility(View.VISIBLE);
                liveOverlayView.pageProgress.setVisibility(View.INVISIBLE);
                liveOverlayView.saveButton.setVisibility(View.VISIBLE);
                liveOverlayView.publishProgress.setVisibility(View.INVISIBLE);
                // Case 1 adds a fixed notice with code 0, telling the user to log out of the host
                // room before using channel settings.
                liveOverlayView.app.runOnMainThread(0, "請先登出主持人包廂才能使用頻道設定");
                return;
            case 2:
                liveOverlayView.loadSetupPage();
                return;
            case 3:
                liveOverlayView.app.infoPanel.show();
                return;
            case 4:
                liveOverlayView.app.currentActivity.checkAndStartLive();
                return;
            // Code 5 only restores the save button; ControlClickListener posts it five seconds
            // after a submit so the button returns even without a reply, and the bridge's
            // U_PUBLISH_ACTION at once.
            case 5:
                liveOverlayView.saveButton.setVisibility(View.VISIBLE);
                liveOverlayView.publishProgress.setVisibility(View.INVISIBLE);
                return;
            default:
                liveOverlayView.reset();
                return;
        }
    }
}
