// Stand-in for androidx.core's RoundedBitmapDrawableFactory under its shrunk name x6.b0_2:
// h(resources, bitmap) creates the rounded drawable (x.c_2) for a bitmap.
package x6;

import android.content.res.Resources;
import android.graphics.Bitmap;

import x.c_2;

public final class b0_2 {
    private b0_2() {
    }

    public static c_2 h(Resources res, Bitmap bitmap) {
        return new c_2(res, bitmap);
    }
}
