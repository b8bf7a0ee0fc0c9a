/*
 * Click handler that, for action code 0, takes focus away from whichever view in the app's current
 * activity holds it and hides the soft keyboard for that view's window; any other action code does
 * nothing.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import tv.solvolor.J1.APP;

public final class HideKeyboardClickListener implements View.OnClickListener {

    public final int action;

    public final BandwidthTestView target;

    public HideKeyboardClickListener(BandwidthTestView target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View p1) {
        switch (action) {
            case 0: {
                APP app = target.app;
                View v = app.currentActivity.getCurrentFocus();
                if (v != null) {
                    // The window token comes from the focused view, so with nothing focused
                    // neither step runs and the keyboard is left as it is.
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) app.currentActivity
                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            } break;
            default: {
            } break;
        }
    }
}
