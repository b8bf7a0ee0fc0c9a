// Stand-in for Glide's Glide singleton, for cache management: the memory cache is the image
// loader's (imaging.ImageLoader); this stand-in keeps no disk cache, so there is none to clear.
package com.bumptech.glide;

import android.content.ComponentCallbacks2;
import android.content.Context;

import imaging.ImageLoader;

public final class Glide {
    private static Glide instance;

    private Glide() {
    }

    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    public void clearMemory() {
        ImageLoader.clearMemory();
    }

    /** At TRIM_MEMORY_BACKGROUND and above the memory cache is emptied. */
    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            ImageLoader.clearMemory();
        }
    }

    /**
     * Does nothing here; Glide's own clears the disk cache and throws on the main thread.
     */
    public void clearDiskCache() {
    }
}
