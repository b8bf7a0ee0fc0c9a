/*
 * Turns a loaded bitmap into the user card's avatar: the loader calls onResult, which hands the
 * bitmap to applyBitmap, and that wraps it with the card's resources and sets it on
 * owner.avatarImage, not on the ImageView passed to the base class.
 */
package app.chat;

import android.graphics.Bitmap;
import android.widget.ImageView;

import imaging.BitmapTarget;
import x.c_2;
import x6.b0_2;

/**
 * Receives the loaded avatar of the user card and shows it as a circle in the card's avatarImage;
 * mode 0 (bundled default image) and mode 1 (the user's photo) draw it the same way.
 */
public final class CardAvatarTarget extends BitmapTarget {
    public final int mode;
    public final ViewerCard owner;

    public CardAvatarTarget(ViewerCard owner, ImageView imageView, int mode) {
        super(imageView, 0);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object object) {
        applyBitmap((Bitmap) object);
    }

    @Override
    public final void applyBitmap(Bitmap bitmap) {
        c_2 drawable = b0_2.h(this.owner.getResources(), bitmap);
        drawable.b();
        this.owner.avatarImage.setImageDrawable(drawable);
    }
}
