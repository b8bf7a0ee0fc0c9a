/*
 * Routes a loaded bitmap into one of three containers, chosen by the kind index given at
 * construction. Kind 0 sets it on a ChatPage image view as is. Kind 1 sets it on a LiveSetupPanel
 * cover view with rounded corners. Any other kind sets it on an ImageHolder image view with the
 * same rounding. onResult only casts the result to Bitmap and hands it to applyBitmap, so the only
 * place kind matters is the cast and the target chosen there.
 */
package app.chatui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import imaging.BitmapTarget;
import app.chat.ui.ImageHolder;
import app.chat.ui.LiveSetupPanel;
import x6.b0_2;
import x.c_2;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class BitmapTargetView extends BitmapTarget {
    /**
     * Picks both the container cast and the target view in applyBitmap, so it must agree with the
     * runtime type of container or the cast throws ClassCastException.
     */
    public final int kind;
    public final AbsoluteLayout_V1 container;

    public BitmapTargetView(AbsoluteLayout_V1 v, ImageView view, int i) {
        super(view, 0);
        this.kind = i;
        this.container = v;
    }

    @Override
    public final void onResult(Object bitmap) {
        // Every branch does the same thing; a result that is not a Bitmap fails here with
        // ClassCastException before any view is touched.
        switch (this.kind) {
            case 0:
                applyBitmap((Bitmap) bitmap);
                return;
            case 1:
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
                ChatPage page = (ChatPage) this.container;
                // Dereferences the cast container, so a null container fails with
                // NullPointerException before any drawable is built.
                page.getClass();
                {
                    c_2 identity = b0_2.h(page.getResources(), bitmap);
                    identity.b();
                    page.imageView.setImageDrawable(identity);
                    return;
                }
            case 1:
                LiveSetupPanel panel = (LiveSetupPanel) this.container;
                panel.getClass();
                {
                    c_2 identity2 = b0_2.h(panel.getResources(), bitmap);
                    // The radius is 5 scaled by APP.density, e.g. 10 when density is 2.0, so the
                    // rounding looks the same across screen densities.
                    identity2.setCornerRadius(((float) 5) * APP.density);
                    ((ImageView) panel.coverView).setImageDrawable(identity2);
                    return;
                }
            default:
                ImageHolder holder = (ImageHolder) this.container;
                holder.getClass();
                {
                    c_2 identity3 = b0_2.h(holder.getResources(), bitmap);
                    identity3.setCornerRadius(((float) 5) * APP.density);
                    holder.imageView.setImageDrawable(identity3);
                    return;
                }
        }
    }
}
