/*
 * Animation listener for a RegistrationView. Action 0 only clears the finished animation. Any
 * other action treats the end of the animation as the form closing: it hides the view, unregisters
 * its three local broadcast receivers and resets the form state so the next showing starts blank.
 */
package app.account2;

import android.view.View;
import android.view.animation.Animation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class FormResetAnimationListener implements Animation.AnimationListener {
    // Selects which of the owner's animation-end handlers this instance runs.
    public final int action;
    public final RegistrationView owner;

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.action) {
            case 0:
                this.owner.clearAnimation();
                return;
            default:
                this.owner.clearAnimation();
                this.owner.setVisibility(View.INVISIBLE);
                // These receivers stop getting local broadcasts once the form is hidden.
                // LocalBroadcastManager ignores a receiver that is not registered.
                LocalBroadcastManager.getInstance(this.owner.getContext()).unregisterReceiver(this.owner.dismissListener);
                LocalBroadcastManager.getInstance(this.owner.getContext()).unregisterReceiver(this.owner.focusListener);
                LocalBroadcastManager.getInstance(this.owner.getContext()).unregisterReceiver(this.owner.retryListener);
                // After clear, the three keys are put back with empty strings, so later reads of
                // NICKNAME, PASSWORD and PASSWORDR find a value rather than null.
                this.owner.formValues.clear();
                this.owner.formValues.put("NICKNAME", "");
                this.owner.formValues.put("PASSWORD", "");
                this.owner.formValues.put("PASSWORDR", "");
                this.owner.scrollView.scrollTo(0, 0);
                this.owner.phoneInput.setText("");
                this.owner.emailInput.setText("");
                this.owner.phoneAlertIcon.setVisibility(View.INVISIBLE);
                this.owner.emailAlertIcon.setVisibility(View.INVISIBLE);
                // Both underlines return to the same neutral color, and the alert icons above are
                // hidden, undoing any error marking.
                this.owner.phoneUnderline.setBackgroundColor(-3355444);
                this.owner.emailUnderline.setBackgroundColor(-3355444);
                // Dismisses any pending progress dialog and re-enables loginButton for the next
                // attempt.
                this.owner.progressDialog.dismiss();
                this.owner.loginButton.setEnabled(true);
                return;
        }
    }

    public FormResetAnimationListener(RegistrationView owner, int i) {
        this.action = i;
        this.owner = owner;
    }
}
