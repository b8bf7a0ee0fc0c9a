/*
 * Shows a loaded image as a LiveItemView's avatar: onResult casts the result to Bitmap and passes
 * it to applyBitmap, which wraps it with b0_2.h using the owner's resources, calls b() on that,
 * and sets it on owner.avatar.
 */
package app.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import x.c_2;
import x6.b0_2;

public final class AvatarBitmapTarget extends imaging.BitmapTarget {

	public final int kind;
	public final LiveItemView owner;

	public AvatarBitmapTarget(LiveItemView owner, final ImageView avatar, final int kind) {
		super(avatar, 0);
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onResult(final Object o) {
		switch (kind) {
		case 0:
			// A result that is not a Bitmap throws ClassCastException at this cast.
			this.applyBitmap((Bitmap) o);
			break;
		default:
			this.applyBitmap((Bitmap) o);
		}
	}

	@Override
	public final void applyBitmap(final Bitmap bitmap) {
		switch (kind) {
		case 0: {
			final c_2 rounded = b0_2.h(owner.getResources(), bitmap);
			rounded.b();
			owner.avatar.setImageDrawable((Drawable) rounded);
			break;
		}
		default: {
			final c_2 rounded = b0_2.h(owner.getResources(), bitmap);
			rounded.b();
			owner.avatar.setImageDrawable((Drawable) rounded);
			break;
		}

		}
	}
}
