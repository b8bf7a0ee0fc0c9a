/*
 * Handles the end of the fade-out started by BonusResultReceiver after a successful claim. While
 * the panel is hidden, it switches the dialog to state 2, calls applyLayout and fills in the
 * result texts, the points value and a next-claim time. It then plays the scale-and-fade-in set it
 * was given so the panel reappears with the new content.
 */
package app.bonus.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import app.model.AppState;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class BonusAnimationEndListener implements Animation.AnimationListener
{
	public final AnimationSet animationSet;
	public final BonusResultReceiver owner;

	public BonusAnimationEndListener(BonusResultReceiver owner, AnimationSet animationSet)
	{
		this.owner = owner;
		this.animationSet = animationSet;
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
		this.owner.owner.clearAnimation();

		this.owner.owner.state = 2;
		this.owner.owner.applyLayout();
		this.owner.owner.titleText.setText("領取成功");
		this.owner.owner.subtitleText.setText("- 恭喜獲得 -");
		this.owner.owner.pointsLabel.setText("目前點數");

		// Groups thousands and drops decimals, so 12345.6 is shown as 12,346.
		NumberFormat format = new DecimalFormat(",###");
		this.owner.owner.pointsValue.setText(format.format(AppState.emptyRecord.latitude));

		DateFormat dateFormat = new SimpleDateFormat("下次領取時間: HH:mm", Locale.US);
		Calendar calendar = Calendar.getInstance();
		// One hour after now, printed as HH:mm, so 23:30 becomes 00:30.
		calendar.add(Calendar.HOUR, 1);
		this.owner.owner.nextTimeText.setText(dateFormat.format(calendar.getTime()));
		this.owner.owner.confirmButton.setText("確定");

		this.owner.owner.panel.startAnimation(this.animationSet);
	}
}
