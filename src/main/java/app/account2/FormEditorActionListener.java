/*
 * Editor-action listener that chains the registration form's keyboard actions. Action 0 moves
 * focus to the email input on Next; any other action submits the form by clicking the submit
 * button on Done.
 */
package app.account2;

import android.view.KeyEvent;
import android.widget.TextView;


public final class FormEditorActionListener implements TextView.OnEditorActionListener {
    // Selects which of the owner's editor-action handlers this instance runs.
    public final int action;
    public final RegistrationView owner;

    public FormEditorActionListener(RegistrationView owner, int i) {
        this.action = i;
        this.owner = owner;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.action) {
            case 0:
                // 5 is EditorInfo.IME_ACTION_NEXT; returning false for any other action lets the
                // system handle it.
                if (i != 5) {
                    return false;
                }
                this.owner.emailInput.requestFocus();
                return true;
            default:
                // 6 is EditorInfo.IME_ACTION_DONE; performClick runs the submit button's own click
                // listener.
                if (i != 6) {
                    return false;
                }
                this.owner.submitButton.performClick();
                return true;
        }
    }
}
