/*
 * Runs at the end of a TranslatePanel slide animation. Code 0 only clears the animation. Code 1,
 * and any other code, also hides the panel, detaches its click listeners and returns its list to
 * the top.
 */
package app.chatui;

import android.view.View;
import android.view.animation.Animation;

/** 隱藏動畫監聽器，在退場結束後將面板設為不可見並解除監聽 */
public final class HideAnimationListener implements Animation.AnimationListener
{
    public final int            action;
    public final TranslatePanel panel;

    public HideAnimationListener(TranslatePanel panel0, int action0)
    {
        action = action0;
        panel = panel0;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        switch(action)
        {
            default:
            case 1:
                panel.clearAnimation();
                panel.setVisibility(View.INVISIBLE);
                panel.setOnClickListener(null);
                panel.backButton.setOnClickListener(null);
                // Detaching the listeners makes taps on the hidden panel do nothing. The list is
                // reset to the first row after its headers, ready for the next open.
                panel.listView.setOnItemClickListener(null);
                panel.listView.setSelectionAfterHeaderView();
        		break;

        	case 0:
        	    panel.clearAnimation();
        	    break;
        }
    }
}
