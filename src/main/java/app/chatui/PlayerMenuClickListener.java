/*
 * Click handler for U_PLAY_MAIN, with the action fixed at construction. Action 0 turns the clicked
 * view's tag into owner.currentTab and refreshes the tabs; action 1 hides the owner; any other
 * value does nothing.
 */
package app.chatui;

import android.view.View;

import tv.solvolor.J1._PLAY.U_PLAY_MAIN;

public final class PlayerMenuClickListener implements View.OnClickListener {
    public final int      action;
    public final U_PLAY_MAIN owner;
    public PlayerMenuClickListener(final U_PLAY_MAIN owner, final int action) {
            this.action = action;
            this.owner = owner;
        }

        @Override
        public final void onClick(final View view) {
            switch(this.action) {
                case 0:
                    // Tags "1".."5" select index 0..4
                    if (view.getTag().toString().equalsIgnoreCase("1")) {
                        this.owner.currentTab = 0;
                    } else if (view.getTag().toString().equalsIgnoreCase("2")) {
                        this.owner.currentTab = 1;
                    } else if (view.getTag().toString().equalsIgnoreCase("3")) {
                        this.owner.currentTab = 2;
                    } else if (view.getTag().toString().equalsIgnoreCase("4")) {
                        this.owner.currentTab = 3;
                    } else if (view.getTag().toString().equalsIgnoreCase("5")) {
                        this.owner.currentTab = 4;
                    }
                    // Runs even when the tag matched none of the cases; currentTab then keeps its
                    // previous value.
                    this.owner.updateTabs();
                    break;
                case 1:
                    this.owner.hide();
                    break;
                default:
                    return;
            }
        }
}
