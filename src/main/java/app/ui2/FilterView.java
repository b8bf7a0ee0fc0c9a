/*
 * Builds a full-screen filter sheet: a half-transparent backdrop holding a white panel with a
 * header, a scrollable column of option sections (each a title, pill-shaped choice buttons and a
 * 1dp divider) and a reset/confirm bar at the bottom. The constructor creates every view once,
 * with labels chosen by AppState.config.retryCount, but positions nothing. layoutChildren first
 * calls updateLayoutParams, which runs computeSize to derive the usable width, height and vertical
 * offset from the app's screen size and several config values, then places every child absolutely
 * in pixels. refreshButtonStates restyles each section so the button matching the current
 * AppState.selectSource() filter is highlighted, then sends a local broadcast. hideWithAnimation
 * slides the panel down by panelHeight, so it only moves the panel after layoutChildren has run.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chat.uuchat.R;
import com.zego.ve.d_2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chatui.DrawableFactory;
import app.model.AppState;
import androidx.core.content.ContextCompat;
import app.connectivity.ActionReceiver;
import app.ui.AbsoluteLayoutParams;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Absolute-layout container whose public fields expose every child view, so handlers and callers
 * reach the controls directly instead of looking them up; the tree is built once and only
 * repositioned or restyled afterwards.
 */
public final class FilterView extends AbsoluteLayout_V1 {

	/**
	 * Orientation last read by computeSize; layoutChildren picks its landscape or portrait
	 * arrangement from it, and in landscape computeSize swaps the app's width and height.
	 */
	public int orientation = Configuration.ORIENTATION_UNDEFINED;

	/**
	 * Vertical offset written into this view's layout params by updateLayoutParams; computeSize
	 * sets it to frameRate minus rank when rank is larger and to 0 otherwise, so for ordinary
	 * values it is zero or negative and moves the sheet upward.
	 */
	public int scrollY = 0;

	/**
	 * Usable width in pixels after computeSize subtracts the config's gift and levelCap; most
	 * horizontal sizes in layoutChildren derive from it.
	 */
	public int screenWidth = 0; // 螢幕大小
	/**
	 * Usable height after computeSize subtracts pointsPerTurn and frameRate; the panel fills it
	 * and the bottom bar is anchored to its lower edge.
	 */
	public int screenHeight = 0; // 螢幕大小

	/**
	 * Reset to zero at the start of hideWithAnimation.
	 */
	public int slideOffset = 0;

	/**
	 * Panel height copied from screenHeight in layoutChildren; hideWithAnimation slides the panel
	 * by this distance, so while it is still 0 the slide has nothing to move.
	 */
	public int panelHeight = 0;
	/**
	 * Starts false and is not changed by the methods shown here.
	 */
	public boolean visible = false;

	/**
	 * App singleton captured once in the constructor; it supplies density-independent screen size,
	 * orientation and the setGroupLayout/setViewLayout helpers that position every child.
	 */
	public final APP app;

	/**
	 * White sheet holding the header, scroll view, bottom divider and both bottom buttons; it is
	 * the only view moved by hideWithAnimation, so the dimmed backdrop stays put while it slides.
	 */
	public AbsoluteLayout_V1 panelLayout = null;

	public AbsoluteLayout_V1 headerLayout = null;
	/**
	 * Holds contentLayout, letting the sections scroll inside the band between the 45dp header and
	 * the 50dp bottom bar.
	 */
	public ScrollView scrollView = null;
	/**
	 * Sole child of scrollView; every section container is added to it in order from rank to
	 * privateChat.
	 */
	public AbsoluteLayout_V1 contentLayout = null;

	// 標題欄
	public TextView filterTitle = null;
	/**
	 * Second header label, placed 55dp from the left so it sits to the right of the title.
	 */
	public TextView filterSubtitle = null;
	/**
	 * Icon-only button pinned to the right end of the header as a 45dp square.
	 */
	public Button closeButton = null;
	public AbsoluteLayout_V1 headerDivider = null;

	// 表演分級
	public AbsoluteLayout_V1 rankSection = null;
	/**
	 * Every section below follows the same pattern: a container, a title label, one button per
	 * choice and a 1dp divider on the container's last row.
	 */
	public TextView rankTitle = null;
	/**
	 * Rank buttons are added in the order all, normal, limited, parental, but layoutChildren puts
	 * parental in the third slot and limited after it; positions, not add order, decide where they
	 * appear.
	 */
	public Button rankAllButton = null;
	public Button rankNormalButton = null;
	public Button rankParentalButton = null;
	public Button rankLimitedButton = null;
	public AbsoluteLayout_V1 rankDivider = null;

	// 地區過濾
	public AbsoluteLayout_V1 regionSection = null;
	public TextView regionTitle = null;
	/**
	 * Region has five choices, the most of any section, so landscape wraps one of them and
	 * portrait wraps two onto a second row.
	 */
	public Button regionAllButton = null;
	public Button regionTaiwanButton = null;
	public Button regionMainlandButton = null;
	public Button regionVietnamButton = null;
	public Button regionOtherButton = null;
	public AbsoluteLayout_V1 regionDivider = null;

	// 直播狀態
	public AbsoluteLayout_V1 statusSection = null;
	public TextView statusTitle = null;
	/**
	 * Status choices are tagged -1, 1, 2 and 3; no status button carries the tag "0".
	 */
	public Button statusAllButton = null;
	public Button statusIdleButton = null;
	public Button statusOneToManyButton = null;
	public Button statusOneToOneButton = null;
	public AbsoluteLayout_V1 statusDivider = null;

	// 主持人是否開啟麥克風
	public AbsoluteLayout_V1 micSection = null;
	public TextView micTitle = null;
	/**
	 * Each two-way section (mic, video, chat, multiChat, privateChat) has a first button tagged
	 * "0" and a second tagged "1".
	 */
	public Button micOffButton = null;
	public Button micOnButton = null;
	public AbsoluteLayout_V1 micDivider = null;

	// 無人付費時可觀看視訊
	public AbsoluteLayout_V1 videoSection = null;
	public TextView videoTitle = null;
	public Button videoOffButton = null;
	public Button videoOnButton = null;
	public AbsoluteLayout_V1 videoDivider = null;

	// 無人付費時可發言聊天
	public AbsoluteLayout_V1 chatSection = null;
	public TextView chatTitle = null;
	public Button chatOffButton = null;
	public Button chatOnButton = null;
	public AbsoluteLayout_V1 chatDivider = null;

	// 是否開放一對多收費
	public AbsoluteLayout_V1 multiChatSection = null;
	public TextView multiChatTitle = null;
	public Button multiChatOnButton = null;
	public Button multiChatOffButton = null;
	public AbsoluteLayout_V1 multiChatDivider = null;

