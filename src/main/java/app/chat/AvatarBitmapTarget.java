package app.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import bitmap.BitmapDrawableFactory;
import overlay.RoundedDrawable;

/**
 * Loads a bitmap into the owning row's avatar as a circular drawable; both kinds currently draw it
 * the same way.
 */
public final class AvatarBitmapTarget extends image.BitmapTarget {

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
			final RoundedDrawable rounded = BitmapDrawableFactory.create(owner.getResources(), bitmap);
			rounded.makeCircular();
			owner.avatar.setImageDrawable((Drawable) rounded);
			break;
		}
		default: {
			final RoundedDrawable rounded = BitmapDrawableFactory.create(owner.getResources(), bitmap);
			rounded.makeCircular();
			owner.avatar.setImageDrawable((Drawable) rounded);
			break;
		}

		}
	}
}
