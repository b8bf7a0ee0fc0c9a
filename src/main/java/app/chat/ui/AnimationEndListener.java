/*
 * Reacts to the end of an animation on a LiveSetupPanel. Type 0 only clears the panel's animation,
 * and any other type also makes the panel invisible. Start and repeat events are ignored.
 */
package app.chat.ui;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final int type;
    public final LiveSetupPanel owner;

    public AnimationEndListener(LiveSetupPanel panel, int which) {
        type = which;
        owner = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) { }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (type) {
            case 0:
                owner.clearAnimation();
                break;
            default:
                owner.clearAnimation();
                owner.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) { }
}
