/*
 * Reacts to the end of a RecordPanel animation by mode: mode 0 only clears the header's animation,
 * while any other mode also hides the panel and empties its items. Start and repeat events are
 * ignored.
 */
package app.chat;

import android.view.View;
import android.view.animation.Animation;

public final class HideAnimationListener implements Animation.AnimationListener
{
    // Instance variables
    public final int mode;
    public final RecordPanel target;

    // Constructor
    public HideAnimationListener(RecordPanel target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    // Animation.AnimationListener implementation
    @Override
    public final void onAnimationStart(Animation animation)
    {

    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        switch (mode)
        {
            case 0:
            {
                target.header.clearAnimation();
                break;
            }
            default:
            {
                target.header.clearAnimation();
                // INVISIBLE keeps the panel's layout space, unlike GONE, so later layout passes
                // still measure the same size.
                target.setVisibility(View.INVISIBLE);
                target.clearItems();
                break;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {

    }
}
