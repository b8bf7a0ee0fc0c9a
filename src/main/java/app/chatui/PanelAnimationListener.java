/*
 * Handles the end of a U_PLAY_MAIN panel animation, with the action fixed at construction. Action
 * 0 clears the panel animation and shows the drawer; any other value clears it, hides the owner
 * and removes its click listeners.
 */
package app.chatui;

import android.view.View;
import android.view.animation.Animation;

import tv.solvolor.J1._PLAY.U_PLAY_MAIN;

public final class PanelAnimationListener implements Animation.AnimationListener {
    public final int      action;
    public final U_PLAY_MAIN owner;
    public PanelAnimationListener(final U_PLAY_MAIN owner, final int action) {
            this.action = action;
            this.owner = owner;
        }

        /**
         * The panel animation is cleared in both branches before the view changes, so the panel is
         * left in its final state.
         */
        @Override
        public final void onAnimationEnd(final Animation animation) {
            switch(this.action) {
                case 0:
                    this.owner.panel.clearAnimation();
                    this.owner.drawer.setVisibility(View.VISIBLE);
                    return;
                default:
                    this.owner.panel.clearAnimation();
                    this.owner.setVisibility(View.INVISIBLE);
                    this.owner.clearClickListeners();
                    return;
            }
        }

        @Override
        public final void onAnimationRepeat(final Animation animation) {
            // Start and repeat events do nothing for any action.
            switch(this.action) {
                case 0:
        default:
                    return;
            }
        }

        @Override
        public final void onAnimationStart(final Animation animation) {
            switch(this.action) {
                case 0:
        default:
                    return;
            }
        }
}
