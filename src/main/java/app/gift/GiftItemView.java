/*
 * Builds one fixed-size cell of the gift list. It inflates its layout into itself, gives itself a
 * grey background that darkens while pressed, and styles the photo, title and count child views it
 * looks up. The public data fields and position are left for other code to fill, so the
 * constructor only sets appearance.
 */
package app.gift;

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

import app.chatui.DrawableFactory;
import app.ui.click.ScrollTouchListener;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class GiftItemView extends AbsoluteLayout_V1 {
	public int position;
	public APP app;
	public String code, name, imageUrl, extra, sender;
	public int count;

	public int selected;
	public ImageView photoView;
	public TextView titleView;
	public TextView countView;

	public GiftItemView(Context context) {
		super(context);

		this.app = APP.instance;
		this.selected = 0;

		this.photoView = null;
		this.titleView = null;
		this.countView = null;
		
		// Stays -1 until a list position is assigned, so a cell not yet bound to a row can be told
		// apart.
		this.position = -1;

		// Must run before the findViewById calls below, which would otherwise find no children.
		inflate(getContext(), R.layout.u_play_gift_show_list, this);

		int c1 = 0xFFE7E9ED;
		GradientDrawable drawableA = new GradientDrawable();
		drawableA.setColor(c1);

		int c2 = 0xFFD8D8D8;
		GradientDrawable drawableB = DrawableFactory.create(c2);
		StateListDrawable drawableC = new StateListDrawable();
		// The pressed entry is added before the empty state set because a StateListDrawable uses
		// the first entry that matches. The empty set matches every state, so adding it first
		// would hide the pressed color.
		drawableC.addState(new int[] { android.R.attr.state_pressed }, drawableB);
		drawableC.addState(new int[0], drawableA);

		setClipChildren(true);
		setOnTouchListener(new ScrollTouchListener(this));
		setBackgroundDrawable(drawableC);
		// These are AbsListView params because the cell sits inside a list or grid; the 100 by 100
		// size is in raw pixels, not scaled by density.
		setLayoutParams(new AbsListView.LayoutParams(100, 100));

		this.photoView = (ImageView) findViewById(R.id.PHOTO_OBJ);
		this.photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		this.photoView.setAdjustViewBounds(true);

	    this.titleView= (TextView) findViewById(R.id.TITLE_OBJ);
	    // The size is in dip, so the title stays 10 dip on any screen; one line at most keeps long
	    // names from growing the fixed cell.
	    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
	    this.titleView.setGravity(Gravity.CENTER);
	    this.titleView.setMaxLines(1);
	    this.titleView.setTextColor(Color.rgb(26,26,26));
	    
	    this.countView = (TextView) findViewById(R.id.MUCH_OBJ);
		// The count text is one dip smaller than the title and a lighter grey.
		this.countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		this.countView.setGravity(Gravity.CENTER);
		this.countView.setMaxLines(1);
		this.countView.setTextColor(Color.rgb(128,128,128));
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
