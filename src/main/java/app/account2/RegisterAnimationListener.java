/*
 * Finishes animations on a RegisterView. Mode 0 only clears the animation. Any other mode hides
 * the view, unregisters its four local receivers and scrolls the form back to the top. It also
 * clears the alerts, divider colours and progress dialog so the next showing starts fresh. The
 * text in the fields is not cleared here.
 */
package app.account2;

import android.view.View;
import android.view.animation.Animation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class RegisterAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final RegisterView registerView;

    public RegisterAnimationListener(final RegisterView registerView, final int mode) {
        this.mode = mode;
        this.registerView = registerView;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // The default branch is written first but is taken for every mode except 0.
        switch (this.mode) {
            default: {
                final RegisterView registerView = this.registerView;
                registerView.clearAnimation();
                registerView.setVisibility(View.INVISIBLE);
                // Unregisters four receivers: logon, step 1 success, step 1 error and step 2
                // success.
                LocalBroadcastManager.getInstance(registerView.getContext()).unregisterReceiver(registerView.logonReceiver);
                LocalBroadcastManager.getInstance(registerView.getContext()).unregisterReceiver(registerView.regStep1OkReceiver);
                LocalBroadcastManager.getInstance(registerView.getContext()).unregisterReceiver(registerView.regStep1ErrReceiver);
                LocalBroadcastManager.getInstance(registerView.getContext()).unregisterReceiver(registerView.regStep2OkReceiver);
                // Scrolling to 0,0 makes a reopened form start at the top.
                registerView.scrollView.scrollTo(0, 0);
                registerView.nicknameAlert.setVisibility(View.INVISIBLE);
                registerView.passwordAlert.setVisibility(View.INVISIBLE);
                registerView.confirmAlert.setVisibility(View.INVISIBLE);
                registerView.nicknameDivider.setBackgroundColor(-3355444);
                registerView.passwordDivider.setBackgroundColor(-3355444);
                registerView.confirmDivider.setBackgroundColor(-3355444);
                // The progress dialog is dismissed as well, in case the view is hidden while a
                // request is still pending.
                registerView.progressDialog.dismiss();
                return;
            }
            case 0: {
                final RegisterView registerView2 = this.registerView;
                registerView2.getClass();
                registerView2.clearAnimation();
                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

}
