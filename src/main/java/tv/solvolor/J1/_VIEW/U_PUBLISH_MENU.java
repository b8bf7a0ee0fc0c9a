/*
 * Builds a menu of four live-stream publish options and a cancel button, with white bordered
 * backgrounds that turn light gray while pressed. Its geometry lives in top, width and height:
 * updateLayout derives the size from the screen and config values. It places the menu at the top
 * of that area when opened, or just below it when closed, and resetLayout closes it through the
 * same path. Layout params are rewritten only when one of those three values changed.
 */
package tv.solvolor.J1._VIEW;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.chat.uuchat.R;

import app.model.AppState;

import app.ui.AbsoluteLayoutParams;

import app.ui.click.ClickDispatcher;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public class U_PUBLISH_MENU extends AbsoluteLayout_V1
{
	public APP		app			= null;

	/**
	 * These hold the last applied geometry in pixels. Because they start at zero, the first
	 * updateLayout with a nonzero size always applies.
	 */
	public int		top			= 0;
	public int		width		= 0;
	public int		height		= 0;

	/**
	 * False places the menu below its area; within this class only resetLayout writes this field.
	 */
	public boolean	opened		= false;

	public AbsoluteLayout_V1	box			= null;
	public Button	publishButton1			= null;
	public Button	publishButton2			= null;
	public Button	publishButton3			= null;
	public Button	publishButton4			= null;
	public Button	cancelButton			= null;

	public final ClickDispatcher	clickDispatcher	= new ClickDispatcher(28, this);

	public U_PUBLISH_MENU(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		app = APP.instance;

		// Must come before the findViewById lookups, which rely on the attached children.
		View.inflate(getContext(), R.layout.u_publish_menu, this);

		GradientDrawable allDrawable = new GradientDrawable();
		allDrawable.setColor(0xffffffff);

		this.box = (AbsoluteLayout_V1) this.findViewById(R.id.BOX);
		this.box.setBackgroundDrawable(allDrawable);

		GradientDrawable normalDrawable001 = new GradientDrawable();
		normalDrawable001.setColor(0xffffffff);
		// The 1 dp border is truncated to whole pixels and is shared by the normal and pressed
		// drawables.
		normalDrawable001.setStroke((int) APP.density, 0xffeeeeee);

		GradientDrawable pressDrawable001 = new GradientDrawable();
		pressDrawable001.setColor(0xfff3f3f3);
		pressDrawable001.setStroke((int) APP.density, 0xffeeeeee);

		StateListDrawable publishButtonDrawable1 = new StateListDrawable();
		publishButtonDrawable1.addState(new int[]
		{ android.R.attr.state_pressed }, pressDrawable001);
		publishButtonDrawable1.addState(new int[] {}, normalDrawable001);

		this.publishButton1 = (Button) this.findViewById(R.id.PUBLISH_BTN1);
		this.publishButton1.setBackgroundDrawable(publishButtonDrawable1);
		this.publishButton1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.publishButton1.setTextColor(0xff1b34b3);
		this.publishButton1.setGravity(Gravity.CENTER);
		// The labels read portrait live, landscape live, 9-room live, 4-room live, and finally
		// cancel.
		this.publishButton1.setText("直向直播");

		StateListDrawable publishButtonDrawable2 = new StateListDrawable();
		publishButtonDrawable2.addState(new int[]
		{ android.R.attr.state_pressed }, pressDrawable001);
		publishButtonDrawable2.addState(new int[] {}, normalDrawable001);
		this.publishButton2 = (Button) this.findViewById(R.id.PUBLISH_BTN2);
		this.publishButton2.setBackgroundDrawable(publishButtonDrawable2);
		this.publishButton2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.publishButton2.setTextColor(0xff1b34b3);
		this.publishButton2.setGravity(Gravity.CENTER);
		this.publishButton2.setText("橫向直播");

		StateListDrawable publishButtonDrawable3 = new StateListDrawable();
		publishButtonDrawable3.addState(new int[]
		{ android.R.attr.state_pressed }, pressDrawable001);
		publishButtonDrawable3.addState(new int[] {}, normalDrawable001);
		this.publishButton3 = (Button) this.findViewById(R.id.PUBLISH_BTN3);
		this.publishButton3.setBackgroundDrawable(publishButtonDrawable2);
		this.publishButton3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.publishButton3.setTextColor(0xff1b34b3);
		this.publishButton3.setGravity(Gravity.CENTER);
		this.publishButton3.setText("9間房直播");

		this.publishButton4 = (Button) this.findViewById(R.id.PUBLISH_BTN4);
		this.publishButton4.setBackgroundDrawable(publishButtonDrawable2);
		this.publishButton4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.publishButton4.setTextColor(0xff1b34b3);
		this.publishButton4.setGravity(Gravity.CENTER);
		this.publishButton4.setText("4間房直播");


		// Pressed first and empty set last, since the first matching state wins.
		StateListDrawable publishButtonDrawable4 = new StateListDrawable();
		publishButtonDrawable4.addState(new int[]
		{ android.R.attr.state_pressed }, pressDrawable001);
		publishButtonDrawable4.addState(new int[] {}, normalDrawable001);
		this.cancelButton = (Button) this.findViewById(R.id.CANCEL_BTN);
		this.cancelButton.setBackgroundDrawable(publishButtonDrawable4);
		this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.cancelButton.setTextColor(0xff1b34b3);
		this.cancelButton.setGravity(Gravity.CENTER);
		this.cancelButton.setText("取消");
	}

	/**
	 * With opened false, updateLayout sets top to the computed height, placing the menu just under
	 * its area.
	 */
	public final void resetLayout()
	{
		this.opened = false;

		this.updateLayout();
	}

	public final void updateLayout()
	{
		// The old values are captured before the fields are overwritten, so the change test below
		// can compare them.
		int a_TOP = this.top;
		int a_WIDTH = this.width;
		int a_HEIGHT = this.height;
		int p_WIDTH = a_WIDTH;
		int p_HEIGHT = a_HEIGHT;

		// In landscape, the stored screen height becomes the width and the stored screen width
		// becomes the height.
		if (this.app.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE)
		{
			this.width = this.app.screenHeight;
			this.height = this.app.screenWidth;
		}
		else
		{
			this.width = this.app.screenWidth;
			this.height = this.app.screenHeight;
		}

		// Example: portrait 1080 by 1920 with gift 0, pointsPerTurn 100 and rank 50 gives width
		// 1080 and height 1770, and a closed top of 1770. rank is subtracted only when positive.
		this.width -= AppState.config.gift;
		this.height -= AppState.config.pointsPerTurn;

		if (AppState.config.rank > 0)
		{
			this.height -= AppState.config.rank;
		}

		this.top = 0;

		// When closed, the menu is placed below the visible area
		if (! this.opened)
		{
			this.top = this.height;
		}

		p_WIDTH = this.width;
		p_HEIGHT = this.height;

		// When nothing changed, setLayoutParams is skipped. The view must already carry
		// AbsoluteLayoutParams, or the cast fails.
		if ((a_WIDTH != p_WIDTH) || (a_HEIGHT != p_HEIGHT) || (a_TOP != this.top))
		{
			AbsoluteLayoutParams w_LAYOUT_PARAMS = (AbsoluteLayoutParams) this.getLayoutParams();
			w_LAYOUT_PARAMS.x = 0;
			w_LAYOUT_PARAMS.y = this.top;
			w_LAYOUT_PARAMS.width = this.width;
			w_LAYOUT_PARAMS.height = this.height;

			this.setLayoutParams(w_LAYOUT_PARAMS);
		}
	}
}
