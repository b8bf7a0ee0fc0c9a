// Stand-in for Glide's GIF bitmap provider: the pool the decoder asks for a bitmap to reuse. Glide's
// bitmap pool is not here: this pool keeps no bitmaps, so the decoder always makes a new one.
package provider;

import android.graphics.Bitmap;

public final class GifBitmapProvider {
    public final BitmapPool bitmapPool = new BitmapPool();

    public static final class BitmapPool {
        public Bitmap get(int width, int height, Bitmap.Config config) {
            return null;
        }
    }
}
