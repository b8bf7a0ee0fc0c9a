/*
 * Runs when a CountryCodePanel's animation ends. Mode 0 only clears the finished animation, while
 * any other mode also puts the panel back into its hidden idle state.
 */
package app.account2;

import android.view.View;
import android.view.animation.Animation;

public final class SearchDismissListener implements Animation.AnimationListener {
    public final int mode;
    public final CountryCodePanel owner;

    public SearchDismissListener(CountryCodePanel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0: {
                this.owner.clearAnimation();
                break;
            }
            // Detaches the listeners on the panel, its back button, search view and list, so the
            // hidden panel reacts to no clicks or queries. It then collapses the search and
            // returns the list to the first item after its headers.
            default: {
                this.owner.clearAnimation();
                this.owner.setVisibility(View.INVISIBLE);
                this.owner.searchView.collapse();
                this.owner.searchView.clearFocus();
                this.owner.setOnClickListener(null);
                this.owner.backButton.setOnClickListener(null);
                this.owner.searchView.setOnQueryTextListener(null);
                this.owner.searchView.setOnCloseListener(null);
                this.owner.listView.setOnItemClickListener(null);
                this.owner.listView.setSelectionAfterHeaderView();
                break;
            }
        }
    }
}
