// Stand-in for androidx.core.graphics.drawable.DrawableCompat (AndroidX core), whose AAR is not
// served here. Only the members the app calls are here; on the platform versions the app runs on
// the drawables tint themselves, so wrap hands back the same drawable.
package androidx.core.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class DrawableCompat {
    private DrawableCompat() {
    }

    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        drawable.setTintList(tint);
    }
}
