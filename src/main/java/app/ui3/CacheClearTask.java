/*
 * Runnable that clears Glide's disk cache for the app; it throws IllegalArgumentException when run
 * on the main thread, so it must be posted to a background thread.
 */
package app.ui3;

import android.os.Looper;

import com.bumptech.glide.Glide;

import tv.solvolor.J1.APP;

public final class CacheClearTask implements Runnable {

	public final APP app;

	public CacheClearTask(APP app) {
		this.app = app;
	}

	@Override
	public final void run() {

		Glide glide = Glide.get(app);
		// Clearing is only allowed off the main thread
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalArgumentException("YOu must call this method on a background thread");
		}
		glide.clearDiskCache();
	}
}
