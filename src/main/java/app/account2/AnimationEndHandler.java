/*
 * Handles animation end for an AccountView. Action 0 only clears the finished animation. Any other
 * value also hides the view and unregisters its updateReceiver from the LocalBroadcastManager of
 * the view's context.
 */
package app.account2;

import android.view.View;
import android.view.animation.Animation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class AnimationEndHandler implements Animation.AnimationListener {
    public final int action;
    public final AccountView owner;
    public AnimationEndHandler(AccountView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (action) {
            case 0:
                owner.clearAnimation();
                return;
            default:
                owner.clearAnimation();
                // Hiding only after the animation ends lets the slide-out play in full before the
                // view disappears.
                owner.setVisibility(View.INVISIBLE);
                LocalBroadcastManager.getInstance(owner.getContext()).unregisterReceiver(owner.updateReceiver);
        }
    }
}
