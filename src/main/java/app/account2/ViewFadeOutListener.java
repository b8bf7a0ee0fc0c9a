/*
 * Animation listener for a ProfileEditPanel. Here action 0 is the closing case: it clears the
 * animation, hides the view and calls unregisterReceivers. Any other action only clears the
 * animation, the reverse of the numbering used by the other panels' animation listeners.
 */
package app.account2;

import android.view.View;
import android.view.animation.Animation;

public final class ViewFadeOutListener implements Animation.AnimationListener {
    // Selects which of the owner's animation-end handlers this instance runs.
    public final int action;
    public final ProfileEditPanel owner;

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
                // Clearing first keeps the finished animation from still transforming the view
                // while it is being hidden.
                this.owner.clearAnimation();
                this.owner.setVisibility(View.INVISIBLE);
                this.owner.unregisterReceivers();
                return;
            default:
                this.owner.clearAnimation();
                return;
        }
    }

    public ViewFadeOutListener(ProfileEditPanel owner, int i) {
        this.action = i;
        this.owner = owner;
    }
}
