// Stand-in for a fragment (androidx Fragment) as its manager's Runnables (app.ui4.Callback kinds
// 2 and 4) use it: its state, its animation info, and the work posted to run once it is ready.
package fragments;

import java.util.ArrayList;

public class Page {
    public int state;
    public PageAnimationInfo animationInfo;
    public final ArrayList<Runnable> pending = new ArrayList<>();

    public Object getAnimatingAway() {
        return animationInfo == null ? null : animationInfo.animatingAway;
    }

    public PageAnimationInfo ensureAnimationInfo() {
        if (animationInfo == null) {
            animationInfo = new PageAnimationInfo();
        }
        return animationInfo;
    }

    /** Runs and drops the posted work, in order. */
    public void runPending() {
        ArrayList<Runnable> work = new ArrayList<>(pending);
        pending.clear();
        for (Runnable runnable : work) {
            runnable.run();
        }
    }
}
