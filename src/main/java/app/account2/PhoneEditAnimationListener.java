/*
 * Completes PhoneEditView's animations when they end, keeping the view and a mode fixed at
 * construction. The non-zero path finishes a hide by removing the view's receivers and error
 * styling, so the view is reset for its next show.
 */
package app.account2;

import android.view.View;
import android.view.animation.Animation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Animation end handler for a PhoneEditView; mode 0 only clears the animation, any other mode also
 * finishes hiding the view.
 */
public final class PhoneEditAnimationListener implements Animation.AnimationListener {
    /**
     * Any value other than 0 takes the hide path.
     */
    public final int mode;
    public final PhoneEditView view;

    public PhoneEditAnimationListener(PhoneEditView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    /**
     * Start and repeat need no action; all work happens when the animation ends.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Mode 0 ends a show animation, while PhoneEditView.hide passes mode 1 for its slide-out.
        switch (this.mode) {
            case 0: {
                this.view.clearAnimation();
                break;
            }
            default: {
                // Clearing first stops the finished translate from leaving the view drawn at its
                // end offset.
                this.view.clearAnimation();
                // The view is hidden only once the slide-out has played, so the movement is seen
                // before it disappears.
                this.view.setVisibility(View.INVISIBLE);
                // The three receivers are unregistered only here, so a hide that never reaches its
                // animation end leaves them registered.
                LocalBroadcastManager.getInstance(this.view.getContext()).unregisterReceiver(this.view.updatedReceiver);
                LocalBroadcastManager.getInstance(this.view.getContext()).unregisterReceiver(this.view.telReceiver);
                LocalBroadcastManager.getInstance(this.view.getContext()).unregisterReceiver(this.view.statusReceiver);
                this.view.alertIcon.setVisibility(View.INVISIBLE);
                // Resets the error-red bottom line that showStatus sets back to its normal colour.
                this.view.bottomLine.setBackgroundColor(-3355444);
                break;
            }
        }
    }
}
