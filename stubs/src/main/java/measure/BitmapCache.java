// Stand-in for the image loader's memory cache: an LRU of bitmaps by key, sized in kilobytes.
package measure;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache extends LruCache<Object, Object> {
    public BitmapCache(Object owner, int maxKilobytes) {
        super(maxKilobytes);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return value instanceof Bitmap ? ((Bitmap) value).getByteCount() / 1024 : 1;
    }
}
