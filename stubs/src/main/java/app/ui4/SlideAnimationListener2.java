// Stand-in for the drawable container (appcompat's DrawableContainer) that owns a container state in
// this tree: a drawable that is its children's callback and passes their requests on as its own,
// and fades between children (animate, run by app.ui4.Callback kind 0).
package app.ui4;

import android.graphics.drawable.Drawable;

public abstract class SlideAnimationListener2 extends Drawable implements Drawable.Callback {
    /** Steps the fade between the current and the previous child; schedule asks for the next step. */
    public abstract void animate(boolean schedule);

    @Override
    public void invalidateDrawable(Drawable who) {
        // Any child's request is passed on here; appcompat's container passes on only its current
        // child's.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
