// Stand-in for the image library's Util: a copy of a collection to iterate safely, and the check
// that a call is on the main thread.
package util;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;

public final class CacheConstants {
    private CacheConstants() {
    }

    public static ArrayList snapshot(Collection items) {
        return new ArrayList(items);
    }

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
