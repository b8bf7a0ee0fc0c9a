/*
 * Shows one room or chat entry as a rounded card with an avatar, two single-line texts, an add
 * button, a row of small badges and a red toast pill, all placed by absolute coordinates in
 * density-scaled pixels. bindRoom is the entry point: it reads the slot at selectedIndex from
 * app.pageManager into currentItem, starts the avatar load, then runs updateAddButton,
 * updateTitles, updateBadges and layoutCard. layoutCard measures the texts, sizes the card and
 * positions every child, then calls layoutToast. AppState.config drives most choices: channelTag
 * "LA" or "LU" selects a flat layout with no avatar, and retryCount selects between two sets of
 * strings. showLoginStatus is a static helper that picks a message from a Bundle and posts it
 * through the shared APP instance.
 */
package app.chatui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.util.Locale;

import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.model.UserEntry;
import app.ui.AbsoluteLayoutParams;
import androidx.core.content.ContextCompat;
import imaging.ImageLoader;
import imaging.ImageRequest;
import app.connectivity.ActionReceiver;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class RoomCardView extends AbsoluteLayout_V1 {
	/**
	 * Card geometry in pixels. layoutCard recomputes these four fields, and setGroupLayout places
	 * this view with them. If currentItem.mode is neither 1 nor 2, the insets and itemHeight keep
	 * their values from the previous call.
	 */
	public int leftInset = 0;
	public int topInset = 0;
	public int contentWidth = 0;
	public int itemHeight = 0;
	public AbsoluteLayout_V1 overlayLayout = null;
	public TextView toastView = null;
	public TextView messageBadge = null;
	public TextView chatBadge = null;
	public TextView countryBadge = null;
	public ImageView avatarView = null;
	public TextView titleView = null;
	public TextView subtitleView = null;
	public TextView ageBadge = null;
	public TextView regionLabel = null;
	public Button addButton = null;
	/**
	 * Avatar address last used. bindRoom fills it with a default group image address when it is
	 * null or empty, and replaces it with the real avatar address when that address does not
	 * contain "group".
	 */
	public String imageUrl = "";
	/**
	 * Index passed to app.pageManager.getSlot by bindRoom and layoutToast. It stays -1 until a
	 * caller assigns a real slot.
	 */
	public int selectedIndex = -1;
	/**
	 * Null until bindRoom runs. updateAddButton, updateTitles, updateBadges and layoutCard all
	 * dereference it, so bindRoom must succeed before any of them is called.
	 */
	public ChatStickView currentItem = null;
	/**
	 * Result of the last updateBadges call. When it is null, layoutCard hides the whole badge row.
	 */
	public UserEntry badgeInfo = null;

	public final ChatClickListener actionHandler = new ChatClickListener(this, 0);
	public final ChatClickListener rowHandler = new ChatClickListener(this, 1);
	public final ActionReceiver updateHandler = new ActionReceiver(16, this);
	public final ChatClickListener iconHandler = new ChatClickListener(this, 2);
	/**
	 * The shared APP instance, captured once at construction. It supplies the screen size, the
	 * page manager, layout helpers and main-thread posting.
	 */
	public final APP app = APP.instance;

	/**
	 * Static helper: getClass() on popupTipView throws NullPointerException at once if the view is
	 * null, and event must also be non-null. A missing "STAT" key reads as "", matches no branch
	 * and keeps the generic system-error text. The branches compare case-insensitively and the
	 * first match wins. Each branch picks one of two strings by retryCount: 1 gets one variant,
	 * and every other value gets the other.
	 */
	public static void showLoginStatus(RoomCardView popupTipView, Bundle event) {
		popupTipView.getClass();
		String tipMessage = "\u7cfb\u7edf\u9519\u8bef\uff01\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01";

		AppConfig config = AppState.config;
		if (config.retryCount != 1) {
			tipMessage = "\u7cfb\u7d71\u932f\u8aa4\uff01\u8acb\u7a0d\u5019\u5617\u8a66\uff01";
		}

		if (event.getString("STAT", "").equalsIgnoreCase("NICKNAME")) {
			if (config.retryCount != 1) {
				tipMessage = "\u5e33\u865f\u683c\u5f0f\u932f\u8aa4\uff01";
			} else {
				tipMessage = "\u8d26\u53f7\u683c\u5f0f\u9519\u8bef\uff01";
			}
		} else if (event.getString("STAT", "").equalsIgnoreCase("PASSWORD")) {
			if (config.retryCount != 1) {
				tipMessage = "\u5bc6\u78bc\u683c\u5f0f\u932f\u8aa4\uff01";
			} else {
				tipMessage = "\u5bc6\u7801\u683c\u5f0f\u9519\u8bef\uff01";
			}
		} else if (event.getString("STAT", "").equalsIgnoreCase("RE")) {
			if (config.retryCount != 1) {
				tipMessage = "\u767b\u5165\u5931\u6557\uff0c\u8acb\u518d\u8a66\u4e00\u6b21\uff01";
			} else {
				tipMessage = "\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u518d\u8a66\u4e00\u6b21\uff01";
			}
		} else if (event.getString("STAT", "").equalsIgnoreCase("UID_LOGON_ERR")) {
			if (config.retryCount != 1) {
				tipMessage = "\u767b\u5165\u5931\u6557\uff0c\u5e33\u865f\u6216\u5bc6\u78bc\u932f\u8aa4\uff01";
			} else {
				tipMessage = "\u767b\u5f55\u5931\u8d25\uff0c\u8d26\u53f7\u6216\u5bc6\u7801\u9519\u8bef\uff01";
			}
		} else if (event.getString("STAT", "").equalsIgnoreCase("NETWORK")) {
			if (config.retryCount != 1) {
				tipMessage = "\u7db2\u8def\u72c0\u614b\u7570\u5e38\uff01";
			} else {
				tipMessage = "\u7f51\u8def\u72b6\u6001\u5f02\u5e38\uff01";
			}
		} else if (event.getString("STAT", "").equalsIgnoreCase("RE")) {
			if (config.retryCount != 1) {
				tipMessage = "\u7cfb\u7d71\u5fd9\u788c\u4e2d\uff0c\u8acb\u7a0d\u5019\uff01";
			} else {
				tipMessage = "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u5019\uff01";
			}
		}

		// Hands the chosen text to APP.runOnMainThread with code 0, so the caller does not need to
		// be on the UI thread.
		popupTipView.app.runOnMainThread(0, tipMessage);
		event.toString();
	}

	/**
	 * Recomputes all geometry from the current texts, the add button's visibility and
	 * currentItem.mode. Worked example at density 2, with the add button hidden and a
	 * channel tag other than LA/LU: a 100 px title and an 80 px subtitle give 100 + 70 + 30 = 200
	 * px. That is then capped at screenWidth - 180 and raised to at least 180.
	 */
	public final void layoutCard() {
		// isShown() is true only when this view and every ancestor are visible and attached to a
		// window. A hidden card keeps its old geometry until layoutCard is called again after it
		// is shown.
		if (!isShown()) {
			return;
		}

		// Wrapping at screenWidth makes getLineWidth(0) the natural pixel width of the first line,
		// never more than the screen width. That width drives contentWidth below.
		StaticLayout titleLayout = new StaticLayout(titleView.getText(), titleView.getPaint(), app.screenWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		StaticLayout subtitleLayout = new StaticLayout(subtitleView.getText(), subtitleView.getPaint(), app.screenWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		// 35dp is reserved for the avatar. It is dropped for "LA" and "LU", where the avatar is
		// hidden further down.
		int extraWidth = (int)(APP.density * 35.0F);
		AppConfig config = AppState.config;

		// isLastOrder only means channelTag is "LA". It is reused at the height and avatar
		// decisions below, together with the "LU" check.
		boolean isLastOrder = config.channelTag.equalsIgnoreCase("LA");

		String channelTag = config.channelTag;
		if (isLastOrder || channelTag.equalsIgnoreCase("LU")) {
			extraWidth = 0;
		}

		// addButton visibility is set by updateAddButton before this runs. A visible button adds
		// another 35dp to the width and tightens the cap from 90dp to 135dp.
		if (!addButton.isShown()) {
			if (titleLayout.getLineWidth(0) > subtitleLayout.getLineWidth(0)) {
				contentWidth = (int)(titleLayout.getLineWidth(0)) + extraWidth + (int)(APP.density * 15.0F);
			} else {
				contentWidth = (int)(subtitleLayout.getLineWidth(0)) + extraWidth + (int)(APP.density * 15.0F);
			}
			
			// Mode 1 caps the width against screenWidth, and mode 2 against screenHeight. For
			// example, at density 2 with screenWidth 720, mode 1 caps contentWidth at 720 - 180 =
			// 540 px.
			if (currentItem.mode == 1) {
				leftInset = (int)(APP.density * 3.0F);
				boolean flagLa = channelTag.equalsIgnoreCase("LA");

				if (flagLa || channelTag.equalsIgnoreCase("LU")) {
					leftInset = 0;
				}

				topInset = (int)(48.0F * APP.density);
				if (contentWidth > app.screenWidth - (int)(90.0F * APP.density)) {
					contentWidth = app.screenWidth - (int)(90.0F * APP.density);
				}
				itemHeight = (int)(35.0F * APP.density);
			} else if (currentItem.mode == 2) {
				// In mode 2 the card normally sits 3dp from the top-left. For "LA"/"LU" it moves
				// to x 0 and drops to 45dp, the same horizontal choice that mode 1 makes.
				leftInset = (int)(APP.density * 3.0F);
				topInset = (int)(APP.density * 3.0F);
				boolean flagLa = channelTag.equalsIgnoreCase("LA");

				if (flagLa	 || channelTag.equalsIgnoreCase("LU")) {
					leftInset = 0;
					topInset = (int)(APP.density * 45.0F);
				}

				if (contentWidth > app.screenHeight - (int)(90.0F * APP.density)) {
					contentWidth = app.screenHeight - (int)(90.0F * APP.density);
				}
				itemHeight = (int)(35.0F * APP.density);
			}
		} else {
			if (titleLayout.getLineWidth(0) > subtitleLayout.getLineWidth(0)) {
				contentWidth = (int)(titleLayout.getLineWidth(0)) + extraWidth + (int)(35.0F * APP.density) + (int)(APP.density * 15.0F);
			} else {
				contentWidth = (int)(subtitleLayout.getLineWidth(0)) + extraWidth + (int)(35.0F * APP.density) + (int)(APP.density * 15.0F);
			}

			// Same mode split as above, but with the 135dp cap. For example, at density 2 with
			// screenWidth 720, the limit is 720 - 270 = 450 px.
			if (currentItem.mode == 1) {
				leftInset = (int)(APP.density * 3.0F);
				boolean flagLa = channelTag.equalsIgnoreCase("LA");

				if (flagLa || channelTag.equalsIgnoreCase("LU")) {
					leftInset = 0;
				}

				topInset = (int)(48.0F * APP.density);
				if (contentWidth > app.screenWidth - (int)(135.0F * APP.density)) {
					contentWidth = app.screenWidth - (int)(135.0F * APP.density);
				}
				itemHeight = (int)(35.0F * APP.density);
			} else if (currentItem.mode == 2) {
				leftInset = (int)(APP.density * 3.0F);
				topInset = (int)(APP.density * 3.0F);
				boolean flagLa = channelTag.equalsIgnoreCase("LA");
				if (flagLa || channelTag.equalsIgnoreCase("LU")) {
					leftInset = 0;
					topInset = (int)(APP.density * 45.0F);
				}

				if (contentWidth > app.screenHeight - (int)(135.0F * APP.density)) {
					contentWidth = app.screenHeight - (int)(135.0F * APP.density);
				}
				itemHeight = (int)(35.0F * APP.density);
			}
		}

		// The 90dp floor is applied after the cap, so on a very small screen the floor wins over
		// the cap.
		if (contentWidth < (int)(90.0F * APP.density)) {
			contentWidth = (int)(90.0F * APP.density);
		}

		// The add button is a 32dp square pinned to the right edge, 1dp from the top. For example,
		// with contentWidth 200 at density 2 it sits at x 136 and is 64 px wide.
		app.setViewLayout(addButton, contentWidth - (int)(32.0F * APP.density), (int)(1.0F * APP.density), (int)(32.0F * APP.density), (int)(32.0F * APP.density));

		// "LA"/"LU" cards get 14dp of extra height for the badge row, which starts at itemHeight +
		// 1dp and is 13dp tall.
		if (isLastOrder || channelTag.equalsIgnoreCase("LU")) {
			app.setGroupLayout(this, leftInset, topInset, contentWidth, itemHeight + (int)(14.0F * APP.density));
		} else {
			app.setGroupLayout(this, leftInset, topInset, contentWidth, itemHeight);
		}

		// The overlay covers the whole pill. A corner radius of itemHeight / 2 gives the pill
		// fully round ends.
		app.setGroupLayout(overlayLayout, 0, 0, contentWidth, itemHeight);
		GradientDrawable backgroundGradient = new GradientDrawable();
		backgroundGradient.setCornerRadius((float) itemHeight / 2.0F);
		setBackground(backgroundGradient);

		if (!isLastOrder && !channelTag.equalsIgnoreCase("LU")) {
			// The avatar is inset 1.5dp on each side and is itemHeight - 3dp square. For example,
			// at density 2, itemHeight 70 gives a 64 px avatar at (3, 3).
			app.setViewLayout(avatarView, (int)(1.5D * (double)APP.density), (int)(1.5D * (double)APP.density), itemHeight - (int)(3.0F * APP.density), itemHeight - (int)(3.0F * APP.density));
			avatarView.setVisibility(View.VISIBLE);
			int textLeftMargin;
			if (!addButton.isShown()) {
				// Both text lines start right after the avatar. They are 45dp narrower than the
				// card, or 70dp narrower when the add button takes the right end.
				textLeftMargin = itemHeight - (int)(3.0F * APP.density);
				app.setViewLayout(titleView, textLeftMargin, (int)(3.0F * APP.density), contentWidth - (int)(45.0F * APP.density), (int)(13.0F * APP.density));
				app.setViewLayout(subtitleView, textLeftMargin, (int)(18.0F * APP.density), contentWidth - (int)(45.0F * APP.density)	, (int)(13.0F * APP.density));
			} else {
				textLeftMargin = itemHeight - (int)(3.0F * APP.density);
				app.setViewLayout(titleView, textLeftMargin, (int)(3.0F * APP.density), contentWidth - (int)(70.0F * APP.density), (int)(13.0F * APP.density));
				app.setViewLayout(subtitleView, textLeftMargin, (int)(18.0F * APP.density), contentWidth - (int)(70.0F * APP.density), (int)(13.0F * APP.density));
			}
		} else {
			avatarView.setVisibility(View.INVISIBLE);
			// For "LA"/"LU" the overlay is shifted left by itemHeight / 3 and widened by the same
			// amount, so it reaches past the card's left edge. Integer.MIN_VALUE as ARGB is
			// 0x80000000, a half-transparent black.
			int textLeftMargin = -itemHeight / 3;
			app.setGroupLayout(overlayLayout, textLeftMargin, 0, contentWidth + itemHeight / 3, itemHeight);
			GradientDrawable overlayGradient = new GradientDrawable();
			overlayGradient.setColor(Integer.MIN_VALUE);
			overlayGradient.setCornerRadius((float) itemHeight / 3.0F);
			overlayLayout.setBackground(overlayGradient);
			// Colour 0 with a zero radius makes the card's own background transparent and square,
			// so only the overlay's shape shows.
			backgroundGradient.setColor(0);
			backgroundGradient.setCornerRadius(0.0F);
			setBackground(backgroundGradient);

			// Without the avatar the text starts at 9dp. A visible add button takes another 35dp
			// off the text width.
			if (!addButton.isShown()) {
				app.setViewLayout(titleView, (int)(9.0F * APP.density), (int)(3.0F * APP.density), contentWidth - (int)(6.0F * APP.density), (int)(13.0F * APP.density));
				app.setViewLayout(subtitleView, (int)(9.0F * APP.density), (int)(18.0F * APP.density), contentWidth - (int)(6.0F * APP.density), (int)(13.0F * APP.density));
			} else {
				app.setViewLayout(titleView, (int)(9.0F * APP.density), (int)(3.0F * APP.density), contentWidth - (int)(6.0F * APP.density) - (int)(35.0F * APP.density), (int)(13.0F * APP.density));
				app.setViewLayout(subtitleView, (int)(9.0F * APP.density), (int)(18.0F * APP.density), contentWidth - (int)(6.0F * APP.density) - (int)(35.0F * APP.density), (int)(13.0F * APP.density));
			}
		}

		// Refreshes badgeInfo from current state before the badge row reads it.
		updateBadges();
		if (badgeInfo != null) {
			ageBadge.setVisibility(View.VISIBLE);
			regionLabel.setVisibility(View.VISIBLE);
			// The badge row sits just below the pill. The age badge is at 3dp and 27dp wide, and
			// the region badge is at 31dp. Up to three flag badges follow from 45dp, each 14dp
			// further right, in the order mic, say, cam. For example, with mic 0, say 1 and cam 1,
			// chatBadge sits at 45dp and messageBadge at 59dp.
			app.setViewLayout(ageBadge, (int)(3.0F * APP.density), itemHeight + (int)(1.0F * APP.density), (int)(27.0F * APP.density), (int)(13.0F * APP.density));
			app.setViewLayout(regionLabel, (int)(31.0F * APP.density), itemHeight + (int)(1.0F * APP.density), (int)(13.0F * APP.density), (int)(13.0F * APP.density));

			messageBadge.setVisibility(View.INVISIBLE);
			chatBadge.setVisibility(View.INVISIBLE);
			countryBadge.setVisibility(View.INVISIBLE);

			// tagCount counts only the flags already shown, so visible badges pack left with no
			// gaps.
			int tagCount = 0;
			if (badgeInfo.mic == 1) {
				countryBadge.setVisibility(View.VISIBLE);
				app.setViewLayout(countryBadge, (int)(45.0F * APP.density) + (int)(14.0F * APP.density) * tagCount, itemHeight + (int)(1.0F * APP.density), (int)(13.0F * APP.density), (int)(13.0F * APP.density));
				++tagCount;
			}

			if (badgeInfo.say == 1) {
				chatBadge.setVisibility(View.VISIBLE);
				app.setViewLayout(chatBadge, (int)(45.0F * APP.density) + (int)(14.0F * APP.density) * tagCount, itemHeight + (int)(1.0F * APP.density), (int)(13.0F * APP.density), (int)(13.0F * APP.density));
				++tagCount;
			}

			if (badgeInfo.cam == 1) {
				messageBadge.setVisibility(View.VISIBLE);
				app.setViewLayout(messageBadge, (int)(45.0F * APP.density) + (int)(14.0F * APP.density) * tagCount, itemHeight + (int)(1.0F * APP.density), (int)(13.0F * APP.density), (int)(13.0F * APP.density));
			}
		} else {
			// With no badge info, every badge is hidden so no stale row stays on screen.
			ageBadge.setVisibility(View.INVISIBLE);
			regionLabel.setVisibility(View.INVISIBLE);
			messageBadge.setVisibility(View.INVISIBLE);
			chatBadge.setVisibility(View.INVISIBLE);
			countryBadge.setVisibility(View.INVISIBLE);
		}

		channelTag.equalsIgnoreCase("LU");
		// The toast is re-placed after the card geometry is settled.
		layoutToast();
	}

	/**
	 * Sizes the toast pill to its text plus 8dp, with a floor of 16dp, and places it at (5dp,
	 * 20dp) with a height of 16dp. For example, at density 2 a 20 px text gives 36 px, and empty
	 * text gives 16 px, raised to 32 px. It reads the slot again from pageManager, so
	 * getSlot(selectedIndex) must return non-null here.
	 */
	public final void layoutToast() {
		StaticLayout layout = new StaticLayout(toastView.getText(), toastView.getPaint(), app.screenWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
		int toastWidth = (int)(layout.getLineWidth(0) + APP.density * 8.0F);
		if (toastWidth < (int)(APP.density * 16.0F)) {
			toastWidth = (int)(APP.density * 16.0F);
		}

		ChatStickView item = app.pageManager.getSlot(selectedIndex);
		
		if (item.mode == 1) {
			app.setViewLayout(toastView, (int)(5.0F * APP.density), (int)(20.0F * APP.density), toastWidth, (int)(16.0F * APP.density));
		} else {
			app.setViewLayout(toastView, (int)(5.0F * APP.density), (int)(20.0F * APP.density), toastWidth, (int)(16.0F * APP.density));
		}

	}

	/**
	 * Builds every child once, and addView order sets drawing order: the overlay at the back, then
	 * avatar, texts, add button, toast and badges. Sizes use text size unit 1 (dp) and
	 * density-scaled pixels. Until bindRoom and layoutCard run, most children have no real
	 * position.
	 */
	public RoomCardView(Context context) {
		super(context);
		setBackgroundColor(0);
		overlayLayout = new AbsoluteLayout_V1(getContext());
		overlayLayout.setBackgroundColor(Integer.MIN_VALUE);
		addView(overlayLayout);

		avatarView = new ImageView(getContext());
		avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarView.setLayoutParams(new AbsoluteLayoutParams((int)(APP.density * 34.0F), (int)(APP.density * 34.0F), 0, 0));
		addView(avatarView);

		titleView = new TextView(getContext());
		titleView.setTextSize(1, 11.0F);
		titleView.setTextColor(-1);
		// Gravity 16 centres the text vertically. The single line with an END ellipsis keeps the
		// text from wrapping, which the one-line width measurement in layoutCard relies on.
		titleView.setGravity(16);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setSingleLine();
		addView(titleView);

		subtitleView = new TextView(getContext());
		subtitleView.setTextColor(-1);
		subtitleView.setTextSize(1, 11.0F);
		subtitleView.setGravity(16);
		subtitleView.setEllipsize(TextUtils.TruncateAt.END);
		subtitleView.setSingleLine();
		addView(subtitleView);

		GradientDrawable buttonBackground = new GradientDrawable();
		buttonBackground.setCornerRadius(APP.density * 16.0F);

		Drawable addIcon = ContextCompat.getDrawable(getContext(), R.drawable.v_add);
		addButton = new Button(getContext());
		addButton.setCompoundDrawablesWithIntrinsicBounds(addIcon, (Drawable)null, (Drawable)null, (Drawable)null);
		// Left padding of 8dp insets the add or check icon from the round button edge.
		addButton.setPadding((int)(16.0F * APP.density / 2.0F), 0, 0, 0);
		addButton.setBackground(buttonBackground);
		addView(addButton);

		// The toast starts hidden. showToast is the only method here that makes it visible.
		if (toastView == null) {
			toastView = new TextView(getContext());
			toastView.setTextSize(1, 12.0F);
			toastView.setTextColor(-1);
			toastView.setGravity(17 /* CENTER */);
			toastView.setEllipsize(TextUtils.TruncateAt.END);
			toastView.setSingleLine();

			GradientDrawable toastBackground = new GradientDrawable();
			toastBackground.setColor(-65536);
			toastBackground.setCornerRadius(APP.density * 8.0F);
			toastView.setBackground(toastBackground);
			addView(toastView);
		}

		toastView.setVisibility(INVISIBLE);
		
		GradientDrawable ageBackground = new GradientDrawable();
		ageBackground.setColor(-855638017);
		// The stroke uses colour 0, so the border is transparent until updateBadges replaces this
		// background with a coloured stroke.
		ageBackground.setStroke((int)APP.density, 0);
		ageBackground.setCornerRadius(APP.density * 4.0F);
		ageBadge = new TextView(getContext());
		ageBadge.setBackground(ageBackground);
		ageBadge.setTextColor(-1);
		ageBadge.setTextSize(1, 11.0F);
		ageBadge.setPadding(0, (int)(APP.density * -1.0F), 0, 0);
		ageBadge.setGravity(17/* CENTER */);
		ageBadge.setVisibility(View.INVISIBLE);
		addView(ageBadge);

		GradientDrawable regionBackground = new GradientDrawable();
		regionBackground.setColor(-1291845632);
		regionBackground.setCornerRadius(APP.density * 2.0F);
		regionLabel = new TextView(getContext());
		regionLabel.setBackground(regionBackground);
		regionLabel.setTextColor(-1);
		regionLabel.setTextSize(1, 11.0F);
		regionLabel.setShadowLayer(APP.density * 1.0F, APP.density * 0.5F, APP.density * 0.5F, -16777216);
		regionLabel.setPadding(0, (int)(APP.density * -1.0F), 0, 0);
		regionLabel.setGravity(17/* CENTER */);
		regionLabel.setVisibility(View.INVISIBLE);
		addView(regionLabel);

		GradientDrawable countryBackground = new GradientDrawable();
		countryBackground.setCornerRadius(APP.density * 6.5F);
		countryBackground.setColor(-1179529);
		countryBackground.setStroke((int)DrawableFactory.scale(APP.density, APP.density, APP.density, APP.density, 0.5), -10066330);
		countryBadge = new TextView(getContext());
		countryBadge.setBackground(countryBackground);
		countryBadge.setTextColor(-1);
		countryBadge.setTextSize(1, 11.0F);
		countryBadge.setPadding(0, (int)(APP.density * -1.0F), 0, 0);
		countryBadge.setGravity(17 /* CENTER */);
		// retryCount picks the badge's single character: 1 gets one character, and 2 and any other
		// value share another.
		AppConfig config = AppState.config;
		if (config.retryCount != 1) {
			if (config.retryCount == 2) {
				countryBadge.setText("\u9ea5");
			} else {
				countryBadge.setText("\u9ea5");
			}
		} else {
			countryBadge.setText("\u9ea6");
		}

		countryBadge.setVisibility(INVISIBLE);
		addView(countryBadge);
		
		GradientDrawable chatBackground = new GradientDrawable();
		chatBackground.setCornerRadius(APP.density * 6.5F);
		chatBackground.setColor(-6750072);
		chatBackground.setStroke((int)DrawableFactory.scale(APP.density, APP.density, APP.density, APP.density, 0.5), -10066330);
		chatBadge = new TextView(getContext());
		chatBadge.setBackground(chatBackground);
		chatBadge.setTextColor(-1);
		chatBadge.setTextSize(1, 11.0F);
		chatBadge.setPadding(0, (int)(APP.density * -1.0F), 0, 0);
		chatBadge.setGravity(17 /* CENTER */);
		// All three retryCount cases set the same character.
		switch (config.retryCount) {
		case 1:
			chatBadge.setText("\u804a");
			break;
		case 2:
			chatBadge.setText("\u804a");
			break;
		default:
			chatBadge.setText("\u804a");
		}

		chatBadge.setVisibility(INVISIBLE);
		addView(chatBadge);

		GradientDrawable messageBackground = new GradientDrawable();
		messageBackground.setCornerRadius(APP.density * 6.5F);
		messageBackground.setColor(-16750900);
		messageBackground.setStroke((int)DrawableFactory.scale(APP.density, APP.density, APP.density, APP.density, 0.5), -10066330);
		messageBadge = new TextView(getContext());
		messageBadge.setBackground(messageBackground);
		messageBadge.setTextColor(-1);
		messageBadge.setTextSize(1, 11.0F);
		messageBadge.setPadding(0, (int)(APP.density * -1.0F), 0, 0);
		messageBadge.setGravity(17/* CENTER */);
		// retryCount 1 gets one character, and 2 and any other value share another.
		switch (config.retryCount) {
		case 1:
			messageBadge.setText("\u8baf");
			break;
		case 2:
			messageBadge.setText("\u8a0a");
			break;
		default:
			messageBadge.setText("\u8a0a");
		}

		messageBadge.setVisibility(INVISIBLE);
		addView(messageBadge);
	}

	/**
	 * 刷新房间信息并重新布局
	 */
	public final void bindRoom() {
		// A null slot ends the call before any view changes.
		currentItem = app.pageManager.getSlot(selectedIndex);

		if (currentItem == null) {
			return;
		}

		String currentChannelTag = currentItem.stickHelper.lastAid;
		String avatarUrl = currentItem.stickHelper.lastMid;

		// 高密度屏幕使用原图
		if (APP.density > 1.0) {
			avatarUrl = currentItem.stickHelper.lastMid;
		} else {
			// 低密度屏幕使用小图
			avatarUrl = currentItem.stickHelper.lastMid.replace("1-135x135", "1-50x50");
		}

		// The fallback address is the first entry of AppState.config.hosts followed by
		// "/images/group.gif", so hosts must hold at least one entry.
		if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
			imageUrl = String.format("%s/images/group.gif", AppState.config.hosts.get(0));
		}

		// An address containing "group" loads the bundled group drawable instead of the network
		// image. Neither load starts once the current activity is destroyed, and both fall back to
		// R.drawable.group on error.
		if (avatarUrl.contains("group")) {
			if (!app.currentActivity.isDestroyed()) {
				ImageRequest imageRequest = ImageLoader.with(getContext()).load(R.drawable.group).asBitmap();
				imageRequest.dontAnimate();
				imageRequest.errorResId = R.drawable.group;
				imageRequest.into(new RoundedImageTarget(this, avatarView, 0));
			}
		} else {
			imageUrl = avatarUrl;
			if (!app.currentActivity.isDestroyed()) {
				ImageRequest imageRequest = ImageLoader.with(getContext()).load(imageUrl).asBitmap();
				imageRequest.dontAnimate();
				imageRequest.errorResId = R.drawable.group;
				imageRequest.into(new RoundedImageTarget(this, avatarView, 1));
			}

		}

		// updateAddButton must run before layoutCard because layoutCard reads addButton.isShown().
		// updateTitles already runs layoutCard once, and the final call lays the card out again
		// after updateBadges.
		updateAddButton();
		updateTitles();
		updateBadges();
		layoutCard();
	}

	/**
	 * Entries with sayMode of 250 or more never show the button. For "LU", any filter whose aid
	 * matches case-insensitively counts as added. Otherwise the first room whose key matches
	 * decides, and only status "1" counts as added. For example, a matching room with status "0"
	 * leaves the button visible with the add icon. When added, the check icon is set but the
	 * button is hidden.
	 */
	public final void updateAddButton() {
		if (currentItem.stickHelper.sayMode >= 250) {
			addButton.setVisibility(INVISIBLE);
			return;
		}

		boolean isAdded = false;

		if (AppState.config.channelTag.equalsIgnoreCase("LU")) {
			for (int i = 0; i < AppState.filters.size(); i++) {
				if (AppState.filters.get(i).aid.equalsIgnoreCase(currentItem.stickHelper.aid)) {
					isAdded = true;
					break;
				}
			}
		} else {
			for (int i = 0; i < AppState.rooms.size(); i++) {
				RoomInfo roomInfo = AppState.rooms.get(i);
				
				// 以第一条匹配的记录为准
				if (roomInfo.key.equalsIgnoreCase(currentItem.stickHelper.aid)) {
					isAdded = roomInfo.status.equalsIgnoreCase("1");
					break;
				}
			}
		}

		if (isAdded) {
			Drawable vCheck = ContextCompat.getDrawable(getContext(), R.drawable.v_check);
			addButton.setCompoundDrawablesWithIntrinsicBounds(vCheck, (Drawable)null, (Drawable)null, (Drawable)null);
			addButton.setVisibility(INVISIBLE);
		} else {
			Drawable vAdd = ContextCompat.getDrawable(getContext(), R.drawable.v_add);
			addButton.setCompoundDrawablesWithIntrinsicBounds(vAdd, (Drawable)null, (Drawable)null, (Drawable)null);
			addButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets both text lines by case, then runs layoutCard to fit the new widths. "LA" shows "aid /
	 * lastAid " over the count of pendingMessages minus one, so 5 entries show 4, and an empty
	 * list would show -1. A sayMode of 250 or more shows the same title over sendCount and
	 * AppState.emptyRecord.longitude rounded by %.0f. Any other case shows lastAid over "ID:" and
	 * the aid. Every retryCount case uses the same format.
	 */
	public final void updateTitles() {

		String idText = currentItem.stickHelper.lastAid;
		String aid = currentItem.stickHelper.aid;
		int sendCount = currentItem.stickHelper.sendCount;

		AppConfig config = AppState.config;
		if (config.channelTag.equalsIgnoreCase("LA")) {
			int onlineUsers = currentItem.stickHelper.pendingMessages.size() - 1;

			titleView.setText(String.format("%s / %s ", new Object[] {
					currentItem.stickHelper.aid, currentItem.stickHelper.lastAid
					}));

			switch (config.retryCount) {
			case 1:
				subtitleView.setText(String.format(Locale.getDefault(), "%d \u4eba", new Object[] {
						Integer.valueOf(onlineUsers)
						}));
				break;
			case 2:
				subtitleView.setText(String.format(Locale.getDefault(), "%d \u4eba", new Object[] {
						Integer.valueOf(onlineUsers)
						}));
				break;
			default:
				subtitleView.setText(String.format(Locale.getDefault(), "%d \u4eba", new Object[] {
						Integer.valueOf(onlineUsers)
						}));
			}
		} else if (currentItem.stickHelper.sayMode >= 250) {
			titleView.setText(String.format("%s / %s ", new Object[] {
					currentItem.stickHelper.aid, currentItem.stickHelper.lastAid
					}));

			switch (config.retryCount) {
			case 1:
				subtitleView.setText(String.format(Locale.getDefault(), "%d \u4eba / \u672c\u6708 %.0f \u9ede", new Object[] {
						Integer.valueOf(currentItem.stickHelper.sendCount),
						Double.valueOf(AppState.emptyRecord.longitude)
						}));
				break;
			case 2:
				subtitleView.setText(String.format(Locale.getDefault(), "%d \u4eba / \u672c\u6708 %.0f \u9ede", new Object[] {
						Integer.valueOf(currentItem.stickHelper.sendCount),
						Double.valueOf(AppState.emptyRecord.longitude)
						}));
				break;
			default:
				subtitleView.setText(String.format(Locale.getDefault(), "%d \u4eba / \u672c\u6708 %.0f \u9ede", new Object[] {
						Integer.valueOf(currentItem.stickHelper.sendCount),
						Double.valueOf(AppState.emptyRecord.longitude)
						}));
			}
		} else {
			titleView.setText(String.format("%s ", new Object[] {
					currentItem.stickHelper.lastAid
					}));

			switch (config.retryCount) {
			case 1:
				subtitleView.setText(String.format(Locale.getDefault(), "ID:%s", new Object[] {
						currentItem.stickHelper.aid
						}));
				break;
			case 2:
				subtitleView.setText(String.format(Locale.getDefault(), "ID:%s", new Object[] {
						currentItem.stickHelper.aid
						}));
				break;
			default:
				subtitleView.setText(String.format(Locale.getDefault(), "ID:%s", new Object[] {
						currentItem.stickHelper.aid
						}));
			}
		}

		layoutCard();
	}

	/**
	 * badgeInfo is cleared first, so a failed lookup leaves it null. Outside "LA" it takes the
	 * first channel whose aid matches case-insensitively. For "LA" it builds a fresh entry from
	 * the slot's own fields. Age codes "0", "2" and "1" give 16+, 18+ and 21+, and any other code
	 * falls back to 16+. The text colour and stroke colour always match.
	 */
	public final void updateBadges() {
		badgeInfo = null;

		if (!AppState.config.channelTag.equalsIgnoreCase("LA")) {
			for (int i = 0; i < AppState.channels.size(); i++) {
				if (AppState.channels.get(i).aid.equalsIgnoreCase(currentItem.stickHelper.aid)) {
					badgeInfo = AppState.channels.get(i);
					break;
				}
			}
		} else {
			badgeInfo = new UserEntry();
			badgeInfo.age = currentItem.stickHelper.lastName;
			badgeInfo.region = currentItem.stickHelper.lastNick;
			badgeInfo.say = currentItem.stickHelper.stateA;
			badgeInfo.cam = currentItem.stickHelper.stateB;
			badgeInfo.mic = currentItem.stickHelper.stateC;
		}

		if (badgeInfo != null) {
			GradientDrawable gradient = DrawableFactory.create(-855638017);
			gradient.setCornerRadius(APP.density * 4.0F);

			if (badgeInfo.age.equalsIgnoreCase("0")) {
				ageBadge.setText("16+");
				ageBadge.setTextColor(-14372060);
				gradient.setStroke((int)APP.density, -14372060);
			} else if (badgeInfo.age.equalsIgnoreCase("2")) {
				ageBadge.setText("18+");
				ageBadge.setTextColor(-689152);
				gradient.setStroke((int)APP.density, -689152);
			} else if (badgeInfo.age.equalsIgnoreCase("1")) {
				ageBadge.setText("21+");
				ageBadge.setTextColor(-2873818);
				gradient.setStroke((int)APP.density, -2873818);
			} else {
				ageBadge.setText("16+");
				ageBadge.setTextColor(-14372060);
				gradient.setStroke((int)APP.density, -14372060);
			}

			ageBadge.setBackground(gradient);
			regionLabel.setVisibility(View.VISIBLE);

			// "CN" and "TW" map to one character each, varied by retryCount for "CN". Any other
			// region keeps its raw code as text but hides the label.
			if (badgeInfo.region.equalsIgnoreCase("CN")) {
				switch (AppState.config.retryCount) {
				case 1:
					regionLabel.setText("\u9646");
					break;
				case 2:
					regionLabel.setText("\u9678");
					break;
				default:
					regionLabel.setText("\u9678");
				}
			} else if (badgeInfo.region.equalsIgnoreCase("TW")) {
				switch (AppState.config.retryCount) {
				case 1:
					regionLabel.setText("\u53f0");
					break;
				case 2:
					regionLabel.setText("\u53f0");
					break;
				default:
					regionLabel.setText("\u53f0");
				}
			} else {
				regionLabel.setText(badgeInfo.region);
				regionLabel.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * tipText must be non-null. An empty string hides the toast. Otherwise the text is set,
	 * brought to the front above the badges added after it, and resized before it is shown.
	 */
	public final void showToast(String tipText) {
		if (tipText.equalsIgnoreCase("")) {
			toastView.setVisibility(INVISIBLE);
			return;
		}

		toastView.setText(tipText);
		toastView.bringToFront();
		layoutToast();
		toastView.setVisibility(VISIBLE);
	}
}
