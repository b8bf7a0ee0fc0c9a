/*
 * Finishes animations on a LoginPanel. Mode 0 only clears the animation, while any other mode also
 * hides the panel and calls reset on it. The start and repeat callbacks do nothing.
 */
package app.account2;

import android.view.View;
import android.view.animation.Animation;

public final class VerifyAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final LoginPanel verifyView;

    public VerifyAnimationListener(final LoginPanel v, final int n) {
        this.mode = n;
        this.verifyView = v;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        final int mode = VerifyAnimationListener.this.mode;
        final LoginPanel verifyView = VerifyAnimationListener.this.verifyView;
        switch (mode) {
            case 0: {
                verifyView.getClass();
                verifyView.clearAnimation();
                return;
            }
            default: {
                verifyView.getClass();
                verifyView.clearAnimation();
                // Hiding and reset happen only once the animation has ended, so the panel keeps
                // its content while it animates out.
                verifyView.setVisibility(View.INVISIBLE);
                verifyView.reset();
                return;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
}
