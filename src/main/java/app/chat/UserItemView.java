/*
 * Builds one list row for a RoomInfo entry: a 30 dp avatar at the top-left corner followed by
 * single-line name, time and count texts, added in that order. Taps go to a ClickDispatcher
 * created with kind 12 and this view. Only the avatar gets explicit AbsoluteLayoutParams here, and
 * the row gets a 0×0 AbsListView.LayoutParams, the type a ListView row must carry.
 */
package app.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.model.RoomInfo;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ClickDispatcher;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class UserItemView extends AbsoluteLayout_V1 {

	public APP app;

	public int pendingCount = 0;
	public int position;

	public int state;

	public RoomInfo item;

	public ImageView avatar;

	public TextView nameText;

	public TextView timeText;

	public TextView countText;

	public UserItemView(final Context context) {
		super(context);
		this.app = null;
		this.pendingCount = 0;
		this.state = 0;
		this.item = null;
		this.avatar = null;
		this.nameText = null;
		this.timeText = null;
		this.countText = null;
		// position starts at -1 rather than the 0 the other int fields get.
		this.position = -1;

		final int kind = 12;
		final OnClickListener onClickListener = new ClickDispatcher(kind, this);
		this.app = APP.instance;
		this.setLayoutParams((android.view.ViewGroup.LayoutParams) new AbsListView.LayoutParams(0, 0));
		this.setBackgroundResource(R.drawable.list_background);
		this.setOnClickListener(onClickListener);
		(this.avatar = new ImageView(this.getContext())).setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Both sizes are 30 dp multiplied by density and truncated, so density 2.75 gives 82 px.
		this.avatar.setLayoutParams((android.view.ViewGroup.LayoutParams) new AbsoluteLayoutParams(
				(int) (30.0f * APP.density), (int) (30.0f * APP.density), 0, 0));
		this.addView((View) this.avatar);
		(this.nameText = new TextView(this.getContext())).setTextSize(1, 13.0f);
		// Gravity 16 is Gravity.CENTER_VERTICAL; with single line and END ellipsize, long names
		// end in an ellipsis instead of wrapping.
		this.nameText.setGravity(16);
		this.nameText.setEllipsize(TextUtils.TruncateAt.END);
		this.nameText.setSingleLine();
		this.addView((View) this.nameText);
		(this.timeText = new TextView(this.getContext())).setTextSize(1, 10.0f);
		this.timeText.setGravity(16);
		this.timeText.setSingleLine();
		this.addView((View) this.timeText);
		(this.countText = new TextView(this.getContext())).setTextSize(1, 13.0f);
		this.countText.setGravity(16);
		this.countText.setSingleLine();
		this.addView((View) this.countText);
	}
}
