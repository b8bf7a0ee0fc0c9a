package app.chatui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.bitmap.BitmapTarget;
import app.chat.ui.ImageHolder;
import app.chat.ui.LiveSetupPanel;
import app.drawable.BitmapDrawableFactory;
import overlay.RoundedDrawable;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Bitmap callback whose kind decides how the container is cast; kind 0 needs a ChatPage, kind 1 a
 * LiveSetupPanel, any other kind an ImageHolder, or the cast throws.
 */
public final class BitmapTargetView extends BitmapTarget {
    public final int kind;
    public final AbsoluteLayout_V1 container;

    public BitmapTargetView(AbsoluteLayout_V1 v, ImageView view, int i) {
        super(view, 0);
        this.kind = i;
        this.container = v;
    }

    @Override
    public final void onResult(Object bitmap) {
        switch (this.kind) {
            case 0:
                onBitmap((Bitmap) bitmap);
                return;
            case 1:
                onBitmap((Bitmap) bitmap);
                return;
            default:
                onBitmap((Bitmap) bitmap);
                return;
        }
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        switch (this.kind) {
            case 0:
                ChatPage page = (ChatPage) this.container;
                page.getClass();
                {
                    // Kind 0 uses setup() with no explicit corner radius, unlike the other kinds.
                    RoundedDrawable identity = BitmapDrawableFactory.create(page.getResources(), bitmap);
                    identity.setup();
                    page.imageView.setImageDrawable(identity);
                    return;
                }
            case 1:
                LiveSetupPanel panel = (LiveSetupPanel) this.container;
                panel.getClass();
                {
                    RoundedDrawable identity2 = BitmapDrawableFactory.create(panel.getResources(), bitmap);
                    // The corner radius is 5dp scaled to pixels, e.g. density 2.0 gives 10px.
                    identity2.setRadius(((float) 5) * APP.density);
                    ((ImageView) panel.coverView).setImageDrawable(identity2);
                    return;
                }
            default:
                ImageHolder holder = (ImageHolder) this.container;
                holder.getClass();
                {
                    RoundedDrawable identity3 = BitmapDrawableFactory.create(holder.getResources(), bitmap);
                    // Same 5dp radius as kind 1.
                    identity3.setRadius(((float) 5) * APP.density);
                    holder.imageView.setImageDrawable(identity3);
                    return;
                }
        }
    }
}
