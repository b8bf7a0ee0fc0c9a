/*
 * Turns the keyboard's Done action on a text field into a click on the owner's
 * nicknameQueryButton, for every kind.
 */
package app.account2;

import android.view.KeyEvent;
import android.widget.TextView;


public final class ImeDoneListener implements TextView.OnEditorActionListener {
	
	public final int kind;
	public final ForgotPasswordView target;
	
	public ImeDoneListener(ForgotPasswordView owner, int kind) {
		this.kind = kind; this.target = owner;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		
		switch (this.kind) {
		case 0:
			
			// 6 is EditorInfo.IME_ACTION_DONE. Any other action returns false, so the system
			// handles it as usual.
			if (actionId==6) {
				this.target.nicknameQueryButton.performClick();
				handled = true;					
			}
			break;			
		default:
			
			if (actionId==6) {
				this.target.nicknameQueryButton.performClick();
				handled = true;					
			}
  		 break;
    }

    return (handled);
	}
}
