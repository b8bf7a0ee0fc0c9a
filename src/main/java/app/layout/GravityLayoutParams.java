/*
 * Margin layout params carrying a gravity value. The XML constructor reads it from index 0 of
 * StyleableAttributes.ENABLED_ATTRS, defaulting to 0; the copy constructor keeps it; the
 * no-argument constructor uses wrap_content with a fixed nonzero gravity.
 */
package app.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.styleable.StyleableAttributes;

public abstract class GravityLayoutParams extends ViewGroup.MarginLayoutParams {
	public int gravity = 0;

	public GravityLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.ENABLED_ATTRS);
		gravity = a.getInt(0, 0);
		a.recycle();
	}

	public GravityLayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}

	public GravityLayoutParams(GravityLayoutParams source) {
		super(source);
		this.gravity = source.gravity;
	}

	public GravityLayoutParams() {
		super(WRAP_CONTENT, WRAP_CONTENT);
		this.gravity = 0x00800013;
	}
}
