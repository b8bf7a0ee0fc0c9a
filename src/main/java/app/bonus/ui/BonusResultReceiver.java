/*
 * Reacts to broadcasts for the bonus dialog; both types re-enable the confirm button and hide the
 * spinner that a confirm click turned on. Type 0 also fades the panel out over 150 ms. It passes a
 * scale-and-fade-in set to BonusAnimationEndListener, which swaps in the result content while the
 * panel is invisible and then plays the set.
 */
package app.bonus.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public final class BonusResultReceiver extends BroadcastReceiver
{
	public final int type;
	public final BonusDialogView owner;

	public BonusResultReceiver(BonusDialogView owner, int type)
	{
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		switch (this.type)
		{
		case 0:// showReceiver
			this.owner.confirmButton.setEnabled(true);
			this.owner.progressBar.setVisibility(View.INVISIBLE);

			{
				ScaleAnimation animation1 = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animation1.setDuration(150);

				AlphaAnimation animation2 = new AlphaAnimation(0.0f, 1.0f);
				animation2.setDuration(150);

				// false lets each child keep its own interpolator; the panel grows from half size
				// about its centre while fading in, both over 150 ms.
				AnimationSet set = new AnimationSet(false);
				set.addAnimation(animation1);
				set.addAnimation(animation2);

				AlphaAnimation animation3 = new AlphaAnimation(1.0f, 0.0f);
				animation3.setAnimationListener(new BonusAnimationEndListener(this, set));
				animation3.setDuration(150);

				this.owner.panel.startAnimation(animation3);
			}
			break;

		default:// resetReceiver
			this.owner.confirmButton.setEnabled(true);
			this.owner.progressBar.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
