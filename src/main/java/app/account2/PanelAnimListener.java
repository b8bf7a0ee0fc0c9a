/*
 * Animation listener that cleans up a ProfileEditView when its animation ends, with the mode given
 * at construction choosing which cleanup runs; the start and repeat callbacks do nothing.
 */
package app.account2;

import android.view.View;
import android.view.animation.Animation;

import tv.solvolor.J1.APP;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class PanelAnimListener implements Animation.AnimationListener {
    public final int mode;
    public final ProfileEditView panel;

    public PanelAnimListener(ProfileEditView panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (mode) {
            // Clears the panel's animation, then closes the info panel and the gift panel, each
            // only if its state field equals 1.
            case 0:
                panel.clearAnimation();
                APP app = panel.app;
                if (app.infoPanel.panelState == 1)
                    app.infoPanel.hide();
                if (app.giftPanel.animState == 1)
                    app.giftPanel.hide();
                break;
            // Any mode but 0 hides the panel, unregisters both broadcast receivers, scrolls back
            // to the top and dismisses the progress dialog, leaving the panel reset for its next
            // showing.
            default:
                panel.clearAnimation();
                panel.setVisibility(View.INVISIBLE);
                LocalBroadcastManager.getInstance(panel.getContext()).unregisterReceiver(panel.updateReceiver);
                LocalBroadcastManager.getInstance(panel.getContext()).unregisterReceiver(panel.refreshReceiver);
                panel.scroller.scrollTo(0, 0);
                panel.progressDialog.dismiss();
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
