/*
 * Handles the end of an animation on a WebOverlay, acting only in onAnimationEnd. The action code
 * picks the behavior: 0 only clears the animation, while any other value also moves the overlay to
 * x = panelWidth, makes it INVISIBLE and calls its cleanup.
 */
package app.ui2;

import android.view.View;
import android.view.animation.Animation;

import app.ui.AbsoluteLayoutParams;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final WebOverlay target;
    public final int action;

    public AnimationEndListener(WebOverlay target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        WebOverlay t = target;
        switch (action) {
            case 0:
                t.clearAnimation();
                break;
            default:
                t.clearAnimation();
                // The cast works only while the overlay's parent gives it AbsoluteLayoutParams;
                // any other params type throws ClassCastException here.
                AbsoluteLayoutParams params = (AbsoluteLayoutParams) t.getLayoutParams();
                params.x = t.panelWidth;
                t.setLayoutParams(params);
                t.setVisibility(View.INVISIBLE);
                t.cleanup();
        }
    }
}
