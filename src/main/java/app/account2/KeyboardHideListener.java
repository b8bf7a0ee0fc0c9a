/*
 * Handles clicks for a CountryCodePanel. Mode 0 only drops focus and hides the soft keyboard and
 * leaves the panel open, while any other mode calls the panel's hide().
 */
package app.account2;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import tv.solvolor.J1.APP;

public final class KeyboardHideListener implements View.OnClickListener {
    public final int mode;
    public final CountryCodePanel owner;

    public KeyboardHideListener(CountryCodePanel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                APP app = this.owner.app;
                // When no view in the current activity has focus there is no window token to pass,
                // so the keyboard step is skipped.
                View view = app.currentActivity.getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                    // getSystemService may return null, so the hide call is guarded, and flag 0
                    // asks the input method to hide with no extra conditions.
                    final InputMethodManager imm = (InputMethodManager) app.currentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                break;
            }
            default: {
                this.owner.hide();
                break;
            }
        }
    }
}
