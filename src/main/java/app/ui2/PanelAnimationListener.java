/*
 * Finishes RatingPanel slide animations by moving the panel's layout position to where the
 * animation left it. Action 0 parks the panel to the side at x = panelWidth, hides it, unregisters
 * its two local broadcast receivers, scrolls the content back to the top and dismisses the
 * progress dialog; any other action pins it at x = 0.
 */
package app.ui2;

import android.view.View;
import android.view.animation.Animation;

import app.ui.AbsoluteLayoutParams;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class PanelAnimationListener implements Animation.AnimationListener {
    public final int action;
    public final RatingPanel panel;

    public PanelAnimationListener(RatingPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {

        switch (action) {
            case 0: {

                panel.getClass();
                // The animation is cleared before the layout change so its transform is not drawn
                // on top of the new position.
                panel.clearAnimation();
                // The cast requires the panel's parent to use AbsoluteLayoutParams; otherwise it
                // throws ClassCastException.
                AbsoluteLayoutParams params = (AbsoluteLayoutParams) panel.getLayoutParams();
                params.x = panel.panelWidth;
                panel.setLayoutParams(params);
                panel.setVisibility(View.INVISIBLE);
                LocalBroadcastManager.getInstance(panel.getContext()).unregisterReceiver(panel.primaryCallback);
                LocalBroadcastManager.getInstance(panel.getContext()).unregisterReceiver(panel.secondaryCallback);
                panel.contentLayout.scrollTo(0, 0);
                panel.progressDialog.dismiss();

                break;
            }
            default: {

                panel.getClass();
                panel.clearAnimation();
                AbsoluteLayoutParams params2 = (AbsoluteLayoutParams) panel.getLayoutParams();
                params2.x = 0;
                panel.setLayoutParams(params2);

            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }


    @Override
    public final void onAnimationStart(Animation animation) {

        switch (action) {
            case 0: {

                break;
            }
            default: {

                panel.getClass();
            }
        }
    }
}
