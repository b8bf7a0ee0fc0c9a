package app.chatui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import x.c_2;
import x6.b0_2;
import imaging.BitmapTarget;

/**
 * Image-load target that shows the loaded bitmap in the holder's avatar view as a rounded
 * drawable.
 */
public final class RoundedImageTarget extends BitmapTarget {
    public final int mode;
    public final RoomCardView holder;

    public RoundedImageTarget(RoomCardView holder, ImageView avatar, int mode) {
        super(avatar, 0);
        this.mode = mode;
        this.holder = holder;
    }

    /**
     * Every mode takes the same path and passes the result to applyBitmap. The value is assumed to be a
     * Bitmap, so any other type fails with a ClassCastException.
     */
    @Override
    public final void onResult(Object bitmap) {
        switch (this.mode) {
            case 0:
                applyBitmap((Bitmap) bitmap);
                return;
            default:
                applyBitmap((Bitmap) bitmap);
        }
    }

    /**
     * Wraps the bitmap in a drawable built against the holder's resources and calls b on it before
     * display. Every mode renders the same way.
     */
    @Override
    public final void applyBitmap(Bitmap bitmap) {
        int mode = this.mode;
        RoomCardView holder = this.holder;
        switch (mode) {
            case 0: {
                c_2 drawable = b0_2.h(holder.getResources(), bitmap);
                drawable.b();
                holder.avatarView.setImageDrawable(drawable);
                return;
            }
            default: {
                c_2 drawable = b0_2.h(holder.getResources(), bitmap);
                drawable.b();
                holder.avatarView.setImageDrawable(drawable);
            }
        }
    }
}
