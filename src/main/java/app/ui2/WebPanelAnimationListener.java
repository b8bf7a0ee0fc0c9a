/*
 * End-of-animation listener for a WebPanelView. Kind 0 only clears the finished animation. Any
 * other kind also hides the panel and then calls close, so closing waits until the animation has
 * played out. The start and repeat callbacks do nothing.
 */
package app.ui2;

import android.view.View;
import android.view.animation.Animation;

public final class WebPanelAnimationListener implements Animation.AnimationListener {
	public final int kind;
	public final WebPanelView owner;

	public WebPanelAnimationListener(WebPanelView owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		switch (this.kind) {

		case 0:
			final WebPanelView owner = this.owner;

			owner.clearAnimation();
			return;

		default:
			final WebPanelView variable = this.owner;

			variable.clearAnimation();
			variable.setVisibility(View.INVISIBLE);
			variable.close();
			return;

		}

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

}
