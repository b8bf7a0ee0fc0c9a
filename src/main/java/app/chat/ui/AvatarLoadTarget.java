/*
 * Receives a loaded bitmap for a LinkRequestView row and shows it in that row's avatarView. The
 * result comes in through onResult, is cast to Bitmap and handed to applyBitmap, which wraps it
 * with b0_2.h using the holder's resources and calls b() on the result before setting it.
 */
package app.chat.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import x.c_2;
import x6.b0_2;
import imaging.BitmapTarget;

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
    // The cast throws ClassCastException if the loader delivers anything other than a Bitmap;
    // every variant value then takes the same path.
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
        final c_2 drawable = b0_2.h(this.holder.getResources(), bitmap);
        drawable.b();
        holder.avatarView.setImageDrawable(drawable);
      }
      break;
      default:
      {
        final c_2 drawable = b0_2.h(this.holder.getResources(), bitmap);
        drawable.b();
        holder.avatarView.setImageDrawable(drawable);
      }
      break;
    }
  }
}
