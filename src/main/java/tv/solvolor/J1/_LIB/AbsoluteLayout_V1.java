/*
 * A ViewGroup that places each child at a fixed x/y offset taken from its AbsoluteLayoutParams,
 * shifted by this group's own padding. onMeasure measures every child, then sizes the group to the
 * furthest right and bottom child edge plus padding. onLayout then places each child at its offset
 * with its measured size. Children marked GONE are skipped in both passes, and children are not
 * clipped to or stretched to the group's bounds.
 */
package tv.solvolor.J1._LIB;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import app.ui.AbsoluteLayoutParams;

@RemoteViews.RemoteView
public class AbsoluteLayout_V1 extends ViewGroup {
	
	@Override
	public final boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
		// When this returns false, addView converts foreign params through
		// generateLayoutParams(ViewGroup.LayoutParams), so every child ends up with
		// AbsoluteLayoutParams.
		return p instanceof AbsoluteLayoutParams;
	}

	@Override
	public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new AbsoluteLayoutParams(AbsoluteLayoutParams.WRAP_CONTENT, AbsoluteLayoutParams.WRAP_CONTENT, 0, 0);
	}

	@Override
	public final ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
		return new AbsoluteLayoutParams(p);
	}

	@Override
	public final ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs) {
		return new AbsoluteLayoutParams(this.getContext(), attrs);
	}

	@Override
	public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		final int count = this.getChildCount();
		for (int i=0; i<count; i++) {
			final View child = this.getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final AbsoluteLayoutParams lp = (AbsoluteLayoutParams) child.getLayoutParams();
				// Offsets are relative to the padded content area. With x=10 and left padding 4,
				// the child's left edge is at 14.
				final int childLeft = this.getPaddingLeft() + lp.x;
				final int childTop = this.getPaddingTop() + lp.y;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
			}
		}
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int count = this.getChildCount();
		int maxWidth = 0;
		int maxHeight = 0;
		// Each child gets the parent's full spec; the offsets are not taken off the space it may
		// use.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// Size to the furthest child edge
		for (int i=0; i<count; i++) {
			final View child = this.getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final AbsoluteLayoutParams lp = (AbsoluteLayoutParams) child.getLayoutParams();
				final int childRight = lp.x + child.getMeasuredWidth();
				final int childBottom = lp.y + child.getMeasuredHeight();
				maxWidth = Math.max(maxWidth, childRight);
				maxHeight = Math.max(maxHeight, childBottom);
			}
		}
		// For example, children at x=10 width 100 and x=50 width 40 give max(110, 90) = 110, and
		// left and right padding of 8 each bring that to 126.
		maxWidth += this.getPaddingLeft() + this.getPaddingRight();
		maxHeight += this.getPaddingTop()+ this.getPaddingBottom();
		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
		maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
		// resolveSize gives the spec size under EXACTLY, the smaller value under AT_MOST, and the
		// desired size under UNSPECIFIED.
		setMeasuredDimension(
                View.resolveSize(maxWidth, widthMeasureSpec),
                View.resolveSize(maxHeight, heightMeasureSpec)
        );
	}
	
	public AbsoluteLayout_V1(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AbsoluteLayout_V1(final Context context) {
		super(context);
	}
	
	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
