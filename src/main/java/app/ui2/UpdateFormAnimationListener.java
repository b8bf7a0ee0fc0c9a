/*
 * Animation callbacks for an A_UPDATE_FORM panel, with the behaviour picked by mode: mode 0 shows
 * the form, and any other mode hides it. When showing, the start callback places and sizes the
 * form and makes it visible before the animation plays. The end callback then clears the animation
 * and sets x back to 0. When hiding, the end callback moves the form off to the right and makes it
 * invisible. It also unregisters its four local broadcast receivers, drops its listeners and
 * resets what was entered, so the next showing starts empty.
 */
package app.ui2;

import android.view.View;
import android.view.animation.Animation;

import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1._VIEW.A_UPDATE_FORM;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class UpdateFormAnimationListener implements Animation.AnimationListener {
	public final int mode;
	public final A_UPDATE_FORM form;

	public UpdateFormAnimationListener(A_UPDATE_FORM form, int mode) {
		this.mode = mode;
		this.form = form;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		switch (this.mode) {

		case 0:{
			final A_UPDATE_FORM form = this.form;

			// The layout params are cast to AbsoluteLayoutParams, so the form's parent must supply
			// that type. Setting x and y to 0 and the size to panelWidth by panelHeight happens
			// before VISIBLE, so the form never appears at a stale spot.
			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) form.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = 0;
			layoutParams.width = form.panelWidth;
			layoutParams.height = form.panelHeight;
			form.setLayoutParams(layoutParams);
			form.setVisibility(View.VISIBLE);
			return;
		}

		default:
			return;

		}

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		switch (this.mode) {

		case 0:{
			final A_UPDATE_FORM form = this.form;

			form.clearAnimation();
			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) form.getLayoutParams();
			layoutParams.x = 0;
			form.setLayoutParams(layoutParams);
			// Once the form has settled, an info panel that is still visible is hidden.
			if (form.app.infoPanel.getVisibility() == View.VISIBLE) {
				form.app.infoPanel.hide();
			}
			return;
		}

		default:{
			final A_UPDATE_FORM form = this.form;

			// slid out of view: park it off-screen and reset its state
			form.clearAnimation();
			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) form.getLayoutParams();
			// Setting x to panelWidth puts the left edge just past the panel's right border; for a
			// 720-wide panel, x becomes 720.
			layoutParams.x = form.panelWidth;
			form.setLayoutParams(layoutParams);
			form.setVisibility(View.INVISIBLE);
			LocalBroadcastManager.getInstance(form.getContext()).unregisterReceiver(form.updateOkReceiver);
			LocalBroadcastManager.getInstance(form.getContext()).unregisterReceiver(form.updateErrReceiver);
			LocalBroadcastManager.getInstance(form.getContext()).unregisterReceiver(form.photoOkReceiver);
			LocalBroadcastManager.getInstance(form.getContext()).unregisterReceiver(form.photoErrReceiver);
			form.setOnClickListener(null);
			form.backButton.setOnClickListener(null);
			form.submitButton.setOnClickListener(null);
			form.mainScroll.setOnTouchListener(null);
			form.photoView.setOnClickListener(null);
			form.memoEdit.setOnTouchListener(null);
			form.statusText = "";
			form.extraData = null;
			form.typeCode = "";
			form.countryCode = "";
			form.mainScroll.scrollTo(0, 0);
			if (form.alertView.getVisibility() == View.VISIBLE) {
				form.alertView.setVisibility(View.INVISIBLE);
			}
			form.titleEdit.setBackgroundDrawable(form.titleBackground);
			form.memoEdit.setBackgroundDrawable(form.memoBackground);
			form.errorLabel.setText("");
			return;
		}

		}

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

}
