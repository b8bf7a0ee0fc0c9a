/*
 * Receives a loaded bitmap for a ListItemView and puts it on that item's icon. onResult casts the
 * result to Bitmap and hands it to applyBitmap. That method passes the item's resources and the
 * bitmap to b0_2.h, calls b() on the returned drawable and sets it as the icon image.
 */
package app.chat;

import android.graphics.Bitmap;
import android.widget.ImageView;

import imaging.BitmapTarget;
import x.c_2;
import x6.b0_2;

public final class ImageViewTarget extends BitmapTarget {
    public final int kind;
    public final ListItemView listItem;

    public ImageViewTarget(ListItemView listItem, ImageView imageView, int kind) {
        // The ImageView given to the superclass need not be the view applyBitmap writes to; output
        // always goes to listItem.icon.
        super(imageView, 0);
        this.kind = kind;
        this.listItem = listItem;
    }

    @Override
    public final void onResult(Object bitmap) {
        // Every kind takes the same path; a result that is not a Bitmap fails the cast with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                applyBitmap((Bitmap) bitmap);
                return;
            default:
                applyBitmap((Bitmap) bitmap);
                return;
        }
    }

    @Override
    public final void applyBitmap(Bitmap bitmap) {
        switch (this.kind) {
            case 0:
                ListItemView listItemView = this.listItem;
                c_2 roundedDrawable = b0_2.h(listItemView.getResources(), bitmap);
                roundedDrawable.b();
                listItemView.icon.setImageDrawable(roundedDrawable);
                return;
            default:
                listItemView = this.listItem;
                roundedDrawable = b0_2.h(listItemView.getResources(), bitmap);
                roundedDrawable.b();
                listItemView.icon.setImageDrawable(roundedDrawable);
                return;
        }
    }
}
