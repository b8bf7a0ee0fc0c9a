// Stand-in for Glide's entry point (Glide.with): hands out request managers, keeps the memory
// cache of decoded bitmaps, the background loader threads and which request each target waits for.
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /** Target (ImageView or CustomTarget) -> the request whose result it is waiting for; main thread only. */
    static final WeakHashMap<Object, ImageRequest> PENDING = new WeakHashMap<>();
    static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ImageLoader() {
    }

    public static NetworkManager with(Context context) {
        return new NetworkManager(context);
    }

    /** Cancels the load the target is waiting for; it gets no result. */
    public static void clear(CustomTarget target) {
        PENDING.remove(target);
    }

    /** Empties the memory cache. */
    public static void clearMemory() {
        CACHE.evictAll();
    }
}
