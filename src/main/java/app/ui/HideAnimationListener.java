/*
 * Animation listener for NetworkErrorView: when an animation ends, kind 0 only clears it, while
 * any other kind also hides the view.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

public final class HideAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final NetworkErrorView view;

    public HideAnimationListener(NetworkErrorView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0:
                view.clearAnimation();
                return;
            default:
                View view2 = view;
                view2.clearAnimation();
                // INVISIBLE rather than GONE, so the view keeps its place in the layout.
                view2.setVisibility(View.INVISIBLE);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
