/*
 * Builds one list row for a live entry: a 50 dp avatar at the top-left corner, name, price and
 * count texts, a viewers icon and a rounded gradient badge labelled LIVE. Taps go to a
 * ClickDispatcher created with kind 4 and this view. The constructor gives explicit
 * AbsoluteLayoutParams only to the avatar and a 0×0 AbsListView.LayoutParams to the row itself;
 * the other children get no params from it.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.model.UserEntry;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ClickDispatcher;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class LiveItemView extends AbsoluteLayout_V1 {

	public APP app;

	public int viewerCount;

	public int flag;

	public UserEntry item;

	public ImageView avatar = null;

	public TextView nameText = null;

	public TextView priceText = null;

	public TextView countText = null;

	public ImageView viewersIcon = null;

	public AbsoluteLayout_V1 liveBadge = null;

	public GradientDrawable badgeBackground = null;

	public TextView liveText = null;

	public LiveItemView(final Context context) {
		super(context);
		this.app = null;
		this.viewerCount = 0;
		this.flag = 0;
		this.item = null;
		this.avatar = null;
		this.nameText = null;
		this.priceText = null;
		this.countText = null;
		this.viewersIcon = null;
		this.liveBadge = null;
		this.badgeBackground = null;
		this.liveText = null;

		final int kind = 4;
		final OnClickListener onClickListener = new ClickDispatcher(kind, this);
		this.app = APP.instance;
		this.setBackgroundResource(R.drawable.list_background);
		this.setOnClickListener(onClickListener);
		(this.avatar = new ImageView(this.getContext())).setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Both sizes are 50 dp multiplied by density and truncated, so density 2.75 gives 137 px.
		this.avatar.setLayoutParams((android.view.ViewGroup.LayoutParams) new AbsoluteLayoutParams(
				(int) (50.0f * APP.density), (int) (50.0f * APP.density), 0, 0));
		(this.nameText = new TextView(this.getContext())).setTextSize(1, 13.0f);
		this.nameText.setTextColor(-13421773);
		this.nameText.setGravity(16);
		this.nameText.setEllipsize(TextUtils.TruncateAt.END);
		this.nameText.setSingleLine();
		(this.priceText = new TextView(this.getContext())).setTextSize(1, 13.0f);
		this.priceText.setTextColor(-8355712);
		this.priceText.setGravity(16);
		(this.countText = new TextView(this.getContext())).setTextSize(1, 13.0f);
		this.countText.setTextColor(-8355712);
		this.countText.setGravity(16);
		(this.viewersIcon = new ImageView(this.getContext())).setImageResource(R.drawable.viewers);
		// The icon is tinted with the same color value the price and count texts use.
		this.viewersIcon.setColorFilter(-8355712);
		(this.badgeBackground = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
				new int[] { -1048062, -1275112192 })).setCornerRadius(APP.density * 10.0f);
		(this.liveBadge = new AbsoluteLayout_V1(this.getContext())).setBackground((Drawable) this.badgeBackground);
		(this.liveText = new TextView(this.getContext())).setText("LIVE");
		this.liveText.setTextSize(1, 13.0f);
		this.liveText.setTextColor(-1);
		// Gravity 17 is Gravity.CENTER, centring the label inside the badge, whose only child it
		// is.
		this.liveText.setGravity(17);
		this.liveBadge.addView((View) this.liveText);
		// A ListView needs its rows to carry AbsListView.LayoutParams; this sets width and height
		// to 0.
		this.setLayoutParams((android.view.ViewGroup.LayoutParams) new AbsListView.LayoutParams(0, 0));
		this.addView((View) this.avatar);
		this.addView((View) this.nameText);
		this.addView((View) this.priceText);
		this.addView((View) this.countText);
		this.addView((View) this.viewersIcon);
		// Children draw in the order added, so the badge added last draws above earlier children
		// where they overlap.
		this.addView((View) this.liveBadge);
	}
}
