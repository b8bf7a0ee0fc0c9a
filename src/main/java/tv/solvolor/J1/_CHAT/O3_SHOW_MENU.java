/*
 * Builds a dimmed menu overlay from an XML layout and keeps references to its buttons, name text,
 * offline title and divider bars for later use. The constructor inflates the layout into itself,
 * styles the central panel, and gives four inflated buttons their own pressed-state backgrounds.
 * It then adds five coded buttons that all fill the panel at the same spot. The overlay itself
 * starts INVISIBLE, and inside it only the SAY_PM and DEPUTY buttons, the name text and the first
 * bar start visible, so other parts must be shown by changing their visibility.
 */
package tv.solvolor.J1._CHAT;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.ui.AbsoluteLayoutParams;

import app.chatui.DrawableFactory;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public class O3_SHOW_MENU extends AbsoluteLayout_V1
{
	/**
	 * The inflated PANEL_OBJ container; the five coded buttons are added to it.
	 */
	public AbsoluteLayout_V1 panel; // = null
	public TextView nameView; // = null
	public Button sayPmButton; // = null
	public Button sayGiftButton; // = null
	public Button uidDetailButton; // = null
	public Button uidReportButton; // = null
	/**
	 * deputyButton through blacklistButton are created in code rather than inflated, and each
	 * fills the panel from (0, 0).
	 */
	public Button deputyButton; // = null
	public Button guardButton; // = null
	public Button manageButton; // = null
	public Button memberButton; // = null
	public Button blacklistButton; // = null
	public TextView offlineTitle; // = null
	/**
	 * bar1 to bar3 are divider strips from the XML layout; BAR_00 is styled in the constructor but
	 * no reference to it is kept.
	 */
	public AbsoluteLayout_V1 bar1; // = null
	public AbsoluteLayout_V1 bar2; // = null
	public AbsoluteLayout_V1 bar3; // = null

	// //  // 

	public O3_SHOW_MENU(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		float density = APP.density;
		{
			panel = null;
			nameView = null;
			sayPmButton = null;
			sayGiftButton = null;
			uidDetailButton = null;
			uidReportButton = null;
			deputyButton = null;
			guardButton = null;
			manageButton = null;
			memberButton = null;
			blacklistButton = null;
			offlineTitle = null;
			bar1 = null;
			bar2 = null;
			bar3 = null;
		}
	
		AbsoluteLayoutParams layoutParams;
	
		// setup
		{
			// attach the XML layout
			View.inflate(getContext(), R.layout.o3_show_menu, this);
			// 0x88 alpha is about 53 percent opaque black, which dims whatever lies behind the
			// overlay.
			setBackgroundColor(0x88000000);
			setVisibility(View.INVISIBLE);
			
			// refer PANEL object
			GradientDrawable panel_OBJ_gd = new GradientDrawable();
			panel_OBJ_gd.setColor(0xff000000);
			// The stroke width is density truncated to whole pixels, so density 1.5 gives 1 px;
			// its color is translucent white.
			panel_OBJ_gd.setStroke((int)APP.density, 0x66FFFFFF);
			
			panel = (AbsoluteLayout_V1)findViewById(R.id.PANEL_OBJ);
			panel.setBackgroundDrawable(panel_OBJ_gd);
			
			// refer NAME button
			nameView = (TextView)findViewById(R.id.NAME_OBJ);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			nameView.setGravity(Gravity.CENTER);

			// refer the PHOTO image
			ImageView photoView = (ImageView)findViewById(R.id.PHOTO_OBJ);
			
			// refer the LEVEL image
			ImageView levelView = (ImageView)findViewById(R.id.LEVEL_OBJ);
			
			// refer the CLEVEL image
			ImageView clevelView = (ImageView)findViewById(R.id.CLEVEL_OBJ);
			
			// drawables
			GradientDrawable gd_01 = DrawableFactory.create(0x00000000);
			// gd_01 (transparent) and gd_02 (translucent gray) are shared by all four state lists
			// below, while each button still gets its own StateListDrawable.
			GradientDrawable gd_02 = DrawableFactory.create(0x80AAAAAA);
			
			// refer SAY_PM button
			StateListDrawable sHandler = new StateListDrawable();
			// The pressed state is added before the empty state set because a StateListDrawable
			// uses the first entry that matches, and the empty set matches every state.
			sHandler.addState(new int[] {android.R.attr.state_pressed}, gd_02);
			sHandler.addState(new int[] { }, gd_01);
			
			sayPmButton = (Button)findViewById(R.id.SAY_PM_BTN);
			sayPmButton.setBackgroundDrawable(sHandler);
			sayPmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			sayPmButton.setTextColor(0xFFFFFFFF);
			sayPmButton.setText("3私聊");
			
			// refer SAY_GIFT button
			sHandler = new StateListDrawable();
			sHandler.addState(new int[] {android.R.attr.state_pressed}, gd_02);
			sHandler.addState(new int[] { }, gd_01);
			
			sayGiftButton = (Button)findViewById(R.id.SAY_GIFT_BTN);
			sayGiftButton.setBackgroundDrawable(sHandler);
			sayGiftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			sayGiftButton.setTextColor(0xFFFFFFFF);
			sayGiftButton.setText("送禮");
			// Of the four inflated buttons, only SAY_PM starts visible.
			sayGiftButton.setVisibility(View.INVISIBLE);
			
			// refer UID_DETAIL button
			sHandler = new StateListDrawable();
			sHandler.addState(new int[] {android.R.attr.state_pressed}, gd_02);
			sHandler.addState(new int[] { }, gd_01);
			
			uidDetailButton = (Button)findViewById(R.id.UID_DETAIL_BTN);
			uidDetailButton.setBackgroundDrawable(sHandler);
			uidDetailButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			uidDetailButton.setTextColor(0xFFFFFFFF);
			uidDetailButton.setText("詳細");
			uidDetailButton.setVisibility(View.INVISIBLE);
			
			// refer UID_REPORT button
			sHandler = new StateListDrawable();
			sHandler.addState(new int[] {android.R.attr.state_pressed}, gd_02);
			sHandler.addState(new int[] { }, gd_01);
			
			uidReportButton = (Button)findViewById(R.id.UID_REPORT_BTN);
			uidReportButton.setBackgroundDrawable(sHandler);
			uidReportButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			uidReportButton.setTextColor(0xFFFFFFFF);
			uidReportButton.setText("檢舉");
			uidReportButton.setVisibility(View.INVISIBLE);

			// append the DEPUTY button
			deputyButton = new Button(getContext());
			// Each coded button fills its parent at (0, 0), so all five take the same area of the
			// panel and visibility decides which one shows.
			layoutParams = new AbsoluteLayoutParams(AbsoluteLayoutParams.MATCH_PARENT, AbsoluteLayoutParams.MATCH_PARENT, 0, 0);
			deputyButton.setLayoutParams(layoutParams);
			// The IDs are set by hand to 200, 150, 100, 1 and -9, so each coded button can be
			// found by that number through findViewById on the panel.
			deputyButton.setId(200);
			deputyButton.setBackgroundColor(0xFFFF0000);
			deputyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			deputyButton.setTextColor(0xFFFFFFFF);
			deputyButton.setText("副主");
			// DEPUTY is the only coded button that starts visible, and the only one with a red
			// background instead of black.
			deputyButton.setVisibility(View.VISIBLE);
			
			// add the button
			panel.addView(deputyButton);
			// bringToFront moves it to the end of the panel's child order; buttons added after it
			// are placed later still.
			deputyButton.bringToFront();
			
			// append the GUARD button
			guardButton = new Button(getContext());
			layoutParams = new AbsoluteLayoutParams(AbsoluteLayoutParams.MATCH_PARENT, AbsoluteLayoutParams.MATCH_PARENT, 0, 0);
			guardButton.setLayoutParams(layoutParams);
			guardButton.setId(150);
			guardButton.setBackgroundColor(0xFF000000);
			guardButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			guardButton.setTextColor(0xFFFFFFFF);
			guardButton.setText("守麥");
			guardButton.setVisibility(View.INVISIBLE);
			
			// add the button
			panel.addView(guardButton);
			
			// append the MANAGE button
			manageButton = new Button(getContext());
			layoutParams = new AbsoluteLayoutParams(AbsoluteLayoutParams.MATCH_PARENT, AbsoluteLayoutParams.MATCH_PARENT, 0, 0);
			manageButton.setLayoutParams(layoutParams);
			manageButton.setId(100);
			manageButton.setBackgroundColor(0xFF000000);
			manageButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			manageButton.setTextColor(0xFFFFFFFF);
			manageButton.setText("管理");
			manageButton.setVisibility(View.INVISIBLE);
			
			// add the button
			panel.addView(manageButton);
			
			// append the MEM button
			memberButton = new Button(getContext());
			layoutParams = new AbsoluteLayoutParams(AbsoluteLayoutParams.MATCH_PARENT, AbsoluteLayoutParams.MATCH_PARENT, 0, 0);
			memberButton.setLayoutParams(layoutParams);
			memberButton.setId(1);
			memberButton.setBackgroundColor(0xFF000000);
			memberButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			memberButton.setTextColor(0xFFFFFFFF);
			memberButton.setText("會員");
			memberButton.setVisibility(View.INVISIBLE);
			
			// add the button
			panel.addView(memberButton);
			
			// append the BLACKLIST button
			blacklistButton = new Button(getContext());
			layoutParams = new AbsoluteLayoutParams(AbsoluteLayoutParams.MATCH_PARENT, AbsoluteLayoutParams.MATCH_PARENT, 0, 0);
			blacklistButton.setLayoutParams(layoutParams);
			blacklistButton.setId(-9);
			blacklistButton.setBackgroundColor(0xFF000000);
			blacklistButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			blacklistButton.setTextColor(0xFFFFFFFF);
			blacklistButton.setText("黑名單");
			blacklistButton.setVisibility(View.INVISIBLE);
			
			// add the button
			panel.addView(blacklistButton);
			
			// refer UID_OFFLINE_TITLE
			offlineTitle = (TextView)findViewById(R.id.UID_OFFLINE_TITLE);
			offlineTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			offlineTitle.setTextColor(0xff808080);
			offlineTitle.setText("離 線");
			offlineTitle.setGravity(Gravity.CENTER);
			// The offline title is gray, centered and starts hidden.
			offlineTitle.setVisibility(View.INVISIBLE);
			
			// refer division bar divisions
			((AbsoluteLayout_V1)findViewById(R.id.BAR_00)).setBackgroundColor(0x66FFFFFF);

			// Bars 1 to 3 share BAR_00's translucent white but start hidden, while BAR_00 stays
			// visible.
			bar1 = (AbsoluteLayout_V1)findViewById(R.id.BAR_01);
			bar1.setBackgroundColor(0x66FFFFFF);
			bar1.setVisibility(View.INVISIBLE);

			bar2 = (AbsoluteLayout_V1)findViewById(R.id.BAR_02);
			bar2.setBackgroundColor(0x66FFFFFF);
			bar2.setVisibility(View.INVISIBLE);

			bar3 = (AbsoluteLayout_V1)findViewById(R.id.BAR_03);
			bar3.setBackgroundColor(0x66FFFFFF);
			bar3.setVisibility(View.INVISIBLE);
		}
	}
}
