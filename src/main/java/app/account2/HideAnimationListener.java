/*
 * Listens for the end of an animation on a ProfileEditPanel. Code 0 clears the animation, hides
 * the panel with INVISIBLE and unregisters its receivers, and any other code only clears the
 * animation. The start and repeat callbacks do nothing.
 */
package app.account2;

import android.view.View;
import android.view.animation.Animation;

public final class HideAnimationListener implements Animation.AnimationListener {

    public final int action;
    public final ProfileEditPanel view;

    public HideAnimationListener( ProfileEditPanel view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int action = this.action;
        ProfileEditPanel view = this.view;
        // Only code 0 treats the finished animation as a hide; with other codes, visibility and
        // receivers stay as they were.
        switch (action) {
            case 0: {
                view.clearAnimation();
                // INVISIBLE keeps the panel's layout space, unlike GONE.
                view.setVisibility(View.INVISIBLE);
                view.unregisterReceivers();
                return;
            }
            default: {
                view.clearAnimation();
                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
