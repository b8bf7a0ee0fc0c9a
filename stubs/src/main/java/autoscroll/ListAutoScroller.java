// Stand-in for the list auto-scroller (androidx ListViewAutoScrollHelper): the list it scrolls, the
// view whose touches it cancels (target), its ramp, and the flags its per-frame Runnable
// (app.ui4.Callback kind 1) reads and clears.
package autoscroll;

import android.widget.ListView;
import android.view.View;

public class ListAutoScroller {
    public final ListView listView;
    public final View target;
    public final ScrollRamp scroller = new ScrollRamp();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(ListView listView) {
        this.listView = listView;
        this.target = listView;
    }

    /** True while the list can still move the way the ramp's velocity points. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.targetVelocity);
        return direction != 0 && listView.canScrollList(direction);
    }
}
