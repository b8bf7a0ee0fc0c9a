/*
 * Settles the slide animations of the form view. A listener built with mode 0 places and reveals
 * the form when a show slide starts, and pins it at x 0 when the slide ends. Any other mode acts
 * only when the slide ends: it parks the form off to the right and hides it, unregisters its four
 * local-broadcast receivers, drops its click and touch listeners, and resets its scroll, alert and
 * inputs. Both paths cast the form's layout params to AbsoluteLayoutParams, so the form must sit
 * in a parent that supplies that type.
 */
package app.ui2;

import android.view.View;
import android.view.animation.Animation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1._VIEW.UID_UPDATE_FORM;

public final class FormAnimationListener implements Animation.AnimationListener {
    public final UID_UPDATE_FORM formView;
    public final int animationMode; // 0: showing animation; other values: hiding animation
    public FormAnimationListener(UID_UPDATE_FORM view, int animMode) {
        this.animationMode = animMode;
        this.formView = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        AbsoluteLayoutParams params;
        switch (this.animationMode) {
            case 0: {
                // Clearing the animation first removes its translation, so the x written next is
                // the only offset drawn.
                this.formView.clearAnimation();
                params = (AbsoluteLayoutParams) this.formView.getLayoutParams();
                params.x = 0;
                this.formView.setLayoutParams(params);
                break;
            }
            default: {
                this.formView.clearAnimation();
                params = (AbsoluteLayoutParams) this.formView.getLayoutParams();
                // Setting x to the form's own width moves it just past the right edge, where a
                // slide-out ends; a later mode 0 start resets x to 0.
                params.x = this.formView.width;
                this.formView.setLayoutParams(params);
                this.formView.setVisibility(View.INVISIBLE);
                // Unregistering all four handlers stops local broadcasts from reaching the form
                // while it is hidden.
                LocalBroadcastManager.getInstance(this.formView.getContext()).unregisterReceiver(this.formView.handlerTwo);
                LocalBroadcastManager.getInstance(this.formView.getContext()).unregisterReceiver(this.formView.handlerThree);
                LocalBroadcastManager.getInstance(this.formView.getContext()).unregisterReceiver(this.formView.handlerZero);
                LocalBroadcastManager.getInstance(this.formView.getContext()).unregisterReceiver(this.formView.handlerOne);
                this.formView.setOnClickListener(null);
                this.formView.backButton.setOnClickListener(null);
                this.formView.submitButton.setOnClickListener(null);
                this.formView.mainScroll.setOnTouchListener(null);
                this.formView.photoView.setOnClickListener(null);
                this.formView.femaleButton.setOnClickListener(null);
                this.formView.maleButton.setOnClickListener(null);
                this.formView.mainScroll.scrollTo(0, 0);
                if (this.formView.alert.getVisibility() == View.VISIBLE) {
                    this.formView.alert.setVisibility(View.INVISIBLE);
                }
                // Puts back each input's stored background drawable and empties the error text, so
                // the next showing starts from those stored backgrounds and an empty message.
                this.formView.nameInput.setBackgroundDrawable(this.formView.nameBackground);
                this.formView.emailInput.setBackgroundDrawable(this.formView.emailBackground);
                this.formView.telInput.setBackgroundDrawable(this.formView.telBackground);
                this.formView.errorMessage.setText("");
                break;
            }
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.animationMode) {
            case 0: {
                // Before a show slide starts, the form gets its full stored size at the origin and
                // is made visible, so the animation moves a complete, drawn view.
                AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.formView.getLayoutParams();
                layoutParams.x = 0;
                layoutParams.y = 0;
                layoutParams.width = this.formView.width;
                layoutParams.height = this.formView.height;
                this.formView.setLayoutParams(layoutParams);
                this.formView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
