/*
 * Moves focus through an UID_PASSWORD_CONFORM_FORM when the keyboard's next action fires: mode 0
 * jumps to passwordInput, and any other mode jumps to confirmInput. Returning true consumes the
 * action.
 */
package app.ui2;

import android.view.KeyEvent;
import android.widget.TextView;


import tv.solvolor.J1._VIEW.UID_PASSWORD_CONFORM_FORM;

public final class FocusNextListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final UID_PASSWORD_CONFORM_FORM form;

    public FocusNextListener(UID_PASSWORD_CONFORM_FORM form, int mode) {
        this.mode = mode;
        this.form = form;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Action id 5 is the "next" IME action
        switch (this.mode) {
            case 0:
                UID_PASSWORD_CONFORM_FORM passwordForm = this.form;
                passwordForm.getClass();
                // Any other action id returns false, which leaves default editor handling in
                // place.
                if (actionId != 5) {
                    return false;
                }
                passwordForm.passwordInput.requestFocus();
                return true;
            default:
                UID_PASSWORD_CONFORM_FORM confirmForm = this.form;
                confirmForm.getClass();
                if (actionId != 5) {
                    return false;
                }
                confirmForm.confirmInput.requestFocus();
                return true;
        }
    }
}
