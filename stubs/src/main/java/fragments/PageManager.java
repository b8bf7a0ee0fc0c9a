// Stand-in for a fragment manager (androidx FragmentManager) as app.ui4.Callback kinds 3 and 4 use
// it: the queued transactions it runs, and moving a page to a new state.
package fragments;

import java.util.ArrayList;

public class PageManager {
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();

    /** Runs the queued actions, including any queued while running. */
    public void executePending() {
        while (!pendingActions.isEmpty()) {
            pendingActions.remove(0).run();
        }
    }

    /**
     * Only sets the state; FragmentManager also runs the lifecycle callbacks.
     */
    public void moveToState(Page page, int newState, int transit, int transitionStyle, boolean keepActive) {
        page.state = newState;
    }
}
