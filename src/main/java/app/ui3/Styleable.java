/*
 * Static id arrays: two icon resource ids, and the platform attributes read for absolute layout
 * positions.
 */
package app.ui3;

public abstract class Styleable {

	public static final int[] iconIds = { 2130837775, 2130837776 };

	// The layout_x and layout_y attributes that AbsoluteLayoutParams reads at indexes 0 and 1.
	public static final int[] absoluteLayout = { android.R.attr.layout_x, android.R.attr.layout_y };
}
