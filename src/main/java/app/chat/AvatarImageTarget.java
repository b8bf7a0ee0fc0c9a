package app.chat;

import android.graphics.Bitmap;
import android.widget.ImageView;

import drawable.RoundedDrawable;
import imaging.BitmapDrawableFactory;
import target.BitmapTarget;

/**
 * Receives a loaded bitmap and shows it rounded in the owner's avatar view; both modes do the same
 * thing.
 */
public final class AvatarImageTarget extends BitmapTarget
{
    // Instance variable
    public final int mode;
    public final AvatarView owner;

    // Constructor
    public AvatarImageTarget(AvatarView owner, ImageView imageView, int mode)
    {
        // The target is tied to the given imageView, yet the result is drawn into owner.avatar.
        super(imageView, 0);
        this.mode = mode;
        this.owner = owner;
    }

    // BitmapTarget implementation
    @Override
    public final void setValue(Object object)
    {
        // The object must be a Bitmap, or the cast throws ClassCastException.
        setBitmap((Bitmap)object);
    }

    @Override
    public final void setBitmap(Bitmap bitmap)
    {
        switch (mode)
        {
            case 0:
            {
                RoundedDrawable d = BitmapDrawableFactory.create(owner.getResources(), bitmap);
                // Rounding is applied before the drawable is set so the avatar never shows square.
                d.applyRounding();
                owner.avatar.setImageDrawable(d);
                break;
            }
            default:
            {
                RoundedDrawable d = BitmapDrawableFactory.create(owner.getResources(), bitmap);
                d.applyRounding();
                owner.avatar.setImageDrawable(d);
                break;
            }
        }
    }
}
