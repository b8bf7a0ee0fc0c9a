/*
 * Listens only for the end of an animation on a ChatOverlayPanel. Action 0 just clears the panel's
 * animation, and any other action also hides the whole overlay.
 */
package app.chatui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation结束监听器
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final int action;
    public final ChatOverlayPanel owner;

    public AnimationEndListener(ChatOverlayPanel owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch(this.action) {
            case 0:
                // Clearing drops the finished animation from the panel so it no longer drives how
                // the panel is drawn.
                this.owner.panel.clearAnimation();
                break;
            default:
                this.owner.panel.clearAnimation();
                // INVISIBLE hides the overlay but keeps its place in the layout, unlike GONE.
                this.owner.setVisibility(View.INVISIBLE);
        }
    }
}
