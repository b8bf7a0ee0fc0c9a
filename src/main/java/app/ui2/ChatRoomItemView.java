/*
 * Builds and fills one room row: a square avatar, a narrow status panel, and a detail panel with
 * rating, region, title, name and icons, separated by thin divider views. The constructor creates
 * every child once. Each call to bind(UserEntry) then replaces null text fields with empty
 * strings, sets texts, colours and visibility from the entry, and positions every child in
 * absolute pixels through APP layout helpers. Those positions are computed from width, inset and
 * app.density, so width and inset must be assigned before bind. The avatar image is loaded last
 * and is cleared again when the view leaves the window.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.chatui.DrawableFactory;
import app.ui.click.ClickDispatcher;
import androidx.core.graphics.drawable.DrawableCompat;
import imaging.ImageLoader;
import imaging.ImageRequest;
import app.model.AppState;
import app.model.UserEntry;
import androidx.core.content.ContextCompat;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class ChatRoomItemView extends AbsoluteLayout_V1 {
	//var
	public int width = 0;
	/**
	 * Row width and row height in pixels, set by the caller before bind. inset is also the side
	 * length of the square avatar at the row's origin, and the x offset where the panels to its
	 * right begin.
	 */
	public int inset = 0;

	/**
	 * The entry from the latest bind call. The visibility and avatar steps at the end of bind read
	 * it through this field rather than the parameter.
	 */
	public UserEntry roomInfo = null;

	//_core
	public ImageView avatarView = null;

	/**
	 * Status panel, 80dp wide, holding the video, chat, status and two price labels. The labels
	 * overlap, so bind decides which of them show.
	 */
	public AbsoluteLayout_V1 infoPanel = null;

	/**
	 * Only visible when the entry's stat is 1 and its say flag is 1; otherwise bind leaves it
	 * INVISIBLE.
	 */
	public TextView chatLabel = null;
	public TextView videoLabel = null;
	public TextView statusLabel = null;
	public TextView oneToManyLabel = null;
	public TextView oneToOneLabel = null;

	/**
	 * Detail panel filling the rest of the row width after the avatar, the status panel and two
	 * 1dp dividers.
	 */
	public AbsoluteLayout_V1 rightPanel = null;

	public TextView regionLabel = null;
	public TextView ratingLabel = null;
	public TextView nameLabel = null;
	public TextView titleLabel = null;

	/**
	 * volumeIcon is shown only when mic is 1, and nameLabel then moves right to make room for it.
	 */
	public ImageView volumeIcon = null;
	public ImageView moreInfoIcon = null;

	public AbsoluteLayout_V1 bottomDivider = null;

	/**
	 * 1dp line at x = inset, between the avatar and the status panel. topDivider is the matching
	 * 1dp line at inset + 81dp, between the status panel and the detail panel.
	 */
	public AbsoluteLayout_V1 leftDivider = null;
	public AbsoluteLayout_V1 topDivider = null;

	/**
	 * Shared app singleton, captured once. It supplies density, the current activity and the
	 * setViewLayout/setGroupLayout helpers that bind uses for every child.
	 */
	public final APP app;

	//constructor
	public ChatRoomItemView(final Context controller) {
		super(controller);

		// The whole row is one click target. The dispatcher is built with code 24 and this view,
		// so child views need no listeners of their own.
		final OnClickListener action = new ClickDispatcher(24, this);
		app = APP.instance;

		//set event
		setOnClickListener(action);
		setClickable(true);

		//View
		setBackgroundColor(0xFFF0F0F0);//背景底色
		{
			//avatar
			{
				avatarView = new ImageView(getContext());
				avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				addView(avatarView);
			}

			infoPanel = new AbsoluteLayout_V1(getContext());
			infoPanel.setBackgroundColor(Color.WHITE);
			addView(infoPanel);
			{
				//video
				{
					videoLabel = new TextView(getContext());

					videoLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
					videoLabel.setTextColor(Color.WHITE);
					videoLabel.setGravity(Gravity.CENTER);

					// Every text switch in this file picks its variant from
					// AppState.config.retryCount. Case 1 selects the simplified-character strings.
					// 0, 2 and any other value fall into default and select the
					// traditional-character strings.
					switch(AppState.config.retryCount) {
						default:
						case 0:
						case 2: {
							videoLabel.setText("視訊");
							break;
						}

						case 1: {
							videoLabel.setText("视讯");
							break;
						}
					}

					// Negative top padding of 3dp shifts the 13dp text upward inside its 13dp-tall
					// slot, which is set in bind.
					videoLabel.setPadding(0, (int) (app.density * -3), 0, 0);
					infoPanel.addView(videoLabel);
				}

				//chat
				{
					chatLabel = new TextView(getContext());

					chatLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
					chatLabel.setTextColor(Color.WHITE);
					chatLabel.setGravity(Gravity.CENTER);

					switch(AppState.config.retryCount) {
						default:
						case 0:
						case 2: {
							chatLabel.setText("聊天");
							break;
						}

						case 1: {
							chatLabel.setText("聊天");
							break;
						}
					}

					chatLabel.setPadding(0, (int) (app.density * -3), 0, 0);
					infoPanel.addView(chatLabel);
				}

				//status
				{
					statusLabel = new TextView(getContext());

					statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
					statusLabel.setTextColor(Color.WHITE);
					statusLabel.setGravity(Gravity.CENTER);
					statusLabel.setPadding(0, (int) (app.density * -3), 0, 0);

					infoPanel.addView(statusLabel);
				}

				//oneToMany
				{
					oneToManyLabel = new TextView(getContext());

					oneToManyLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
					oneToManyLabel.setGravity(Gravity.CENTER);
					oneToManyLabel.setTextColor(Color.WHITE);
					oneToManyLabel.setGravity(Gravity.CENTER);

					switch(AppState.config.retryCount) {
						default:
						case 0:
						case 2: {
							oneToManyLabel.setText("一對多");
							break;
						}

						case 1: {
							oneToManyLabel.setText("一对多");
							break;
						}
					}

					infoPanel.addView(oneToManyLabel);
				}

				//oneToOne
				{
					oneToOneLabel = new TextView(getContext());

					oneToOneLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
					oneToOneLabel.setGravity(Gravity.CENTER);
					oneToOneLabel.setTextColor(Color.WHITE);
					oneToOneLabel.setGravity(Gravity.CENTER);

					switch(AppState.config.retryCount) {
						default:
						case 0:
						case 2: {
							oneToOneLabel.setText("一對一");
							break;
						}

						case 1: {
							oneToOneLabel.setText("一对一");
							break;
						}
					}

					infoPanel.addView(oneToOneLabel);
				}
			}

			rightPanel = new AbsoluteLayout_V1(getContext());
			rightPanel.setBackgroundColor(Color.WHITE);
			addView(rightPanel);
			{
				//rating
				{
					ratingLabel = new TextView(getContext());

					ratingLabel.setTextColor(Color.WHITE);
					ratingLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					ratingLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

					rightPanel.addView(ratingLabel);
				}

				//region
				{
					regionLabel = new TextView(getContext());

					regionLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					regionLabel.setTextColor(Color.BLACK);
					regionLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

					rightPanel.addView(regionLabel);
				}

				//title
				{
					titleLabel = new TextView(getContext());

					titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					titleLabel.setTextColor(Color.BLACK);
					titleLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
					titleLabel.setPadding(0, (int) (app.density * -3), 0, 0);

					rightPanel.addView(titleLabel);
				}

				//playVolumn
				{
					// wrap(...).mutate() gives this view a drawable with its own state, so changes
					// to it do not reach other views that load the same resource.
					final Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.volume_b);
					final Drawable icon = DrawableCompat.wrap(drawable).mutate();

					icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

					volumeIcon = new ImageView(getContext());
					volumeIcon.setImageDrawable(icon);

					rightPanel.addView(volumeIcon);
				}

				//name
				{
					nameLabel = new TextView(getContext());
					nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

					nameLabel.setTextColor(0xFF2A579A);
					nameLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
					nameLabel.setSingleLine();
					nameLabel.setPadding(0, (int) (app.density * -1), 0, 0);

					rightPanel.addView(nameLabel);
				}

				//more
				{
					final Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.right_moreinfo);
					final Drawable icon = DrawableCompat.wrap(drawable).mutate();

					icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

					moreInfoIcon = new ImageView(getContext());
					moreInfoIcon.setImageDrawable(icon);

					rightPanel.addView(moreInfoIcon);
				}
			}

			bottomDivider = new AbsoluteLayout_V1(getContext());
			bottomDivider.setBackgroundColor(0xFFAA9966);
			addView(bottomDivider);

			//左側細線
			leftDivider = new AbsoluteLayout_V1(getContext());
			leftDivider.setBackgroundColor(0xFFAA9966);
			addView(leftDivider);

			//右側細線
			topDivider = new AbsoluteLayout_V1(getContext());
			topDivider.setBackgroundColor(0xFFAA9966);
			addView(topDivider);
		}
	}

	//event
	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		avatarView.setImageBitmap(null);
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	//method
	public final void bind(final UserEntry roomInfo) {
		// Runs in four stages: default null fields, set texts and colours, lay out every child
		// from width and inset, then set flag-driven visibility and start the avatar load. name,
		// title and photo are read into locals before the defaults are written, so the local
		// values may still be null. Only the fields on the entry are replaced.
		final int id = roomInfo.index;
		String title = roomInfo.title;
		String name = roomInfo.name;
		String tag = roomInfo.photo;
		String avatarUrl = roomInfo.photo;

		// Stored first because the final visibility and avatar steps read this.roomInfo.
		this.roomInfo = roomInfo;

		//replace null string
		if(roomInfo.description == null) {
			// These defaults write back into the caller's entry and persist after bind returns.
			// age and region are not defaulted here, and the equalsIgnoreCase calls on them below
			// need them to be non-null.
			roomInfo.description = "";
		}

		if(name == null) {
			roomInfo.name = "";
		}

		if(roomInfo.remark == null) {
			roomInfo.remark = "";
		}

		if(title == null) {
			roomInfo.title = "";
		}

		if(tag == null) {
			roomInfo.photo = "";
		}

		if(roomInfo.sex == null) {
			roomInfo.sex = "";
		}

		if(roomInfo.memo == null) {
			roomInfo.memo = "";
		}

		// This check runs after the empty-string default above. When photo was null, the group
		// image address therefore overwrites the "" written earlier, and the avatar step later
		// treats that address as a group image.
		if(avatarUrl == null) {
			roomInfo.photo = "http://media.example/images/group.gif";
		}

		//評級
		if(roomInfo.age.equalsIgnoreCase("0")) {
			switch(AppState.config.retryCount) {
				default:
				case 0:
				case 2: {
					ratingLabel.setText("普16+");
					break;
				}

				case 1: {
					ratingLabel.setText("16+");
					break;
				}
			}

			ratingLabel.setTextColor(0xFF449900);
		} else if(roomInfo.age.equalsIgnoreCase("2")) {
			switch(AppState.config.retryCount) {
				default:
				case 0:
				case 2: {
					ratingLabel.setText("輔18+");
					break;
				}

				case 1: {
					ratingLabel.setText("18+");
					break;
				}
			}

			ratingLabel.setTextColor(0xFFDD6600);
		} else if(roomInfo.age.equalsIgnoreCase("1")) {
			switch(AppState.config.retryCount) {
				default:
				case 0:
				case 2: {
					ratingLabel.setText("限21+");
					break;
				}

				case 1: {
					ratingLabel.setText("21+");
					break;
				}
			}

			ratingLabel.setTextColor(0xFFCC0000);
		} else {
			switch(AppState.config.retryCount) {
				default:
				case 0:
				case 2: {
					ratingLabel.setText("普16+");
					break;
				}

				case 1: {
					ratingLabel.setText("16+");
					break;
				}
			}

			ratingLabel.setTextColor(0xFF449900);
		}

		//隱藏
		chatLabel.setVisibility(View.INVISIBLE);
		videoLabel.setVisibility(View.INVISIBLE);
		statusLabel.setVisibility(View.VISIBLE);

		//預設顏色
		oneToManyLabel.setTextColor(0xFFffffff);
		oneToOneLabel.setTextColor(0xFFffffff);

		//空閒
		if(roomInfo.stat == 1) {
			switch(AppState.config.retryCount) {
				default:
				case 0:
				case 2: {
					statusLabel.setText("空閒中");
					break;
				}

				case 1: {
					statusLabel.setText("空闲中");
					break;
				}
			}

			infoPanel.setBackgroundColor(0xFFFFFFFF);

			chatLabel.setTextColor(0xFF99004E);
			videoLabel.setTextColor(0xE6004E99);
			oneToManyLabel.setTextColor(0xFF666666);
			oneToOneLabel.setTextColor(0xFF666666);
			chatLabel.setVisibility(View.VISIBLE);
			videoLabel.setVisibility(View.VISIBLE);
			statusLabel.setVisibility(View.INVISIBLE);
		} else if(roomInfo.stat == 2) {         //一多
			switch(AppState.config.retryCount) {
				default:
				case 0:
				case 2: {
					statusLabel.setText("一多中");
					break;
				}

				case 1: {
					statusLabel.setText("一多中");
					break;
				}
			}

			infoPanel.setBackgroundColor(0xFFD934B4);
		} else if(roomInfo.stat == 3) {     // 一一
			switch(AppState.config.retryCount) {
				default:
				case 0:
				case 2: {
					statusLabel.setText("一一中");
					break;
				}

				case 1: {
					statusLabel.setText("一一中");
					break;
				}
			}

			infoPanel.setBackgroundColor(0xFFFF0000);
		} else {
			switch(AppState.config.retryCount) {
				default:
				case 0:
				case 2: {
					statusLabel.setText("休息");
					break;
				}

				case 1: {
					statusLabel.setText("休息");
					break;
				}
			}

			infoPanel.setBackgroundColor(0xFF999999);
		}

		titleLabel.setText(roomInfo.title);
		nameLabel.setText(roomInfo.name);

		// Only "cn" and "tw" are translated, ignoring case. Any other region code is shown as it
		// arrives, for example "jp" shows "jp".
		if(roomInfo.region.equalsIgnoreCase("cn")) {
			switch(AppState.config.retryCount) {
				default:
				case 0:
				case 2: {
					regionLabel.setText("大陸");
					break;
				}

				case 1: {
					regionLabel.setText("大陆");
					break;
				}
			}
		} else if(roomInfo.region.equalsIgnoreCase("tw")) {
			switch(AppState.config.retryCount) {
				default:
				case 0:
				case 2: {
					regionLabel.setText("台灣");
					break;
				}

				case 1: {
					regionLabel.setText("台湾");
					break;
				}
			}
		} else {
			regionLabel.setText(roomInfo.region);
		}

		// showType 5 or 2 hides the one-to-many price. The closed text is still set even though
		// the label is INVISIBLE.
		if(roomInfo.showType == 5 || roomInfo.showType == 2) {               //關閉
			switch(AppState.config.retryCount) {
				default:
				case 0:
				case 2: {
					oneToManyLabel.setText(" 一對多  關閉");
					break;
				}

				case 1: {
					oneToManyLabel.setText("一对多  关闭");
					break;
				}
			}

			oneToManyLabel.setVisibility(View.INVISIBLE);
		} else {                //normal
			// Prices up to 10 get a space on each side so short numbers take more width. pay2 = 8
			// formats as "一對多  8  點", while pay2 = 20 formats as "一對多 20 點".
			final String space = (roomInfo.pay2 > 10) ? "" : " ";
			final int memberCount = roomInfo.pay2;

			switch(AppState.config.retryCount) {
				default:
				case 0:
				case 2: {
					oneToManyLabel.setText(String.format("一對多 %s%d%s 點", space, memberCount, space));
					break;
				}

				case 1: {
					oneToManyLabel.setText(String.format("一对多 %s%d%s 点", space, memberCount, space));
					break;
				}
			}

			oneToManyLabel.setVisibility(View.VISIBLE);
		}

		// Only showType 4 hides the one-to-one price. This test is independent of the one above,
		// so both labels can be hidden together.
		if(roomInfo.showType == 4) {             //關閉
			switch(AppState.config.retryCount) {
				default:
				case 0:
				case 2: {
					oneToOneLabel.setText(" 一對一  關閉");
					break;
				}

				case 1: {
					oneToOneLabel.setText(" 一对一  关闭");
					break;
				}
			}

			oneToOneLabel.setVisibility(View.INVISIBLE);
		} else {              //normal
			switch(AppState.config.retryCount) {
				default:
				case 0:
				case 2: {
					oneToOneLabel.setText(String.format("一對一 %d 點", roomInfo.points));
					break;
				}

				case 1: {
					oneToOneLabel.setText(String.format("一对一 %d 点", roomInfo.points));
					break;
				}
			}

			oneToOneLabel.setVisibility(View.VISIBLE);
		}

		// Positions are x, y, width, height in pixels. With inset = 300, width = 1080 and density
		// = 3, the status panel starts at x 303 with width 240, the second divider sits at 543,
		// and the detail panel starts at 546 with width 1080 − 300 − 246 = 534.
		app.setViewLayout(avatarView, 0, 0, inset, inset);

		//left edge line
		app.setGroupLayout(leftDivider, inset, (int) (0 * app.density), (int) (1 * app.density), inset);

		//INFO_BAR
		app.setGroupLayout(infoPanel, inset + (int) (1 * app.density), 0, (int) (80 * app.density), inset);
		{
			app.setViewLayout(videoLabel, (int) (5 * app.density), (int) (4 * app.density), (int) (35 * app.density), (int) (13 * app.density));
			app.setViewLayout(chatLabel, (int) (40 * app.density), (int) (4 * app.density), (int) (35 * app.density), (int) (13 * app.density));

			app.setViewLayout(statusLabel, (int) (5 * app.density), (int) (4 * app.density), (int) (70 * app.density), (int) (13 * app.density));
			app.setViewLayout(oneToManyLabel, (int) (5 * app.density), (int) (17 * app.density), (int) (70 * app.density), (int) (15 * app.density));
			app.setViewLayout(oneToOneLabel, (int) (5 * app.density), (int) (32 * app.density), (int) (70 * app.density), (int) (15 * app.density));
		}

		//right edge line
		app.setGroupLayout(topDivider, inset + (int) (81 * app.density), (int) (0 * app.density), (int) (1 * app.density), inset);

		//INFO_ROOMDETAIL
		app.setGroupLayout(rightPanel, inset + (int) (82 * app.density), 0, (width - inset - (int) (82 * app.density)), inset);
		{
			app.setViewLayout(ratingLabel, (int) (5 * app.density), (int) (5 * app.density), (int) (40 * app.density), (int) (20 * app.density));
			app.setViewLayout(regionLabel, (int) (5 * app.density), (int) (25 * app.density), (int) (40 * app.density), (int) (20 * app.density));
			// The title gets the detail-panel width minus its 52dp left offset and 25dp on the
			// right for the more-info icon. In the example above that is 534 − 156 − 75 = 303px.
			app.setViewLayout(titleLabel, (int) (52 * app.density), (int) (5 * app.density), (width - inset - (int) (82 * app.density) - (int) (52 * app.density) - (int) (25 * app.density)), (int) (20 * app.density));
			app.setViewLayout(volumeIcon, (int) (52 * app.density), (int) (29 * app.density), (int) (12 * app.density), (int) (12 * app.density));

			//playable
			if(roomInfo.mic == 1) {
				// The volume icon occupies x 52–64dp, so with mic on the name starts at 69dp,
				// leaving a 5dp gap after the icon.
				app.setViewLayout(nameLabel, (int) (69 * app.density), (int) (25 * app.density), (int) (60 * app.density), (int) (20 * app.density));
			} else {
				app.setViewLayout(nameLabel, (int) (52 * app.density), (int) (25 * app.density), (int) (60 * app.density), (int) (20 * app.density));
			}

			DrawableFactory.layoutViewCentered(inset, (int) (14 * app.density), 2, app, moreInfoIcon, (width - inset - (int) (82 * app.density)), (int) (14 * app.density), (int) (14 * app.density));
		}

		//ground edge line
		app.setGroupLayout(bottomDivider, 0, inset - (int) (1 * app.density), width, (int) (1 * app.density));

		// Overrides the stat 1 branch above. Even on an idle row, video and chat become visible
		// only when cam or say is 1.
		videoLabel.setVisibility(View.INVISIBLE);
		chatLabel.setVisibility(View.INVISIBLE);
		volumeIcon.setVisibility(View.INVISIBLE);

		//空閒
		if(this.roomInfo.stat == 1) {
			if(this.roomInfo.cam == 1) {
				videoLabel.setVisibility(View.VISIBLE);
			}

			if(this.roomInfo.say == 1) {
				chatLabel.setVisibility(View.VISIBLE);
			}
		}

		if(this.roomInfo.mic == 1) {
			volumeIcon.setVisibility(View.VISIBLE);
		}

		// A real photo is loaded only when icon is non-null, photo is non-empty and photo does not
		// contain "group". Every other case shows the bundled group drawable. Both paths skip
		// loading once the current activity is destroyed.
		if(this.roomInfo.icon != null && !this.roomInfo.photo.equalsIgnoreCase("") && !this.roomInfo.photo.contains("group")) {
			if(!app.currentActivity.isDestroyed()) {
				final String url = this.roomInfo.photo;
				final ImageRequest imageRequest = ImageLoader.with(getContext()).load(url);
				imageRequest.dontAnimate();
				// The group drawable shows while the photo loads and when it fails, and
				// dontAnimate prevents a fade when the image arrives.
				imageRequest.placeholder = R.drawable.group;
				imageRequest.into(avatarView);
			}
		} else {
			if(!app.currentActivity.isDestroyed()) {
				final ImageRequest imageRequest = ImageLoader.with(getContext()).load(R.drawable.group);
				imageRequest.dontAnimate();
				imageRequest.into(avatarView);
			}
		}
	}
}
