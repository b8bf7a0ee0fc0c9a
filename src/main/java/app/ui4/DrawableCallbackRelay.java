/*
 * Drawable.Callback whose behaviour is fixed by kind at construction. The no-argument form (kind
 * 0) forwards scheduling to a callback assigned to delegate afterwards and ignores invalidations.
 * The ThemeDrawable form (kind 1) sends invalidation and scheduling to that theme drawable itself.
 */
package app.ui4;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackRelay implements Drawable.Callback {
	public final int kind;
	public Object delegate; // a Drawable.Callback for kind 0, an app.theme.ThemeDrawable otherwise
	public DrawableCallbackRelay() {
		this.kind = 0;
	}
	public DrawableCallbackRelay(app.theme.ThemeDrawable obj) {
		this.kind = 1;
		this.delegate = obj;
	}
	public final void invalidateDrawable(final Drawable drawable) {
		switch(this.kind) {
			case 0: // invalidation is not forwarded
			break;
			default:
			((app.theme.ThemeDrawable) this.delegate).invalidateSelf();
			break;
		}
	}

	/**
	 * With kind 0 and no delegate assigned, the request is ignored. With kind 1, the runnable is
	 * scheduled at time n on the theme drawable, not on the drawable passed in.
	 */
	public final void scheduleDrawable(final Drawable drawable, final Runnable runnable, final long n) {
		switch(this.kind) {
			case 0:
			Drawable.Callback cb = (Drawable.Callback) this.delegate;
			if (cb != null) {
				cb.scheduleDrawable(drawable, runnable, n);
			}
			break;
			default:
			((app.theme.ThemeDrawable) this.delegate).scheduleSelf(runnable, n);
			break;
		}
	}

	public final void unscheduleDrawable(final Drawable drawable, final Runnable runnable) {
		switch(this.kind) {
			case 0:
			Drawable.Callback cb = (Drawable.Callback) this.delegate;
			if (cb != null) {
				cb.unscheduleDrawable(drawable, runnable);
			}
			break;
			default:
			((app.theme.ThemeDrawable) this.delegate).unscheduleSelf(runnable);
			break;
		}
	}
}
