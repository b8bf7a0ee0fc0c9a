/*
 * Builds a full-screen overlay with a centred white panel for claiming a bonus, and positions
 * every child by hand in pixels computed from APP.density. The state field chooses between two
 * layouts: 1 shows the step image, and any other value shows the points and the next-claim time on
 * a shorter panel. BonusClickListener, BonusResultReceiver and BonusHideAnimationListener each
 * hold this view and drive it. A confirm click starts a claim, and the show broadcast leads to
 * state 2 and applyLayout. slideOut animates the panel away, and reset then detaches listeners and
 * receivers.
 */
package app.bonus.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chat.uuchat.R;

import com.zego.ve.d_2;

import app.model.AppState;

import app.ui.AbsoluteLayoutParams;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.content.ContextCompat;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class BonusDialogView extends AbsoluteLayout_V1
{
	public APP app = null;
	/**
	 * Vertical offset, width and height from the last isLayoutChanged call, used as the overlay's
	 * position and size; 0 before the first call.
	 */
	public int offsetY = 0;
	public int layoutWidth = 0;
	public int layoutHeight = 0;
	/**
	 * 1 is the claim step; BonusAnimationEndListener sets 2 for the result, and applyLayout treats
	 * every value other than 1 as the result layout.
	 */
	public int state = 1;
	/**
	 * Panel size in pixels, written by applyLayout; slideOut reads panelHeight, so its distance is
	 * only right once applyLayout has run.
	 */
	public int panelWidth = 0;
	public int panelHeight = 0;
	public AbsoluteLayout_V1 panel = null;
	public TextView titleText = null;
	public TextView subtitleText = null;
	public ImageView stepImage = null;
	public ImageView starBgImage = null;
	public ImageView starLightImage = null;
	public ImageView starImage = null;
	public TextView bigText = null;
	public Button closeButton = null;
	public Button confirmButton = null;
	public TextView pointsLabel = null;
	public TextView pointsValue = null;
	public TextView nextTimeText = null;
	public ProgressBar progressBar;

	/**
	 * The int selects the branch in BonusClickListener.onClick; 3 falls to its default confirm
	 * branch.
	 */
	public final BonusClickListener closeListener = new BonusClickListener(this, 0);
	public final BonusClickListener hideListener = new BonusClickListener(this, 1);
	public final BonusClickListener retryListener = new BonusClickListener(this, 2);
	public final BonusClickListener confirmListener = new BonusClickListener(this, 3);
	/**
	 * Type 0 handles a successful claim and type 1 only undoes the waiting state; reset
	 * unregisters both from LocalBroadcastManager.
	 */
	public final BonusResultReceiver showReceiver = new BonusResultReceiver(this, 0);
	public final BonusResultReceiver resetReceiver = new BonusResultReceiver(this, 1);

	public BonusDialogView(Context context)
	{
		super(context);

		this.app = APP.instance;

		// Starts hidden; reset and the type 1 hide animation hide it again.
		this.setVisibility(View.INVISIBLE);

		this.setBackgroundColor(0x80000000);

		GradientDrawable panelDrawable = new GradientDrawable();
		panelDrawable.setColor(0xFFFFFFFF);
		panelDrawable.setCornerRadius(APP.density * 5.0f);

		this.panel = new AbsoluteLayout_V1(this.getContext());
		this.panel.setBackground(panelDrawable);

		this.titleText = new TextView(this.getContext());
		this.titleText.setTypeface(this.titleText.getTypeface(), Typeface.BOLD);
		this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
		this.titleText.setTextColor(0xFF333333);
		this.titleText.setGravity(Gravity.CENTER);
		this.titleText.setSingleLine();

		this.subtitleText = new TextView(this.getContext());
		this.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		this.subtitleText.setTextColor(0xFF666666);
		this.subtitleText.setGravity(Gravity.CENTER);
		this.subtitleText.setMaxLines(2);

		this.stepImage = new ImageView(this.getContext());
		this.stepImage.setImageResource(R.drawable.movie_bonus_step_1);

		this.starBgImage = new ImageView(this.getContext());
		this.starBgImage.setImageResource(R.drawable.movie_bonus_star_bg);

		this.starLightImage = new ImageView(this.getContext());
		this.starLightImage.setImageResource(R.drawable.movie_bonus_star_light);
		this.starLightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		this.starImage = new ImageView(this.getContext());
		this.starImage.setImageResource(R.drawable.movie_bonus_star);

		this.bigText = new TextView(this.getContext());
		this.bigText.setTypeface(this.bigText.getTypeface(), Typeface.BOLD);
		this.bigText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
		this.bigText.setTextColor(0xFF9900E5);
		this.bigText.setGravity(Gravity.CENTER);
		this.bigText.setSingleLine();

		Drawable closeDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.close);
		// 16 dp square; setCompoundDrawables uses these bounds as given instead of the drawable's
		// intrinsic size.
		int iconrSize = (int) (APP.density * 16.0f);
		closeDrawable.setBounds(0, 0, iconrSize, iconrSize);

		this.closeButton = new Button(this.getContext());
		// Left padding of 14.5 dp, truncated to int, so at density 1.5 it is 21 px.
		this.closeButton.setPadding((int) (APP.density * 29.0f / 2.0f), 0, 0, 0);
		this.closeButton.setCompoundDrawables(closeDrawable, null, null, null);
		this.closeButton.setBackground(null);
		if (Build.VERSION.SDK_INT >= 21)
			d_2.x(this.closeButton);

		this.confirmButton = new Button(this.getContext());
		this.confirmButton.setBackgroundResource(R.drawable.room_btn_background);
		this.confirmButton.setTextColor(0xFFFFFFFF);
		if (Build.VERSION.SDK_INT >= 21)
			d_2.x(this.confirmButton);

		this.pointsLabel = new TextView(this.getContext());
		this.pointsLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		this.pointsLabel.setTextColor(0xFF333333);
		this.pointsLabel.setGravity(Gravity.CENTER);
		this.pointsLabel.setSingleLine();

		this.pointsValue = new TextView(this.getContext());
		this.pointsValue.setTypeface(this.pointsValue.getTypeface(), Typeface.BOLD);
		this.pointsValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);
		this.pointsValue.setTextColor(0xFF2263E6);
		this.pointsValue.setGravity(Gravity.CENTER);
		this.pointsValue.setSingleLine();

		this.nextTimeText = new TextView(this.getContext());
		this.nextTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
		this.nextTimeText.setTextColor(0xFF808080);
		this.nextTimeText.setGravity(Gravity.CENTER);
		this.nextTimeText.setSingleLine();

		GradientDrawable progressDrawable = new GradientDrawable();
		progressDrawable.setColor(0x99000000);
		progressDrawable.setCornerRadius(APP.density * 5.0f);

		// 25 dp of padding on every side of the spinner inside its 80 dp box.
		int progressPadding = (int) (APP.density * 25.0f);

		this.progressBar = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleInverse);
		this.progressBar.setBackground(progressDrawable);
		this.progressBar.setIndeterminate(true);
		this.progressBar.setPadding(progressPadding, progressPadding, progressPadding, progressPadding);
		if (Build.VERSION.SDK_INT >= 21)
			this.progressBar.getIndeterminateDrawable().setColorFilter(0xFFAAAAAA, PorterDuff.Mode.SRC_IN);

		// Add order sets drawing order: the star background, light, star and big text share one
		// rectangle and stack in this order, and the progress bar, added last, draws above
		// everything else on the panel.
		this.panel.addView(this.titleText);
		this.panel.addView(this.subtitleText);
		this.panel.addView(this.stepImage);
		this.panel.addView(this.starBgImage);
		this.panel.addView(this.starLightImage);
		this.panel.addView(this.starImage);
		this.panel.addView(this.bigText);
		this.panel.addView(this.closeButton);
		this.panel.addView(this.confirmButton);
		this.panel.addView(this.pointsLabel);
		this.panel.addView(this.pointsValue);
		this.panel.addView(this.nextTimeText);
		this.panel.addView(this.progressBar);
		this.addView(this.panel);
	}

	/**
	 * Moves the panel up by half the overlay height plus half the panel height, which takes it
	 * just past the top edge. With layoutHeight 1000 and panelHeight 600, the integer result -800
	 * moves the panel top from 200 to -600, so its bottom lands at 0. After 300 ms the type 1
	 * listener hides and resets the dialog.
	 */
	public final void slideOut()
	{
		TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -(this.layoutHeight + this.panelHeight) / 2);
		animation.setAnimationListener(new BonusHideAnimationListener(this, 1));
		animation.setDuration(300);

		this.panel.startAnimation(animation);
	}

	/**
	 * Returns the dialog to idle: it stops both broadcasts from reaching it and detaches the click
	 * listeners on the overlay, panel and both buttons. It re-enables confirm, hides the spinner,
	 * stops the star light animation, hides the overlay and sets AppState.sid to "0".
	 */
	public final void reset()
	{
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.showReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.resetReceiver);
		this.setOnClickListener(null);
		this.panel.setOnClickListener(null);
		this.closeButton.setOnClickListener(null);
		this.confirmButton.setOnClickListener(null);
		this.confirmButton.setEnabled(true);
		this.progressBar.setVisibility(View.INVISIBLE);
		this.starLightImage.clearAnimation();
		this.setVisibility(View.INVISIBLE);
		AppState.sid = "0";
	}

	/**
	 * Recomputes the overlay size and vertical offset from the screen size and AppState.config,
	 * stores them in the fields and reports whether any of the three differs from the values they
	 * held before. For portrait 1080x1920 with gift 0, pointsPerTurn 100 and frameRate 60, the
	 * result is 1080x1760. With the fields still at 0 on a first call, any non-zero result returns
	 * true.
	 */
	public final boolean isLayoutChanged()
	{
		int prevOffsetY = this.offsetY;
		int prevWidth = this.layoutWidth;
		int prevHeight = this.layoutHeight;

		// width and height swap when the screen is in landscape
		if (this.app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE)
		{
			this.layoutWidth = this.app.screenHeight;
			this.layoutHeight = this.app.screenWidth;
		}
		else
		{
			this.layoutWidth = this.app.screenWidth;
			this.layoutHeight = this.app.screenHeight;
		}

		this.layoutWidth = this.layoutWidth - AppState.config.gift;
		this.layoutHeight = this.layoutHeight - AppState.config.pointsPerTurn - AppState.config.frameRate;

		// frameRate 60 with rank 24 gives an offset of 36 pixels down.
		if (AppState.config.rank != AppState.config.frameRate)
			this.offsetY = AppState.config.frameRate - AppState.config.rank;
		else
			this.offsetY = 0;

		if (prevWidth != this.layoutWidth || prevHeight != this.layoutHeight || prevOffsetY != this.offsetY)
			return true;
		else
			return false;
	}

	/**
	 * Sizes the overlay from isLayoutChanged, then centres the panel and places each child at
	 * fixed dp positions for the current state. Every size is dp times APP.density truncated to
	 * int. Each cast requires the view's layout params to be AbsoluteLayoutParams, or a
	 * ClassCastException is thrown. BonusAnimationEndListener calls this after setting state to 2,
	 * so the result positions take effect.
	 */
	public final void applyLayout()
	{
		AbsoluteLayoutParams params;
		float density = APP.density;

		if (this.isLayoutChanged())
		{
			params = (AbsoluteLayoutParams) this.getLayoutParams();
			params.x = 0;
			params.y = this.offsetY;
			params.width = this.layoutWidth;
			params.height = this.layoutHeight;
			this.setLayoutParams(params);
		}

		params = (AbsoluteLayoutParams) this.getLayoutParams();
		params.x = 0;
		params.y = this.offsetY;
		params.width = this.layoutWidth;
		params.height = this.layoutHeight;
		this.setLayoutParams(params);

		if (this.state == 1)
		{
			// 300 dp square panel; at density 2 and layoutWidth 1080 it is 600 px wide with x =
			// (1080 - 600) / 2 = 240.
			this.panelWidth = (int) (300.0f * density);
			this.panelHeight = (int) (300.0f * density);

			params = (AbsoluteLayoutParams) this.panel.getLayoutParams();
			params.x = (this.layoutWidth - this.panelWidth) / 2;
			params.y = (this.layoutHeight - this.panelHeight) / 2;
			params.width = this.panelWidth;
			params.height = this.panelHeight;
			this.panel.setLayoutParams(params);

			params = (AbsoluteLayoutParams) this.progressBar.getLayoutParams();
			// 80 dp spinner centred in the panel, (300 - 80) / 2 = 110 dp from the left and top.
			params.x = (this.panelWidth - (int) (80.0f * density)) / 2;
			params.y = (this.panelHeight - (int) (80.0f * density)) / 2;
			params.width = (int) (80.0f * density);
			params.height = (int) (80.0f * density);
			this.progressBar.setLayoutParams(params);

			this.stepImage.setVisibility(View.VISIBLE);
			this.pointsLabel.setVisibility(View.INVISIBLE);
			this.pointsValue.setVisibility(View.INVISIBLE);
			this.nextTimeText.setVisibility(View.INVISIBLE);

			params = (AbsoluteLayoutParams) this.titleText.getLayoutParams();
			params.x = (this.panelWidth - (int) (120.0f * density)) / 2;
			params.y = 0;
			params.width = (int) (120.0f * density);
			params.height = (int) (40.0f * density);
			this.titleText.setLayoutParams(params);

			params = (AbsoluteLayoutParams) this.closeButton.getLayoutParams();
			// Flush with the panel's right edge at 300 - 45 = 255 dp.
			params.x = this.panelWidth - (int) (45.0f * density);
			params.y = 0;
			params.width = (int) (45.0f * density);
			params.height = (int) (40.0f * density);
			this.closeButton.setLayoutParams(params);

			params = (AbsoluteLayoutParams) this.subtitleText.getLayoutParams();
			params.x = (int) (15.0f * density);
			params.y = (int) (40.0f * density);
			params.width = (int) (270.0f * density);
			params.height = (int) (45.0f * density);
			this.subtitleText.setLayoutParams(params);

			params = (AbsoluteLayoutParams) this.stepImage.getLayoutParams();
			params.x = (int) (15.0f * density);
			params.y = (int) (90.0f * density);
			params.width = (int) (270.0f * density);
			params.height = (int) (25.0f * density);
			this.stepImage.setLayoutParams(params);

			// The same params object is handed to the star background, light, star and big text.
			// These four share it and stay stacked in one 90 dp square, so a later change made
			// through any one of them moves all four.
			params = (AbsoluteLayoutParams) this.starBgImage.getLayoutParams();
			params.x = (this.panelWidth - (int) (90.0f * density)) / 2;
			params.y = (int) (130.0f * density);
			params.width = (int) (90.0f * density);
			params.height = (int) (90.0f * density);
			this.starBgImage.setLayoutParams(params);
			this.starLightImage.setLayoutParams(params);
			this.starImage.setLayoutParams(params);
			this.bigText.setLayoutParams(params);

			params = (AbsoluteLayoutParams) this.confirmButton.getLayoutParams();
			params.x = (int) (15.0f * density);
			// Anchored to the bottom: 300 - 65 = 235 dp, ending at 285 dp and leaving a 15 dp
			// margin under the 50 dp button.
			params.y = this.panelHeight - (int) (65.0f * density);
			params.width = (int) (270.0f * density);
			params.height = (int) (50.0f * density);
			this.confirmButton.setLayoutParams(params);
		}
		else
		{
			this.panelWidth = (int) (300.0f * density);
			// The result panel is 15 dp shorter than the claim panel.
			this.panelHeight = (int) (285.0f * density);

			params = (AbsoluteLayoutParams) this.panel.getLayoutParams();
			params.x = (this.layoutWidth - this.panelWidth) / 2;
			params.y = (this.layoutHeight - this.panelHeight) / 2;
			params.width = this.panelWidth;
			params.height = this.panelHeight;
			this.panel.setLayoutParams(params);

			params = (AbsoluteLayoutParams) this.progressBar.getLayoutParams();
			params.x = (this.panelWidth - (int) (80.0f * density)) / 2;
			params.y = (this.panelHeight - (int) (80.0f * density)) / 2;
			params.width = (int) (80.0f * density);
			params.height = (int) (80.0f * density);
			this.progressBar.setLayoutParams(params);

			this.stepImage.setVisibility(View.INVISIBLE);
			this.pointsLabel.setVisibility(View.VISIBLE);
			this.pointsValue.setVisibility(View.VISIBLE);
			this.nextTimeText.setVisibility(View.VISIBLE);

			params = (AbsoluteLayoutParams) this.titleText.getLayoutParams();
			params.x = (this.panelWidth - (int) (120.0f * density)) / 2;
			params.y = 0;
			params.width = (int) (120.0f * density);
			params.height = (int) (40.0f * density);
			this.titleText.setLayoutParams(params);

			params = (AbsoluteLayoutParams) this.closeButton.getLayoutParams();
			params.x = this.panelWidth - (int) (45.0f * density);
			params.y = 0;
			params.width = (int) (45.0f * density);
			params.height = (int) (40.0f * density);
			this.closeButton.setLayoutParams(params);

			params = (AbsoluteLayoutParams) this.subtitleText.getLayoutParams();
			params.x = (int) (15.0f * density);
			params.y = (int) (40.0f * density);
			params.width = (int) (270.0f * density);
			params.height = (int) (45.0f * density);
			this.subtitleText.setLayoutParams(params);

			params = (AbsoluteLayoutParams) this.starBgImage.getLayoutParams();
			// The stars move to the left side so the points can sit to their right.
			params.x = (int) (25.0f * density);
			params.y = (int) (90.0f * density);
			params.width = (int) (90.0f * density);
			params.height = (int) (90.0f * density);
			this.starBgImage.setLayoutParams(params);
			this.starLightImage.setLayoutParams(params);
			this.starImage.setLayoutParams(params);
			this.bigText.setLayoutParams(params);

			params = (AbsoluteLayoutParams) this.pointsLabel.getLayoutParams();
			params.x = (int) (125.0f * density);
			params.y = (int) (105.0f * density);
			// The points column starts at 125 dp and is 300 - 150 = 150 dp wide, ending 25 dp
			// before the panel edge.
			params.width = this.panelWidth - (int) (150.0f * density);
			params.height = (int) (25.0f * density);
			this.pointsLabel.setLayoutParams(params);

			params = (AbsoluteLayoutParams) this.pointsValue.getLayoutParams();
			params.x = (int) (125.0f * density);
			params.y = (int) (135.0f * density);
			params.width = this.panelWidth - (int) (150.0f * density);
			params.height = (int) (35.0f * density);
			this.pointsValue.setLayoutParams(params);

			params = (AbsoluteLayoutParams) this.confirmButton.getLayoutParams();
			params.x = (int) (15.0f * density);
			// Confirm spans 195 to 245 dp, and the next-time text below it spans 250 to 270 dp.
			params.y = this.panelHeight - (int) (90.0f * density);
			params.width = (int) (270.0f * density);
			params.height = (int) (50.0f * density);
			this.confirmButton.setLayoutParams(params);

			params = (AbsoluteLayoutParams) this.nextTimeText.getLayoutParams();
			params.x = (int) (15.0f * density);
			params.y = this.panelHeight - (int) (35.0f * density);
			params.width = (int) (270.0f * density);
			params.height = (int) (20.0f * density);
			this.nextTimeText.setLayoutParams(params);
		}
	}
}
