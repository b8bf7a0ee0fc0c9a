/*
 * Finishes animations on a ChangePasswordView. Mode 0 only clears the animation. Any other mode
 * also hides the view and unregisters its two local broadcast receivers. It then empties the three
 * password fields, hides their alerts and resets their underlines, so the form opens empty next
 * time.
 */
package app.account2;

import android.view.View;
import android.view.animation.Animation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class PasswordAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final ChangePasswordView passwordView;

    public PasswordAnimationListener(final ChangePasswordView passwordView, final int mode) {
        this.mode = mode;
        this.passwordView = passwordView;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // Only onAnimationEnd does any work; the start and repeat callbacks are empty.
        switch (this.mode) {
            case 0: {
                final ChangePasswordView passwordView = this.passwordView;
                passwordView.getClass();
                passwordView.clearAnimation();
                return;
            }
            default: {
                final ChangePasswordView passwordView2 = this.passwordView;
                passwordView2.clearAnimation();
                // INVISIBLE keeps the view's layout space, unlike GONE.
                passwordView2.setVisibility(View.INVISIBLE);
                // The receivers are removed only after the animation has ended, so they stay
                // registered until the view is actually hidden.
                LocalBroadcastManager.getInstance(passwordView2.getContext()).unregisterReceiver(passwordView2.showListener);
                LocalBroadcastManager.getInstance(passwordView2.getContext()).unregisterReceiver(passwordView2.hideListener);
                passwordView2.oldPasswordInput.setText("");
                passwordView2.newPasswordInput.setText("");
                passwordView2.confirmInput.setText("");
                passwordView2.oldPasswordAlert.setVisibility(View.INVISIBLE);
                passwordView2.newPasswordAlert.setVisibility(View.INVISIBLE);
                passwordView2.confirmAlert.setVisibility(View.INVISIBLE);
                // All three underlines get the same colour value, so none keeps a highlight from
                // the previous use.
                passwordView2.oldPasswordUnderline.setBackgroundColor(-3355444);
                passwordView2.newPasswordUnderline.setBackgroundColor(-3355444);
                passwordView2.confirmUnderline.setBackgroundColor(-3355444);
                return;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
