/*
 * Acts only when an animation on a PasswordResetView ends, by the type fixed at construction: type
 * 0 clears the animation and shows the app's login panel if its panelState is 1, and any other
 * type clears it, hides the owner as INVISIBLE (keeping its layout space) and resets it.
 */
package app.account2;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
	public final int type;
	public final PasswordResetView owner;
	public AnimationEndListener(PasswordResetView owner, int type) {
		this.type = type;
		this.owner = owner;
	}
	
	@Override
	public final  void onAnimationStart(Animation animation) {
	}
	
	@Override
	public final  void onAnimationEnd(Animation animation) {
		switch (type) {
		case 0: {
			owner.clearAnimation();
			LoginPanel loginPanel = owner.app.infoPanel;
			if (loginPanel.panelState == 1) {
				loginPanel.show();
			}
			return;
		}
		default:
			owner.clearAnimation();
			owner.setVisibility(View.INVISIBLE);
			owner.reset();
			return;
		}
	}
	
	@Override
	public  final void onAnimationRepeat(Animation animation) {
	}
}
