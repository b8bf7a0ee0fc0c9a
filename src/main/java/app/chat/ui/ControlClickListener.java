/*
 * Click listener for the live overlay whose fixed action code picks the response: 1 resets the
 * overlay, 2 asks the current activity to check and start live, 3 reloads the setup page, 0 does
 * nothing, and any other code submits.
 */
package app.chat.ui;

import android.os.Handler;
import android.view.View;

import app.measure.TaskRunnable;

public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    public final LiveOverlayView app;

    public ControlClickListener(LiveOverlayView liveOverlayView, int i) {
        this.action = i;
        this.app = liveOverlayView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        LiveOverlayView liveOverlayView = this.app;
        switch (i) {
            case 0:
                liveOverlayView.getClass();
                return;
            case 1:
                liveOverlayView.getClass();
                liveOverlayView.reset();
                return;
            case 2:
                liveOverlayView.getClass();
                liveOverlayView.app.currentActivity.checkAndStartLive();
                return;
            case 3:
                liveOverlayView.getClass();
                liveOverlayView.loadSetupPage();
                return;
            default:
                liveOverlayView.getClass();
                // Submit swaps the save button for the progress spinner before queuing the script
                // call on the overlay's handler. Because an invisible view takes no clicks, save
                // cannot be pressed again while the submit is pending.
                liveOverlayView.saveButton.setVisibility(View.INVISIBLE);
                liveOverlayView.publishProgress.setVisibility(View.VISIBLE);
                Handler handler = liveOverlayView.handler;
                handler.postDelayed(new PublisherUiTask(liveOverlayView, 5), 5000);
                handler.post(new TaskRunnable(14, liveOverlayView, "SUBMIT_ACTION();"));
                return;
        }
    }
}