	// 是否開放一對一收費
	public AbsoluteLayout_V1 privateChatSection = null;
	public TextView privateChatTitle = null;
	public Button privateChatOnButton = null;
	public Button privateChatOffButton = null;
	/**
	 * Created like the other dividers but made invisible in the constructor, so no line is drawn
	 * under the last section.
	 */
	public AbsoluteLayout_V1 privateChatDivider = null;

	// 底部按鈕
	public AbsoluteLayout_V1 bottomDivider = null;
	/**
	 * Both bottom buttons sit directly on panelLayout, outside the scroll view, so they stay in
	 * view while the sections scroll.
	 */
	public Button resetButton = null;
	public Button confirmButton = null;

	public final ActionReceiver updateTask = new ActionReceiver(20, this);

	/**
	 * Builds the whole view tree once; sizes and positions are all left at their defaults until
	 * layoutChildren runs, so the sheet must be laid out before it is shown.
	 */
	public FilterView(Context context) {
		super(context);

		// 點擊處理器，依編號區分用途
		final FilterClickListener backgroundListener = new FilterClickListener(this, 5);
		final FilterClickListener panelListener = new FilterClickListener(this, 6);
		final FilterClickListener closeListener = new FilterClickListener(this, 7);
		final FilterClickListener rankListener = new FilterClickListener(this, 8);
		final FilterClickListener regionListener = new FilterClickListener(this, 9);
		final FilterClickListener statusListener = new FilterClickListener(this, 10);
		final FilterClickListener micListener = new FilterClickListener(this, 11);
		final FilterClickListener videoListener = new FilterClickListener(this, 12);
		final FilterClickListener chatListener = new FilterClickListener(this, 0);
		final FilterClickListener multiChatListener = new FilterClickListener(this, 1);
		final FilterClickListener privateChatListener = new FilterClickListener(this, 2);
		final FilterClickListener resetListener = new FilterClickListener(this, 3);
		final FilterClickListener confirmListener = new FilterClickListener(this, 4);

		// Assigned before any layout call, because computeSize and layoutChildren read screen
		// size, density helpers and orientation through it.
		this.app = APP.instance;

		// Starts hidden; INVISIBLE, unlike GONE, still keeps the view's space and lets it be
		// measured and laid out while not drawn.
		this.setVisibility(View.INVISIBLE);

		// Alpha byte 0x80 is 128 out of 255, so the backdrop is black at roughly half opacity over
		// whatever lies beneath.
		this.setBackgroundColor(0x80000000);

		// Taps that land on the dimmed area outside the panel reach this listener.
		this.setOnClickListener(backgroundListener);

		this.panelLayout = new AbsoluteLayout_V1(this.getContext());
		this.panelLayout.setBackgroundColor(Color.WHITE);

		// Setting a listener makes the panel clickable, so taps on empty parts of the panel are
		// consumed there and never fall through to the backdrop listener set above.
		this.panelLayout.setOnClickListener(panelListener);

		// The panel is the only direct child of this view; everything else nests inside it.
		this.addView(this.panelLayout);

		{
			this.headerLayout = new AbsoluteLayout_V1(this.getContext());
			this.headerLayout.setBackgroundColor(0xFFF5F5F5);

			this.panelLayout.addView(this.headerLayout);

			{
				this.filterTitle = new TextView(this.getContext());
				this.filterTitle.setTextColor(0xFF333333);
				this.filterTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
				this.filterTitle.setGravity(Gravity.CENTER_VERTICAL);

				// Language rule used by every label switch in the constructor: retryCount 1 picks
				// the simplified-character text, while 2 and any other value fall through to the
				// traditional-character text. Labels are set only here, so a later change to
				// retryCount does not relabel views that already exist.
				switch (AppState.config.retryCount) {
				case 1:
					this.filterTitle.setText("筛选");
					break;

				case 2:
				default:
					this.filterTitle.setText("篩選");
					break;
				}

				this.headerLayout.addView(this.filterTitle);
			}

			{
				this.filterSubtitle = new TextView(this.getContext());
				this.filterSubtitle.setTextColor(0xFF555555);
				this.filterSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				this.filterSubtitle.setGravity(Gravity.CENTER_VERTICAL);

				switch (AppState.config.retryCount) {
				case 1:
					this.filterSubtitle.setText("- 笔");
					break;

				case 2:
				default:
					this.filterSubtitle.setText("- 筆");
					break;
				}

				this.headerLayout.addView(this.filterSubtitle);
			}

			{
				// The icon is drawn at its intrinsic size on the left side of the button via
				// setCompoundDrawablesWithIntrinsicBounds; the left padding set below pushes it
				// inward from the button's edge.
				final Drawable closeIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.close);

				this.closeButton = new Button(this.getContext());
				this.closeButton.setBackgroundResource(R.drawable.btn_background);
				this.closeButton.setCompoundDrawablesWithIntrinsicBounds(closeIcon, null, null, null);
				// The cast happens before halving, so integer division truncates: density 2.0
				// gives 58 / 2 = 29 px, density 1.5 gives 43 / 2 = 21 px, roughly 14.5dp of inset
				// either way.
				this.closeButton.setPadding((int) (29.0f * APP.density) / 2, 0, 0, 0);
				this.closeButton.setOnClickListener(closeListener);

				// This call runs only on API 21 (Lollipop) and later; older devices skip it, and
				// applyButtonStyle uses the same gate.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

					d_2.x(this.closeButton);
				}

				this.headerLayout.addView(this.closeButton);
			}

			// After layout this is a 1dp line at y 44dp, the last pixel row of the 45dp header.
			this.headerDivider = new AbsoluteLayout_V1(this.getContext());
			this.headerDivider.setBackgroundColor(0xFFEEEEEE);

