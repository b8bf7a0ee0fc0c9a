/*
 * Runs when a panel animation ends: type 0 only clears the panel's animation, while any other
 * type, such as the 1 used by slideOut, also hides the dialog, calls reset and sets AppState.sid
 * to "0".
 */
package app.bonus.ui;

import android.view.View;
import android.view.animation.Animation;

import app.model.AppState;

public final class BonusHideAnimationListener implements Animation.AnimationListener
{
	public final int type;
	public final BonusDialogView owner;

	public BonusHideAnimationListener(BonusDialogView owner, int type)
	{
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		switch (this.type)
		{
		case 0:
			this.owner.panel.clearAnimation();
			break;

		default:
			this.owner.panel.clearAnimation();
			this.owner.setVisibility(View.INVISIBLE);
			this.owner.reset();
			AppState.sid = "0";
			break;
		}
	}
}
