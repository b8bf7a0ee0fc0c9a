/*
 * Animation listener for a RegisterFormView. Action 0 only clears the finished animation. Any
 * other action treats it as the closing animation: it hides the view and unregisters
 * openTouchListener and closeTouchListener from the LocalBroadcastManager of the view's context.
 */
package app.account2;

import android.view.View;
import android.view.animation.Animation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ReceiverUnregisterAnimationListener implements Animation.AnimationListener {
    // Selects which of the owner's animation-end handlers this instance runs.
    public final int action;
    public final RegisterFormView owner;

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.action) {
            case 0:
                this.owner.clearAnimation();
                return;
            default:
                this.owner.clearAnimation();
                this.owner.setVisibility(View.INVISIBLE);
                // Once these calls run, the hidden form stops receiving these local broadcasts.
                // Both receivers must be registered again before the form can react to them the
                // next time it is shown.
                LocalBroadcastManager.getInstance(this.owner.getContext()).unregisterReceiver(this.owner.openTouchListener);
                LocalBroadcastManager.getInstance(this.owner.getContext()).unregisterReceiver(this.owner.closeTouchListener);
                return;
        }
    }

    public ReceiverUnregisterAnimationListener(RegisterFormView owner, int i) {
        this.action = i;
        this.owner = owner;
    }
}
