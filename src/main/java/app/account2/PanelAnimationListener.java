/*
 * Animation listener for a ForgotPasswordView. Action 0 only clears the finished animation. Any
 * other action also makes the view INVISIBLE and calls its hide method, treating the end of the
 * animation as the panel closing.
 */
package app.account2;

import android.view.View;
import android.view.animation.Animation;

public final class PanelAnimationListener implements Animation.AnimationListener {
    // Selects which of the owner's animation-end handlers this instance runs.
    public final int action;
    public final ForgotPasswordView owner;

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
                // clearAnimation runs first, so the ended animation no longer transforms the view
                // before it is hidden.
                this.owner.clearAnimation();
                this.owner.setVisibility(View.INVISIBLE);
                this.owner.hide();
                return;
        }
    }

    public PanelAnimationListener(ForgotPasswordView owner, int i) {
        this.action = i;
        this.owner = owner;
    }
}
