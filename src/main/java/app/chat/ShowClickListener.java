/*
 * Click handler that calls slideOut on the given O5_SHOW for mode 0 and for any mode other than 1.
 * Mode 1 ignores the click.
 */
package app.chat;

import android.view.View;

import tv.solvolor.J1._CHAT.O5_SHOW;

public final class ShowClickListener implements View.OnClickListener {
    public final O5_SHOW show;
    public final int mode;

    public ShowClickListener(O5_SHOW tempShow, int mode) {
        this.mode = mode;
        this.show = tempShow;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                show.slideOut();
                return;
            case 1:
                return;
            default:
                show.slideOut();
        }
    }
}
