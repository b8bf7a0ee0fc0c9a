/*
 * One cell of a sticker list. It inflates its layout into itself and looks up the image and title
 * views inside that layout. It gives itself a white background that turns light grey while
 * pressed, and passes touches to ScrollTouchListener.
 */
package app.chatui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.ui.click.ScrollTouchListener;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * 贴图显示视图
 */
public final class StickShowItemView extends AbsoluteLayout_V1 {
	/**
	 * [APP框架系统]
	 */
	public APP app = null;
	/**
	 * [选中状态]
	 */
	public int selectedState		= 0;
	/**
	 * [贴图缩圖视图]
	 */
	public ImageView photoView		= null;
	/**
	 * [贴图标题视图]
	 */
	public TextView titleView		= null;
	/**
	 * [列索引]
	 */
	public int selectedIndex		= -1;
	/**
	 * These display fields are neither read nor written anywhere in this class.
	 */
	public int iconRes;
	public String titleText;
	public String priceText;
	public String subtitleText;
	public String stateText;
	public String tagText;

	// =========================================================================
	//	启始方法
	// =========================================================================

	/**
	 * 启始方法
	 * @param context 安卓系统内容元件
	 */
	public StickShowItemView(Context context) {
		super(context);
		app = APP.instance;
		inflate(getContext(), R.layout.u_play_stick_show_list, this);
		// The pressed state must be added before the empty state set. A StateListDrawable uses the
		// first entry that matches, and the empty set matches every state.
		GradientDrawable normalState = new GradientDrawable();
		normalState.setColor(Color.WHITE);
		GradientDrawable pressedState = DrawableFactory.create(0xffe6e6e6);
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed }, pressedState);
		selector.addState(new int[] {}, normalState);
		setClipChildren(true);
		setOnTouchListener(new ScrollTouchListener(this));
		setBackgroundDrawable(selector);
		// AbsListView params let the cell be a direct child of a list or grid; the 100 by 100
		// values are pixels.
		setLayoutParams(new AbsListView.LayoutParams(100, 100));
		photoView = (ImageView) findViewById(R.id.PHOTO_OBJ);
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// FIT_CENTER with adjustViewBounds scales the sticker to fit while keeping its aspect
		// ratio.
		photoView.setAdjustViewBounds(true);
		titleView = (TextView) findViewById(R.id.TITLE_OBJ);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		titleView.setGravity(Gravity.CENTER);
		titleView.setMaxLines(1);
		titleView.setTextColor(0xff1a1a1a);
	}

	// =========================================================================
	//	内部方法
	// =========================================================================

	@Override public final boolean performClick() {
		return super.performClick();
	}
}