			this.headerLayout.addView(this.headerDivider);
		}

		// Android's ScrollView accepts a single direct child, which is why all sections go into
		// contentLayout rather than into the scroll view itself.
		this.scrollView = new ScrollView(this.getContext());
		this.panelLayout.addView(this.scrollView);

		this.contentLayout = new AbsoluteLayout_V1(this.getContext());
		this.scrollView.addView(this.contentLayout);

		{
			// Section containers are added in this order: rank, region, status, mic, video, chat,
			// multiChat, privateChat; their y offsets in layoutChildren follow the same order.
			this.rankSection = new AbsoluteLayout_V1(this.getContext());
			this.contentLayout.addView(this.rankSection);

			{
				this.rankTitle = new TextView(this.getContext());
				this.rankTitle.setTextColor(0xFF000000);
				this.rankTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				this.rankTitle.setGravity(Gravity.CENTER_VERTICAL);

				switch (AppState.config.retryCount) {
				case 1:
					this.rankTitle.setText("表演分级");
					break;

				case 2:
				default:
					this.rankTitle.setText("表演分級");
					break;
				}

				this.rankSection.addView(this.rankTitle);
			}

			{
				this.rankAllButton = new Button(this.getContext());
				// Tags are strings, not numbers; rank uses "-1" for the select-all choice and "0",
				// "1", "2" for the three grades. The buttons of a section share one listener and
				// differ only in their tag.
				this.rankAllButton.setTag("-1");
				this.rankAllButton.setOnClickListener(rankListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "全选";
						break;
					case 2:
					default:
						trans = "全選";
						break;
				}
				// Unselected look: grey text, transparent outline, light grey fill;
				// refreshButtonStates reapplies exactly these values before highlighting one
				// button.
				this.addButton(this.rankSection, this.rankAllButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.rankNormalButton = new Button(this.getContext());
				this.rankNormalButton.setTag("0");
				this.rankNormalButton.setOnClickListener(rankListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						// In the retryCount 1 case only the age mark is shown, while the default
						// text also carries the grade name in front of it.
						trans = "16+";
						break;
					case 2:
					default:
						trans = "普通級(16+)";
						break;
				}
				this.addButton(this.rankSection, this.rankNormalButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				// Added before the parental button, yet layoutChildren places it after; since
				// positions are absolute, add order only affects which view draws on top if two
				// overlap.
				this.rankLimitedButton = new Button(this.getContext());
				this.rankLimitedButton.setTag("1");
				this.rankLimitedButton.setOnClickListener(rankListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "21+";
						break;
					case 2:
					default:
						trans = "限制級(21+)";
						break;
				}
				this.addButton(this.rankSection, this.rankLimitedButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.rankParentalButton = new Button(this.getContext());
				this.rankParentalButton.setTag("2");
				this.rankParentalButton.setOnClickListener(rankListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "18+";
						break;
					case 2:
					default:
						trans = "輔導級(18+)";
						break;
				}
				this.addButton(this.rankSection, this.rankParentalButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.rankDivider = new AbsoluteLayout_V1(this.getContext());
				this.rankDivider.setBackgroundColor(0xFFEEEEEE);

				this.rankSection.addView(this.rankDivider);
			}
		}

		{
			// Region section; built the same way as rank but with five choices.
			this.regionSection = new AbsoluteLayout_V1(this.getContext());
			this.contentLayout.addView(this.regionSection);

			{
				this.regionTitle = new TextView(this.getContext());
				this.regionTitle.setTextColor(0xFF000000);
				this.regionTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				this.regionTitle.setGravity(Gravity.CENTER_VERTICAL);

				switch (AppState.config.retryCount) {
				case 1:
					this.regionTitle.setText("地区");
					break;

				case 2:
				default:
					this.regionTitle.setText("地區");
					break;
				}

				this.regionSection.addView(this.regionTitle);
			}

			{
				this.regionAllButton = new Button(this.getContext());
				// Region tags run "-1" for select-all and "0" to "3" for the four areas.
				this.regionAllButton.setTag("-1");
				this.regionAllButton.setOnClickListener(regionListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "全选";
						break;
					case 2:
					default:
						trans = "全選";
						break;
				}
				this.addButton(this.regionSection, this.regionAllButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.regionTaiwanButton = new Button(this.getContext());
				this.regionTaiwanButton.setTag("0");
				this.regionTaiwanButton.setOnClickListener(regionListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "台湾地区";
						break;
					case 2:
					default:
						trans = "台灣地區";
						break;
				}
				this.addButton(this.regionSection, this.regionTaiwanButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.regionMainlandButton = new Button(this.getContext());
				this.regionMainlandButton.setTag("1");
				this.regionMainlandButton.setOnClickListener(regionListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "大陆地区";
						break;
					case 2:
					default:
						trans = "大陸地區";
						break;
				}
				this.addButton(this.regionSection, this.regionMainlandButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.regionVietnamButton = new Button(this.getContext());
				this.regionVietnamButton.setTag("2");
				this.regionVietnamButton.setOnClickListener(regionListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "越南地区";
						break;
					case 2:
					default:
						trans = "越南地區";
						break;
				}
				this.addButton(this.regionSection, this.regionVietnamButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.regionOtherButton = new Button(this.getContext());
				this.regionOtherButton.setTag("3");
				this.regionOtherButton.setOnClickListener(regionListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "其他地区";
						break;
					case 2:
					default:
						trans = "其他地區";
						break;
				}
				this.addButton(this.regionSection, this.regionOtherButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.regionDivider = new AbsoluteLayout_V1(this.getContext());
				this.regionDivider.setBackgroundColor(0xFFEEEEEE);

				this.regionSection.addView(this.regionDivider);
			}
		}

		{
			this.statusSection = new AbsoluteLayout_V1(this.getContext());
			this.contentLayout.addView(this.statusSection);

			{
				this.statusTitle = new TextView(this.getContext());
				this.statusTitle.setTextColor(0xFF000000);
				this.statusTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				this.statusTitle.setGravity(Gravity.CENTER_VERTICAL);

				switch (AppState.config.retryCount) {
				case 1:
					this.statusTitle.setText("状态");
					break;

				case 2:
				default:
					this.statusTitle.setText("狀態");
					break;
				}

				this.statusSection.addView(this.statusTitle);
			}

			{
				this.statusAllButton = new Button(this.getContext());
				// Status section uses the same "-1" select-all tag as rank and region.
				this.statusAllButton.setTag("-1");
				this.statusAllButton.setOnClickListener(statusListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "全选";
						break;
					case 2:
					default:
						trans = "全選";
						break;
				}
				this.addButton(this.statusSection, this.statusAllButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.statusIdleButton = new Button(this.getContext());
				// Status choices start at "1"; nothing in this section is tagged "0".
				this.statusIdleButton.setTag("1");
				this.statusIdleButton.setOnClickListener(statusListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "空闲中";
						break;
					case 2:
					default:
						trans = "空閒中";
						break;
				}
				this.addButton(this.statusSection, this.statusIdleButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.statusOneToManyButton = new Button(this.getContext());
				this.statusOneToManyButton.setTag("2");
				this.statusOneToManyButton.setOnClickListener(statusListener);
				// Fixed label with no language switch, unlike most labels here; the one-to-one
				// button below does the same.
				this.addButton(this.statusSection, this.statusOneToManyButton, "一多中", 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.statusOneToOneButton = new Button(this.getContext());
				this.statusOneToOneButton.setTag("3");
				this.statusOneToOneButton.setOnClickListener(statusListener);
				this.addButton(this.statusSection, this.statusOneToOneButton, "一一中", 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.statusDivider = new AbsoluteLayout_V1(this.getContext());
				this.statusDivider.setBackgroundColor(0xFFEEEEEE);

				this.statusSection.addView(this.statusDivider);
			}
		}

		{
			this.micSection = new AbsoluteLayout_V1(this.getContext());
			this.contentLayout.addView(this.micSection);

			{
				this.micTitle = new TextView(this.getContext());
				this.micTitle.setTextColor(0xFF000000);
				this.micTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				this.micTitle.setGravity(Gravity.CENTER_VERTICAL);

				switch (AppState.config.retryCount) {
				case 1:
					this.micTitle.setText("主持人是否开启麦克风");
					break;

				case 2:
				default:
					this.micTitle.setText("主持人是否開啟麥克風");
					break;
				}

				this.micSection.addView(this.micTitle);
			}

			{
				this.micOffButton = new Button(this.getContext());
				// First button of a two-way section: tag "0" and a fixed label with no language
				// switch; the second button is tagged "1" and its label follows retryCount.
				this.micOffButton.setTag("0"); // 0, 1
				this.micOffButton.setOnClickListener(micListener);
				this.addButton(this.micSection, this.micOffButton, "不拘", 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.micOnButton = new Button(this.getContext());
				this.micOnButton.setTag("1"); // 0, 1
				this.micOnButton.setOnClickListener(micListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "有开麦克风";
						break;
					case 2:
					default:
						trans = "有開麥克風";
						break;
				}
				this.addButton(this.micSection, this.micOnButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.micDivider = new AbsoluteLayout_V1(this.getContext());
				this.micDivider.setBackgroundColor(0xFFEEEEEE);

				this.micSection.addView(this.micDivider);
			}
		}

		{
			this.videoSection = new AbsoluteLayout_V1(this.getContext());
			this.contentLayout.addView(this.videoSection);

			{
				this.videoTitle = new TextView(this.getContext());
				this.videoTitle.setTextColor(0xFF000000);
				this.videoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				this.videoTitle.setGravity(Gravity.CENTER_VERTICAL);

				switch (AppState.config.retryCount) {
				case 1:
					this.videoTitle.setText("无人付费时可观看视讯");
					break;

				case 2:
				default:
					this.videoTitle.setText("無人付費時可觀看視訊");
					break;
				}

				this.videoSection.addView(this.videoTitle);
			}

			{
				this.videoOffButton = new Button(this.getContext());
				this.videoOffButton.setTag("0"); // 0, 1
				this.videoOffButton.setOnClickListener(videoListener);
				this.addButton(this.videoSection, this.videoOffButton, "不拘", 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.videoOnButton = new Button(this.getContext());
				this.videoOnButton.setTag("1"); // 0, 1
				this.videoOnButton.setOnClickListener(videoListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "开放视讯";
						break;
					case 2:
					default:
						trans = "開放視訊";
						break;
				}
				this.addButton(this.videoSection, this.videoOnButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.videoDivider = new AbsoluteLayout_V1(this.getContext());
				this.videoDivider.setBackgroundColor(0xFFEEEEEE);

				this.videoSection.addView(this.videoDivider);
			}
		}

		{
			this.chatSection = new AbsoluteLayout_V1(this.getContext());
			this.contentLayout.addView(this.chatSection);

			{
				this.chatTitle = new TextView(this.getContext());
				this.chatTitle.setTextColor(0xFF000000);
				this.chatTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				this.chatTitle.setGravity(Gravity.CENTER_VERTICAL);

				switch (AppState.config.retryCount) {
				case 1:
					this.chatTitle.setText("无人付费时可发言聊天");
					break;

				case 2:
				default:
					this.chatTitle.setText("無人付費時可發言聊天");
					break;
				}

				this.chatSection.addView(this.chatTitle);
			}

			{
				this.chatOffButton = new Button(this.getContext());
				this.chatOffButton.setTag("0"); // 0, 1
				this.chatOffButton.setOnClickListener(chatListener);
				this.addButton(this.chatSection, this.chatOffButton, "不拘", 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.chatOnButton = new Button(this.getContext());
				this.chatOnButton.setTag("1"); // 0, 1
				this.chatOnButton.setOnClickListener(chatListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "开放聊天";
						break;
					case 2:
					default:
						trans = "開放聊天";
						break;
				}
				this.addButton(this.chatSection, this.chatOnButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.chatDivider = new AbsoluteLayout_V1(this.getContext());
				this.chatDivider.setBackgroundColor(0xFFEEEEEE);

				this.chatSection.addView(this.chatDivider);
			}
		}

		{
			this.multiChatSection = new AbsoluteLayout_V1(this.getContext());
			this.contentLayout.addView(this.multiChatSection);

			{
				this.multiChatTitle = new TextView(this.getContext());
				this.multiChatTitle.setTextColor(0xFF000000);
				this.multiChatTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				this.multiChatTitle.setGravity(Gravity.CENTER_VERTICAL);

				switch (AppState.config.retryCount) {
				case 1:
					this.multiChatTitle.setText("是否开放一对多收费");
					break;

				case 2:
				default:
					this.multiChatTitle.setText("是否開放一對多收費");
					break;
				}

				this.multiChatSection.addView(this.multiChatTitle);
			}

			{
				this.multiChatOffButton = new Button(this.getContext());
				this.multiChatOffButton.setTag("0"); // 0, 1
				this.multiChatOffButton.setOnClickListener(multiChatListener);
				this.addButton(this.multiChatSection, this.multiChatOffButton, "不拘", 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.multiChatOnButton = new Button(this.getContext());
				this.multiChatOnButton.setTag("1"); // 0, 1
				this.multiChatOnButton.setOnClickListener(multiChatListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "开放一对多";
						break;
					case 2:
					default:
						trans = "開放一對多";
						break;
				}
				this.addButton(this.multiChatSection, this.multiChatOnButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.multiChatDivider = new AbsoluteLayout_V1(this.getContext());
				this.multiChatDivider.setBackgroundColor(0xFFEEEEEE);

				this.multiChatSection.addView(this.multiChatDivider);
			}
		}

		{
			this.privateChatSection = new AbsoluteLayout_V1(this.getContext());
			this.contentLayout.addView(this.privateChatSection);

			{
				this.privateChatTitle = new TextView(this.getContext());
				this.privateChatTitle.setTextColor(0xFF000000);
				this.privateChatTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				this.privateChatTitle.setGravity(Gravity.CENTER_VERTICAL);

				switch (AppState.config.retryCount) {
				case 1:
					this.privateChatTitle.setText("是否开放一对一收费");
					break;

				case 2:
				default:
					this.privateChatTitle.setText("是否開放一對一收費");
					break;
				}

				this.privateChatSection.addView(this.privateChatTitle);
			}

			{
				this.privateChatOffButton = new Button(this.getContext());
				this.privateChatOffButton.setTag("0"); // 0, 1
				this.privateChatOffButton.setOnClickListener(privateChatListener);
				this.addButton(this.privateChatSection, this.privateChatOffButton, "不拘", 12, 0xFF555555, 0x00000000,
						0xFFEEEEEE);
			}

			{
				this.privateChatOnButton = new Button(this.getContext());
				this.privateChatOnButton.setTag("1"); // 0, 1
				this.privateChatOnButton.setOnClickListener(privateChatListener);
				String trans = "";
				switch (AppState.config.retryCount) {
					case 1:
						trans = "开放一对一";
						break;
					case 2:
					default:
						trans = "開放一對一";
						break;
				}
				this.addButton(this.privateChatSection, this.privateChatOnButton, trans, 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			}

			{
				this.privateChatDivider = new AbsoluteLayout_V1(this.getContext());
				this.privateChatDivider.setBackgroundColor(0xFFEEEEEE);
				// Still laid out like the other dividers, keeping its 1dp slot at the section's
				// bottom, but never drawn while invisible.
				this.privateChatDivider.setVisibility(View.INVISIBLE);
				this.privateChatSection.addView(this.privateChatDivider);
			}
		}

		{
			// Reset and confirm are handed to addButton with panelLayout as the section, placing
			// them outside the scroll view.
			this.resetButton = new Button(this.getContext());
			this.resetButton.setOnClickListener(resetListener);
			String trans = "";
			switch (AppState.config.retryCount) {
				case 1:
					trans = "重设";
					break;
				case 2:
				default:
					trans = "重設";
					break;
			}
			// Outlined style: blue text and blue stroke over a transparent fill. The argument
			// order after the size is text colour, stroke colour, fill colour.
			this.addButton(this.panelLayout, this.resetButton, trans, 15, 0xFF0066CC, 0xFF0066CC, 0x00000000);
		}

		{
			this.confirmButton = new Button(this.getContext());
			this.confirmButton.setOnClickListener(confirmListener);
			String trans = "";
			switch (AppState.config.retryCount) {
				case 1:
					trans = "确认";
					break;
				case 2:
				default:
					trans = "確認";
					break;
			}
			// Filled style: white text, transparent stroke, dark blue fill, so confirm stands out
			// next to the outlined reset button.
			this.addButton(this.panelLayout, this.confirmButton, trans, 15, 0xFFFFFFFF, 0x00000000, 0xFF1F5299);
		}

		{
			// Added after the bottom buttons, so it would draw above them if they overlapped;
			// layout puts it 50dp above the bottom of the usable height.
			this.bottomDivider = new AbsoluteLayout_V1(this.getContext());
			this.bottomDivider.setBackgroundColor(0xFFEEEEEE);

			this.panelLayout.addView(this.bottomDivider);
		}
	}

	/**
	 * Starts a 300 ms downward slide of the panel only; the end of the animation is reported to a
	 * PanelAnimationListener2 built with this view and 1. Without setFillAfter, Android restores a
	 * view's drawn position once a TranslateAnimation ends.
	 */
	public final void hideWithAnimation() {

		// Cleared before sliding so the next opening starts from zero.
		slideOffset = 0;

		// Moves only on the y axis, from the laid-out spot down by exactly the panel height; a
		// 1500 px panel ends 1500 px lower, just past its own bottom edge.
		final Animation slideDown = new TranslateAnimation(0, 0, 0, panelHeight);

		slideDown.setAnimationListener(new PanelAnimationListener2(this, 1));
		slideDown.setDuration(300);

		// Applied to the panel alone; the backdrop and its dimming are left untouched during the
		// slide.
		panelLayout.startAnimation(slideDown);
	}

	/**
	 * 設定按鈕的外框、背景顏色和文字
	 * 
	 * @param nColor
	 *            外框顏色
	 * @param oColor
	 *            背景顏色
	 * @param label
	 *            文字
	 */
	public static void applyButtonStyle(final Button button, final String label, int textSize, int textColor,
			int nColor, int oColor) {

		// The fill colour comes from oColor; corner radius and stroke are then set on the returned
		// GradientDrawable, which becomes the button background below.
		final GradientDrawable gd = DrawableFactory.create(oColor);
		// Corners are 5dp; at density 2.0 that is a 10 px radius.
		gd.setCornerRadius(5.0f * APP.density);
		// Stroke width is density truncated to pixels, about 1dp (density 2.75 gives 2 px).
		// Passing 0x00000000 as nColor draws a fully transparent stroke, which is how the
		// unselected and filled styles show no outline.
		gd.setStroke((int) (APP.density), nColor);

		button.setText(label);
		// Padding is cleared so the label centres inside the 35dp-tall buttons without the
		// platform's default button padding squeezing it.
		button.setPadding(0, 0, 0, 0);
		button.setTextColor(textColor);
		// View.setBackground is available from API 16 onward.
		button.setBackground(gd);
		// Size is in dip, so 12 and 15 scale with display density like the layout sizes in
		// layoutChildren.
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		button.setGravity(Gravity.CENTER);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			d_2.x(button);
		}
	}

	/**
	 * Moves a button into section and styles it. Android throws IllegalStateException when adding
	 * a view that already has a parent, so the button is detached first; calling this again for
	 * the same button just moves and restyles it.
	 */
	public static void addButton(AbsoluteLayout_V1 section, Button button, final String label, int textSize, int textColor,
			int nColor, int oColor) {

		if (button.getParent() != null && button.getParent() instanceof ViewGroup) {
			((ViewGroup) button.getParent()).removeView(button);
		}
		section.addView(button);
		// Styling after adding does not depend on the parent; the same style call is what
		// refreshButtonStates repeats later.
		applyButtonStyle(button, label, textSize, textColor, nColor, oColor);
	}

	/**
	 * 計算各項大小
	 * 
	 * @return 回傳是否發生變動
	 */
	public final boolean computeSize() {

		// Old values are saved so the return value can report whether any of the three outputs
		// changed.
		final int old_scrollY = this.scrollY;

		final int old_screenWidth = this.screenWidth;
		final int old_screenHeight = this.screenHeight;

		// Read fresh on every call, so a rotation is picked up by the next layout pass.
		this.orientation = this.app.getScreenOrientation();

		// In landscape the app's height becomes this view's width: with app.screenWidth 1080 and
		// app.screenHeight 1920, landscape gives width 1920 and height 1080, portrait the reverse.
		if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			this.screenWidth = app.screenHeight;
			this.screenHeight = app.screenWidth;
		}
		else {
			// portrait or undefined
			this.screenWidth = app.screenWidth;
			this.screenHeight = app.screenHeight;
		}

		// Config values are subtracted as pixel amounts: width 1920 with gift 0 and levelCap 96
		// gives 1824; height 1080 with pointsPerTurn 60 and frameRate 40 gives 980.
		this.screenWidth = this.screenWidth - AppState.config.gift - AppState.config.levelCap;
		this.screenHeight = this.screenHeight - AppState.config.pointsPerTurn - AppState.config.frameRate;

		// With rank 120 and frameRate 40, scrollY becomes -120 + 40 = -80 and the sheet is shifted
		// up 80 px; with rank 30 it stays 0.
		if (AppState.config.rank > AppState.config.frameRate) {
			this.scrollY = -AppState.config.rank + AppState.config.frameRate;
		}
		else {
			this.scrollY = 0;
		}

		// Fields start at zero, so the first call returns true unless all three values also come
		// out zero; updateLayoutParams relies on this to skip needless layout changes.
		if (old_screenWidth != this.screenWidth || old_screenHeight != this.screenHeight || old_scrollY != this.scrollY) {
			return true;
		}
		return false;
	}

	/**
	 * 設定排版
	 */
	public final void layoutChildren() {

		// Must come first: it refreshes orientation, screenWidth and screenHeight used below and
		// moves this view only when they changed.
		this.updateLayoutParams();

		// The panel fills the whole usable height, so its y, screenHeight minus panelHeight,
		// always comes out 0.
		this.panelHeight = this.screenHeight;

		app.setGroupLayout(this.panelLayout, 0, this.screenHeight - this.panelHeight, this.screenWidth, this.panelHeight);

		{
			// Header is 45dp tall across the full usable width; the scroll view starts right below
			// it.
			app.setGroupLayout(this.headerLayout, 0, 0, this.screenWidth, (int) (45.0f * APP.density));
			// Title starts 15dp from the left; subtitle starts at 55dp, and the close button
			// occupies the last 45dp at the right.
			app.setViewLayout(this.filterTitle, (int) (15.0f * APP.density), 0, this.screenWidth - (int) (40.0f * APP.density),
					(int) (45.0f * APP.density));
			app.setViewLayout(this.filterSubtitle, (int) (55.0f * APP.density), 0,
					this.screenWidth - (int) (100.0f * APP.density), (int) (45.0f * APP.density));
			app.setViewLayout(this.closeButton, this.screenWidth - (int) (45.0f * APP.density), 0,
					(int) (45.0f * APP.density), (int) (45.0f * APP.density));
			app.setGroupLayout(this.headerDivider, (int) (0.0f * APP.density), (int) (44.0f * APP.density), this.screenWidth,
					(int) (1.0f * APP.density));
		}

		// Scroll height is the panel minus header and bottom bar: density 2.0 and panelHeight 1600
		// give 1600 - 90 - 100 = 1410 px.
		app.setGroupLayout(this.scrollView, 0, (int) (45.0f * APP.density), this.screenWidth,
				this.panelHeight - (int) (45.0f * APP.density) - (int) (50.0f * APP.density));

		// Taken from app.screenWidth, the raw app width before the orientation swap and config
		// subtraction. With density 2.0 and width 1080: (1080 - 120) / 3 = 320. Button k (from 1)
		// sits at k * 15dp + (k - 1) * buttonWidth, giving x 30, 380 and 730, the third ending at
		// 1050.
		final int buttonWidth = (app.screenWidth - (int) (60.0f * APP.density)) / 3;

		// Landscape keeps more choices per row: rank and status fit on one row, so only region
		// needs 120dp; section tops are 0, 80, 200, 280, 360, 440, 520 and 600dp, 680dp in all.
		if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			{
				app.setGroupLayout(this.rankSection, 0, 0, this.screenWidth, (int) (80.0f * APP.density));
				app.setGroupLayout(this.regionSection, 0, (int) (80.0f * APP.density), this.screenWidth,
						(int) (120.0f * APP.density));
				app.setGroupLayout(this.statusSection, 0, (int) (200.0f * APP.density), this.screenWidth,
						(int) (80.0f * APP.density));
				app.setGroupLayout(this.micSection, 0, (int) (280.0f * APP.density), this.screenWidth,
						(int) (80.0f * APP.density));
				app.setGroupLayout(this.videoSection, 0, (int) (360.0f * APP.density), this.screenWidth,
						(int) (80.0f * APP.density));
				app.setGroupLayout(this.chatSection, 0, (int) (440.0f * APP.density), this.screenWidth,
						(int) (80.0f * APP.density));
				app.setGroupLayout(this.multiChatSection, 0, (int) (520.0f * APP.density), this.screenWidth,
						(int) (80.0f * APP.density));
				app.setGroupLayout(this.privateChatSection, 0, (int) (600.0f * APP.density), this.screenWidth,
						(int) (80.0f * APP.density));

				{
					// Inside every section the title sits at y 5dp, 20dp tall; the first button
					// row is at y 30dp and the second at y 70dp, each 35dp tall.
					app.setViewLayout(this.rankTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.rankAllButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.rankNormalButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.rankParentalButton, (int) (15.0f * APP.density) * 3 + buttonWidth * 2,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					// Fourth slot in a row: x = 4 * 15dp + 3 * buttonWidth.
					app.setViewLayout(this.rankLimitedButton, (int) (15.0f * APP.density) * 4 + buttonWidth * 3,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					// The divider takes the last dp row of the 80dp section, y 79dp.
					app.setGroupLayout(this.rankDivider, 0, (int) (79.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}

				{
					app.setViewLayout(this.statusTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.statusAllButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.statusIdleButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.statusOneToManyButton, (int) (15.0f * APP.density) * 3 + buttonWidth * 2,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.statusOneToOneButton, (int) (15.0f * APP.density) * 4 + buttonWidth * 3,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setGroupLayout(this.statusDivider, 0, (int) (79.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}

				{
					app.setViewLayout(this.regionTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.regionAllButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.regionTaiwanButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.regionMainlandButton, (int) (15.0f * APP.density) * 3 + buttonWidth * 2,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.regionVietnamButton, (int) (15.0f * APP.density) * 4 + buttonWidth * 3,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					// Region's fifth choice wraps to the first slot of a second row at y 70dp,
					// which is why region gets 120dp in landscape.
					app.setViewLayout(this.regionOtherButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (70.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					// With the section 120dp tall, its divider moves to y 119dp.
					app.setGroupLayout(this.regionDivider, 0, (int) (119.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}

				{
					app.setViewLayout(this.micTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.micOffButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.micOnButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setGroupLayout(this.micDivider, 0, (int) (79.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}

				{
					app.setViewLayout(this.videoTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.videoOffButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.videoOnButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setGroupLayout(this.videoDivider, 0, (int) (79.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}

				{
					app.setViewLayout(this.chatTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.chatOffButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.chatOnButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setGroupLayout(this.chatDivider, 0, (int) (79.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}

				{
					app.setViewLayout(this.multiChatTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.multiChatOffButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.multiChatOnButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setGroupLayout(this.multiChatDivider, 0, (int) (79.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}

				{
					app.setViewLayout(this.privateChatTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.privateChatOffButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.privateChatOnButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setGroupLayout(this.privateChatDivider, 0, (int) (79.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}
			}
		}
		else { // portrait

			{
				// Portrait rows hold three buttons, so rank, region and status wrap and get 120dp
				// each, the other five 80dp; tops are 0, 120, 240, 360, 440, 520, 600 and 680dp,
				// 760dp in all.
				app.setGroupLayout(this.rankSection, 0, 0, this.screenWidth, (int) (120.0f * APP.density));
				app.setGroupLayout(this.regionSection, 0, (int) (120.0f * APP.density), this.screenWidth,
						(int) (120.0f * APP.density));
				app.setGroupLayout(this.statusSection, 0, (int) (240.0f * APP.density), this.screenWidth,
						(int) (120.0f * APP.density));
				app.setGroupLayout(this.micSection, 0, (int) (360.0f * APP.density), this.screenWidth,
						(int) (80.0f * APP.density));
				app.setGroupLayout(this.videoSection, 0, (int) (440.0f * APP.density), this.screenWidth,
						(int) (80.0f * APP.density));
				app.setGroupLayout(this.chatSection, 0, (int) (520.0f * APP.density), this.screenWidth,
						(int) (80.0f * APP.density));
				app.setGroupLayout(this.multiChatSection, 0, (int) (600.0f * APP.density), this.screenWidth,
						(int) (80.0f * APP.density));
				app.setGroupLayout(this.privateChatSection, 0, (int) (680.0f * APP.density), this.screenWidth,
						(int) (80.0f * APP.density));

				{
					app.setViewLayout(this.rankTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.rankAllButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.rankNormalButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.rankParentalButton, (int) (15.0f * APP.density) * 3 + buttonWidth * 2,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					// Fourth rank choice wraps to the first slot of the second row at y 70dp.
					app.setViewLayout(this.rankLimitedButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (70.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setGroupLayout(this.rankDivider, 0, (int) (119.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}

				{
					app.setViewLayout(this.statusTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.statusAllButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.statusIdleButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.statusOneToManyButton, (int) (15.0f * APP.density) * 3 + buttonWidth * 2,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					// Fourth status choice wraps the same way as rank's.
					app.setViewLayout(this.statusOneToOneButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (70.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setGroupLayout(this.statusDivider, 0, (int) (119.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}

				{
					app.setViewLayout(this.regionTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.regionAllButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.regionTaiwanButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.regionMainlandButton, (int) (15.0f * APP.density) * 3 + buttonWidth * 2,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					// Region's fourth and fifth choices fill the first two slots of the second
					// row.
					app.setViewLayout(this.regionVietnamButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (70.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.regionOtherButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (70.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setGroupLayout(this.regionDivider, 0, (int) (119.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}

				{
					app.setViewLayout(this.micTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.micOffButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.micOnButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					// Two-way sections fit on one row in both orientations, so they keep 80dp with
					// the divider at 79dp.
					app.setGroupLayout(this.micDivider, 0, (int) (79.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}

				{
					app.setViewLayout(this.videoTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.videoOffButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.videoOnButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setGroupLayout(this.videoDivider, 0, (int) (79.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}

				{
					app.setViewLayout(this.chatTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.chatOffButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.chatOnButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setGroupLayout(this.chatDivider, 0, (int) (79.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}

				{
					app.setViewLayout(this.multiChatTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.multiChatOffButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.multiChatOnButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setGroupLayout(this.multiChatDivider, 0, (int) (79.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}

				{
					app.setViewLayout(this.privateChatTitle, (int) (15.0f * APP.density), (int) (5.0f * APP.density),
							this.screenWidth - (int) (30.0f * APP.density), (int) (20.0f * APP.density));

					app.setViewLayout(this.privateChatOffButton, (int) (15.0f * APP.density) * 1 + buttonWidth * 0,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setViewLayout(this.privateChatOnButton, (int) (15.0f * APP.density) * 2 + buttonWidth * 1,
							(int) (30.0f * APP.density), buttonWidth, (int) (35.0f * APP.density));

					app.setGroupLayout(this.privateChatDivider, 0, (int) (79.0f * APP.density), this.screenWidth,
							(int) (1.0f * APP.density));
				}
			}
		}

		{
			// Two equal buttons with 15dp margins on both sides and between: width 1080 and
			// density 2.0 give (1080 - 90) / 2 = 495; reset at x 30, confirm at x 60 + 495 = 555,
			// ending at 1050.
			final int bottomButtonWidth = (this.screenWidth - (int) (45.0f * APP.density)) / 2;

			// Anchored to screenHeight, which equals panelHeight, so the bar sits at the panel's
			// bottom: divider 50dp above the edge, buttons 40dp above and 35dp tall, leaving 5dp
			// below them.
			app.setGroupLayout(this.bottomDivider, 0, this.screenHeight - (int) (50.0f * APP.density), this.screenWidth,
					(int) (1.0f * APP.density));

			app.setViewLayout(this.resetButton, (int) (15.0f * APP.density) * 1 + bottomButtonWidth * 0,
					this.screenHeight - (int) (40.0f * APP.density), bottomButtonWidth, (int) (35.0f * APP.density));

			app.setViewLayout(this.confirmButton, (int) (15.0f * APP.density) * 2 + bottomButtonWidth * 1,
					this.screenHeight - (int) (40.0f * APP.density), bottomButtonWidth, (int) (35.0f * APP.density));
		}
	}

	/**
	 * Each section gets two passes: every button is restyled as unselected, then at most one
	 * button matching the current filter value is restyled as selected. If the value matches no
	 * case, the whole section is left unselected.
	 */
	public final void refreshButtonStates() {

		// rank
		{
			// Each call passes the button's current text back in, so labels set in the constructor
			// are kept while only colours change.
			applyButtonStyle(this.rankAllButton, this.rankAllButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.rankNormalButton, this.rankNormalButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.rankLimitedButton, this.rankLimitedButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.rankParentalButton, this.rankParentalButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);

			// Comparison ignores case, so "all" and "ALL" both select the first button.
			// equalsIgnoreCase is called on the filter field itself, so that field must be
			// non-null or a NullPointerException is thrown.
			if (AppState.selectSource().rankFilter.equalsIgnoreCase("ALL")) {
				// Selected look: blue text and blue stroke over a transparent fill, the same as
				// the reset button's style.
				applyButtonStyle(this.rankAllButton, this.rankAllButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().rankFilter.equalsIgnoreCase("0")) {
				applyButtonStyle(this.rankNormalButton, this.rankNormalButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().rankFilter.equalsIgnoreCase("1")) {
				applyButtonStyle(this.rankLimitedButton, this.rankLimitedButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().rankFilter.equalsIgnoreCase("2")) {
				applyButtonStyle(this.rankParentalButton, this.rankParentalButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
		}

		// region
		{
			applyButtonStyle(this.regionAllButton, this.regionAllButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.regionTaiwanButton, this.regionTaiwanButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.regionMainlandButton, this.regionMainlandButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.regionVietnamButton, this.regionVietnamButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.regionOtherButton, this.regionOtherButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);

			// Region matches the letter codes "ALL", "TW", "CN", "VN" and "OTHER", not the numeric
			// tags set on these buttons in the constructor.
			if (AppState.selectSource().regionFilter.equalsIgnoreCase("ALL")) {
				applyButtonStyle(this.regionAllButton, this.regionAllButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().regionFilter.equalsIgnoreCase("TW")) {
				applyButtonStyle(this.regionTaiwanButton, this.regionTaiwanButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().regionFilter.equalsIgnoreCase("CN")) {
				applyButtonStyle(this.regionMainlandButton, this.regionMainlandButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().regionFilter.equalsIgnoreCase("VN")) {
				applyButtonStyle(this.regionVietnamButton, this.regionVietnamButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().regionFilter.equalsIgnoreCase("OTHER")) {
				applyButtonStyle(this.regionOtherButton, this.regionOtherButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
		}

		// status
		{
			applyButtonStyle(this.statusAllButton, this.statusAllButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.statusIdleButton, this.statusIdleButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.statusOneToManyButton, this.statusOneToManyButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.statusOneToOneButton, this.statusOneToOneButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);

			// Status has no "0" case, matching the absence of a "0" tag among its buttons.
			if (AppState.selectSource().statusFilter.equalsIgnoreCase("ALL")) {
				applyButtonStyle(this.statusAllButton, this.statusAllButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().statusFilter.equalsIgnoreCase("1")) {
				applyButtonStyle(this.statusIdleButton, this.statusIdleButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().statusFilter.equalsIgnoreCase("2")) {
				applyButtonStyle(this.statusOneToManyButton, this.statusOneToManyButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().statusFilter.equalsIgnoreCase("3")) {
				applyButtonStyle(this.statusOneToOneButton, this.statusOneToOneButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
		}

		// micOpen
		{
			applyButtonStyle(this.micOffButton, this.micOffButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.micOnButton, this.micOnButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);

			// The two-way sections have no "ALL" case; only "0" or "1" highlights a button.
			if (AppState.selectSource().micFilter.equalsIgnoreCase("0")) {
				applyButtonStyle(this.micOffButton, this.micOffButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().micFilter.equalsIgnoreCase("1")) {
				applyButtonStyle(this.micOnButton, this.micOnButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
		}

		// videoOpen
		{
			applyButtonStyle(this.videoOffButton, this.videoOffButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.videoOnButton, this.videoOnButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);

			if (AppState.selectSource().videoFilter.equalsIgnoreCase("0")) {
				applyButtonStyle(this.videoOffButton, this.videoOffButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().videoFilter.equalsIgnoreCase("1")) {
				applyButtonStyle(this.videoOnButton, this.videoOnButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
		}

		// chatOpen
		{
			applyButtonStyle(this.chatOffButton, this.chatOffButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.chatOnButton, this.chatOnButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);

			if (AppState.selectSource().chatFilter.equalsIgnoreCase("0")) {
				applyButtonStyle(this.chatOffButton, this.chatOffButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().chatFilter.equalsIgnoreCase("1")) {
				applyButtonStyle(this.chatOnButton, this.chatOnButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
		}

		// multiChatOpen
		{
			applyButtonStyle(this.multiChatOffButton, this.multiChatOffButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.multiChatOnButton, this.multiChatOnButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);

			// The highlight in this section follows privateChatFilter.
			if (AppState.selectSource().privateChatFilter.equalsIgnoreCase("0")) {
				applyButtonStyle(this.multiChatOffButton, this.multiChatOffButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().privateChatFilter.equalsIgnoreCase("1")) {
				applyButtonStyle(this.multiChatOnButton, this.multiChatOnButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}

		}

		// privateChatOpen
		{
			applyButtonStyle(this.privateChatOffButton, this.privateChatOffButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);
			applyButtonStyle(this.privateChatOnButton, this.privateChatOnButton.getText().toString(), 12, 0xFF555555, 0x00000000, 0xFFEEEEEE);

			// The highlight in this section follows pairOneFilter.
			if (AppState.selectSource().pairOneFilter.equalsIgnoreCase("0")) {
				applyButtonStyle(this.privateChatOffButton, this.privateChatOffButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
			else if (AppState.selectSource().pairOneFilter.equalsIgnoreCase("1")) {
				applyButtonStyle(this.privateChatOnButton, this.privateChatOnButton.getText().toString(), 12, 0xFF0066CC, 0xFF0066CC, 0x00000000);
			}
		}

		{
			// After restyling, an intent with action "A_SHOW2_FILTER_CLICK" and no extras is sent
			// on every call, whether or not any filter changed.
			final Intent intent = new Intent("A_SHOW2_FILTER_CLICK");

			// LocalBroadcastManager delivers only to receivers registered with it inside this app
			// process; delivery is asynchronous, after this method returns.
			LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(intent);
		}
	}

	/**
	 * Copies computeSize's result onto this view's own layout params, but only when something
	 * changed, so repeated layout passes do not request a fresh layout each time.
	 */
	public final void updateLayoutParams() {

		if (this.computeSize() == true) {

			// The cast requires this view to already sit in a parent using AbsoluteLayoutParams;
			// other params types throw ClassCastException, and with no params at all lp.x throws a
			// NullPointerException.
			final AbsoluteLayoutParams lp = (AbsoluteLayoutParams) this.getLayoutParams();

			lp.x = 0;
			// scrollY is zero or negative in ordinary use, so a non-zero value lifts the whole
			// sheet, backdrop included, above its parent's top edge.
			lp.y = this.scrollY;

			// Width and height are the usable sizes after the config subtractions, not the raw
			// screen size.
			lp.width = this.screenWidth;
			lp.height = this.screenHeight;

			// Passing the params back through setLayoutParams makes the parent lay this view out
			// again; editing the fields alone would not request a new layout.
			this.setLayoutParams(lp);
		}
	}
}
