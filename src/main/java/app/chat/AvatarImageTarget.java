/*
 * Delivers a loaded bitmap to a user row's avatar: the untyped result is cast to Bitmap, wrapped
 * by b0_2.h using the owner's resources, passed through b() and set as the owner's avatar
 * drawable.
 */
package app.chat;

import android.graphics.Bitmap;
import android.widget.ImageView;

import imaging.BitmapTarget;
import x.c_2;
import x6.b0_2;

public final class AvatarImageTarget extends BitmapTarget
{
    // Instance variable
    public final int mode;
    public final UserItemView owner;

    // Constructor
    public AvatarImageTarget(UserItemView owner, ImageView imageView, int mode)
    {
        super(imageView, 0);
        this.mode = mode;
        this.owner = owner;
    }

    // BitmapTarget implementation
    @Override
    public final void onResult(Object object)
    {
        // A result that is not a Bitmap throws ClassCastException here, before anything is shown.
        applyBitmap((Bitmap)object);
    }

    @Override
    public final void applyBitmap(Bitmap bitmap)
    {
        // Both branches do the same work, so the mode value does not change what is displayed.
        switch (mode)
        {
            case 0:
            {
                c_2 d = b0_2.h(owner.getResources(), bitmap);
                d.b();
                owner.avatar.setImageDrawable(d);
                break;
            }
            default:
            {
                c_2 d = b0_2.h(owner.getResources(), bitmap);
                d.b();
                owner.avatar.setImageDrawable(d);
                break;
            }
        }
    }
}
