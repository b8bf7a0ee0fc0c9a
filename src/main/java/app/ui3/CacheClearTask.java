package app.ui3;

import android.os.Looper;

import cache.ImageCache;

import image.ImageLoader;

import imageutil.CacheConstants;

import tv.solvolor.J1.APP;

public final class CacheClearTask implements Runnable {

	public final APP app;

	public CacheClearTask(APP app) {
		this.app = app;
	}

	@Override
	public final void run() {

		ImageLoader imageLoader = ImageLoader.getInstance(app);
		char[] chars = CacheConstants.CHARS;
		// Clearing is only allowed off the main thread
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalArgumentException("YOu must call this method on a background thread");
		}
		((ImageCache) imageLoader.engine.cacheProvider).getCache().clear();
	}
}
