/*
 * Layout parameters that add an x and y pixel offset to a view's width and height, either given
 * directly, read from XML attributes, or left at 0 when copied from plain parameters.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.ui3.Styleable;

public final class AbsoluteLayoutParams extends ViewGroup.LayoutParams {
    public int x;
    public int y;

    public AbsoluteLayoutParams(int width, int height, int x, int y) {
        super(width, height);
        this.x = x;
        this.y = y;
    }

    public AbsoluteLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray attributes = context.obtainStyledAttributes(attributeSet, Styleable.absoluteLayout);
        // Indexes 0 and 1 are the first two entries of the absoluteLayout styleable; a missing
        // attribute gives an offset of 0.
        x = attributes.getDimensionPixelOffset(0, 0);
        y = attributes.getDimensionPixelOffset(1, 0);
        attributes.recycle();
    }

    public AbsoluteLayoutParams(ViewGroup.LayoutParams params) {
        super(params);
    }
}
