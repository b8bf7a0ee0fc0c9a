/*
 * Moves through the change-password form from the keyboard's action key, by type: 0 focuses
 * newPasswordInput on Next, 1 focuses confirmInput on Next, and any other type clicks submitButton
 * on Done. It returns true only when it acted, leaving every other action to the default handling.
 */
package app.account2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;


public final class FocusEditorListener implements TextView.OnEditorActionListener {
	public final int type;
	public final ChangePasswordView owner;
	public FocusEditorListener(ChangePasswordView owner, int type) {
		this.type = type;
		this.owner = owner;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean b = false;
		switch (type) {
		case 0:
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				owner.newPasswordInput.requestFocus();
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
