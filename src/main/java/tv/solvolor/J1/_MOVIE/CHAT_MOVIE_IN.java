/*
 * Builds a hidden overlay holding an inner AbsoluteLayout_V1 with a rounded background that fades
 * out to the right. The inner layout contains a small centred label and a larger, shadowed,
 * vertically centred label, both white. Each view is added without params, so it gets the group's
 * defaults: WRAP_CONTENT at offset 0,0. The two labels therefore overlap at the top-left until
 * their params are changed.
 */
package tv.solvolor.J1._MOVIE;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public class CHAT_MOVIE_IN extends AbsoluteLayout_V1 {

	public APP app = null;

	public int marginLeft = 0;
	public int marginTop = 0;
	public int marginRight = 0;
	public int marginBottom = 0;
	
	public final ArrayList items = new ArrayList();
	public AbsoluteLayout_V1 container = null;
	public TextView smallText = null;
	public TextView largeText = null;
	
	public CHAT_MOVIE_IN(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.app = APP.instance;
		this.setVisibility(View.INVISIBLE);
		// Rounded background fading out to the right
		final GradientDrawable g2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[]{0xB3000000, 0x80000000, 0x00000000});
		// The radius is in pixels, so 15dp becomes 45 pixels at density 3.0. The gradient runs
		// from about 70% black through 50% to fully transparent.
		g2.setCornerRadius(15 * APP.density);
		this.container = new AbsoluteLayout_V1(this.getContext());
		this.container.setBackground(g2);
		this.smallText = new TextView(this.getContext());
		this.smallText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		this.smallText.setTextColor(Color.WHITE);
		this.smallText.setGravity(Gravity.CENTER);
		this.largeText = new TextView(this.getContext());
		this.largeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		this.largeText.setTextColor(Color.WHITE);
		this.largeText.setGravity(Gravity.CENTER_VERTICAL);
		// The shadow radius is 1dp, offset half a pixel right and down.
		this.largeText.setShadowLayer(1 * APP.density, 0.5f, 0.5f, Color.BLACK);
		// Without params, addView uses generateDefaultLayoutParams(): WRAP_CONTENT at x=0, y=0.
		this.container.addView(this.smallText);
		this.container.addView(this.largeText);
		this.addView(this.container);
	}
	
}
