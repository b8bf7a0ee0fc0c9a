/*
 * Drives the password form's slide animations: mode 0 is the show animation, and any other mode is
 * the hide animation. For show, onAnimationStart sizes the form to vw by vh at x 0 and makes it
 * visible, and onAnimationEnd pins it at x 0. For hide, onAnimationEnd parks the form at x vw,
 * hides it and returns it to a blank state. That means unregistering its focus receivers, removing
 * its click and touch listeners, and resetting the inputs, backgrounds, alert, error text and
 * scroll position.
 */
package app.ui2;

import android.view.View;
import android.view.animation.Animation;

import app.ui.AbsoluteLayoutParams;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import tv.solvolor.J1._VIEW.UID_MPASSWORD_FORM;

public final class PasswordFormAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final UID_MPASSWORD_FORM form;

    public PasswordFormAnimationListener(UID_MPASSWORD_FORM form, int mode) {
        this.mode = mode;
        this.form = form;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int i = this.mode;
        UID_MPASSWORD_FORM passwordForm = this.form;
        switch (i) {
            case 0:
                // The animation is cleared before x is set, so the form's resting place comes from
                // its params.
                passwordForm.clearAnimation();

                AbsoluteLayoutParams editorParams = (AbsoluteLayoutParams)passwordForm.getLayoutParams();
                editorParams.x = 0;
                passwordForm.setLayoutParams(editorParams);
                return;
            default:
                passwordForm.clearAnimation();

                AbsoluteLayoutParams editorParams2 = (AbsoluteLayoutParams)passwordForm.getLayoutParams();
                // Setting x to vw moves the form one full form width to the right of its shown
                // position at x 0.
                editorParams2.x = passwordForm.vw;
                passwordForm.setLayoutParams(editorParams2);
                passwordForm.setVisibility(View.INVISIBLE);

                LocalBroadcastManager.getInstance(passwordForm.getContext()).unregisterReceiver(passwordForm.oldPasswordFocusHandler);
                LocalBroadcastManager.getInstance(passwordForm.getContext()).unregisterReceiver(passwordForm.newPasswordFocusHandler);

                // Detached so the hidden form ignores taps and scroll touches.
                passwordForm.setOnClickListener(null);
                passwordForm.backButton.setOnClickListener(null);
                passwordForm.submitButton.setOnClickListener(null);
                passwordForm.mainScroll.setOnTouchListener(null);

                passwordForm.oldPasswordInput.setText("");
                passwordForm.newPasswordInput.setText("");
                passwordForm.confirmPasswordInput.setText("");

                passwordForm.mainScroll.scrollTo(0, 0);

                if(passwordForm.alert.getVisibility() == View.VISIBLE) {
                    passwordForm.alert.setVisibility(View.INVISIBLE);
                }

                // Puts back the stored background drawable of each of the three inputs.
                passwordForm.oldPasswordInput.setBackgroundDrawable(passwordForm.oldPasswordBackground);
                passwordForm.newPasswordInput.setBackgroundDrawable(passwordForm.newPasswordBackground);
                passwordForm.confirmPasswordInput.setBackgroundDrawable(passwordForm.confirmPasswordBackground);

                passwordForm.errorMsg.setText("");
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {
        // Only the show animation needs setup at its start, since the form must be sized and
        // visible before the first animated frame.
        switch(this.mode) {
            case 0:
                UID_MPASSWORD_FORM passwordForm = this.form;

                AbsoluteLayoutParams editorParams = (AbsoluteLayoutParams)passwordForm.getLayoutParams();
                editorParams.x = 0;
                editorParams.y = 0;
                editorParams.width = passwordForm.vw;
                editorParams.height = passwordForm.vh;
                passwordForm.setLayoutParams(editorParams);
                passwordForm.setVisibility(View.VISIBLE);
        }
    }
}
