/*
 * When an animation on a ViewerCard ends, mode 0 clears the card panel's animation and shows its
 * border frame. Any other mode clears it, hides the whole card and detaches the card's listeners.
 * The start and repeat callbacks do nothing.
 */
package app.chat;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {

    public final int mode;

    public final ViewerCard owner;

    public AnimationEndListener(ViewerCard owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int mode = this.mode;
        ViewerCard owner = this.owner;

        switch (mode) {

            case 0:         // Animation End
                owner.cardPanel.clearAnimation();
                owner.borderFrame.setVisibility(View.VISIBLE);
                return;

            default:        // Animation End
                owner.cardPanel.clearAnimation();
                owner.setVisibility(View.INVISIBLE);
                // Listeners are detached only on this hiding path, so a card finished with mode 0
                // keeps them.
                owner.detachListeners();

                return;

        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
