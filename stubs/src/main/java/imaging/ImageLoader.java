// Stand-in for Glide's entry point (Glide.with): hands out request managers, keeps the memory
// cache of decoded bitmaps, the background loader threads and which request each target waits for.
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import cache.ArrayPool;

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

    /** The shared loader (Glide.get): its array pool and memory cache, trimmed on memory pressure. */
    public static final ImageLoader defaultLoader = new ImageLoader();
    public final ArrayPool arrayPool = new ArrayPool(4 * 1024 * 1024);
    public final MemoryCache memoryCache = new MemoryCache();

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

    /** The memory cache of decoded bitmaps, as trimMemory callbacks see it. */
    public static final class MemoryCache {
        /** From TRIM_MEMORY_BACKGROUND (40) on it is emptied; from TRIM_MEMORY_UI_HIDDEN (20) halved. */
        public void trimMemory(int level) {
            if (level >= 40) {
                CACHE.evictAll();
            } else if (level >= 20) {
                CACHE.trimToSize(CACHE.maxSize() / 2);
            }
        }
    }
}
