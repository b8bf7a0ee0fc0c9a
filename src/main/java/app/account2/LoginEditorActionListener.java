/*
 * Moves through the password-reset form from the keyboard's action key, by type: 0 focuses
 * passwordInput on Next, 1 focuses confirmInput on Next, and any other type clicks submitButton on
 * Done. It returns true only when it acted, leaving every other action to the default handling.
 */
package app.account2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;


public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
	public final int type;
	public final PasswordResetView owner;
	public LoginEditorActionListener(PasswordResetView owner, int type) {
		this.type = type;
		this.owner = owner;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean b = false;
		switch (type) {
		case 0:
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				owner.passwordInput.requestFocus();
				b = true;
			}
			return b;
		case 1:
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				owner.confirmInput.requestFocus();
				b = true;
			}
			return b;
		default:
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				owner.submitButton.performClick();
				b = true;
			}
			return b;
		}
	}
}
