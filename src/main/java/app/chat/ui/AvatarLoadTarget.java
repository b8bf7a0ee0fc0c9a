package app.chat.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import rounded.RoundedDrawable;
import bitmaps.BitmapDrawableFactory;
import imaging.BitmapTarget;

/**
 * Loads an avatar bitmap into holder.avatarView as a circular drawable. Every variant takes the
 * same path.
 */
public final class AvatarLoadTarget extends BitmapTarget {
  public final LinkRequestView holder;
  public final int variant;
  public AvatarLoadTarget(LinkRequestView holder, ImageView view, int variant) {
    super(view, 0);
    this.variant = variant;
    this.holder = holder;
  }
  @Override
  public final void onResult(Object result) {
    final Bitmap bitmap = (Bitmap) result;
    switch (this.variant) {
      case 0:
        applyBitmap(bitmap);
        return;
      default:
        applyBitmap(bitmap);
        return;
    }
  }
  @Override
  public final void applyBitmap(Bitmap bitmap) {
    switch (this.variant) {
      case 0: {
        final RoundedDrawable drawable = BitmapDrawableFactory.create(this.holder.getResources(), bitmap);
        drawable.makeCircular();
        holder.avatarView.setImageDrawable(drawable);
      }
      break;
      default:
      {
        final RoundedDrawable drawable = BitmapDrawableFactory.create(this.holder.getResources(), bitmap);
        drawable.makeCircular();
        holder.avatarView.setImageDrawable(drawable);
      }
      break;
    }
  }
}
