// Stand-in for the fragment transition helper (androidx FragmentTransition): sets the visibility of
// the views a transition moves.
package fragments;

import android.view.View;

import java.util.ArrayList;

public final class PageTransitions {
    private PageTransitions() {
    }

    public static void setVisibility(int visibility, ArrayList views) {
        if (views == null) {
            return;
        }
        for (int i = views.size() - 1; i >= 0; i--) {
            ((View) views.get(i)).setVisibility(visibility);
        }
    }
}
