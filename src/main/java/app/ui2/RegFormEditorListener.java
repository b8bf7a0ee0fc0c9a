/*
 * Moves focus along the UID_REG_FORM fields when the keyboard action code is 5: action 0 goes to
 * passwordInput, 1 to passwordRepeatInput, 2 to nameInput, 3 to telInput, and any other action to
 * emailInput.
 */
package app.ui2;

import android.view.KeyEvent;
import android.widget.TextView;


import tv.solvolor.J1._VIEW.UID_REG_FORM;

public final class RegFormEditorListener implements TextView.OnEditorActionListener
{
    public final int action;
    public final UID_REG_FORM form;
    
    public RegFormEditorListener(final UID_REG_FORM form, final int action) {
        this.action = action;
        this.form = form;
    }
    
    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        final int action = this.action;
        final UID_REG_FORM form = this.form;
        switch (action) {
            case 1: {
                if (actionId == 5) {
                    form.passwordRepeatInput.requestFocus();
                    return true;
                }
                break;
            }
            case 0: {
                if (actionId == 5) { form.passwordInput.requestFocus(); return true; }
                break;
            }
            case 2: {
                if (actionId == 5) { form.nameInput.requestFocus(); return true; }
                break;
            }
            case 3: {
                if (actionId == 5) { form.telInput.requestFocus(); return true; }
                break;
            }
            default: {
                if (actionId == 5) { form.emailInput.requestFocus(); return true; }
                break;
            }
        }
        // Reached for any actionId other than 5; returning false leaves the action unhandled so
        // the text view's default handling still runs, while the true returns above consume it.
        return false;
    }
}
