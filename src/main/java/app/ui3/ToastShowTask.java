/*
 * Runnable that shows a Toast with the stored message and duration, using app.currentActivity as
 * context.
 */
package app.ui3;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.LOADING;

public final class ToastShowTask implements Runnable {

	public final APP app;

	public final String message;

	public final int duration;

	public ToastShowTask(APP app, String message, int duration) {
		this.app = app;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public final void run() {

		// On API 25 the message is handed to a task run on the loading screen's thread instead of a plain Toast
		if (Build.VERSION.SDK_INT == 25) {
			LOADING loading = app.currentActivity;
			Runnable infoShow = () -> Toast.makeText(loading, message, duration).show();

			// An Activity that is finishing gets no toast; otherwise the toast runs on its UI
			// thread, and any other context has it posted to its main looper.
			if (loading instanceof Activity) {
				if (loading != null && !loading.isFinishing()) {
					loading.runOnUiThread(infoShow);
				}
			} else {
				new Handler(loading.getMainLooper()).post(infoShow);
			}
		} else {
			// On every other API level the toast is built and shown directly on the thread running
			// this task.
			Toast.makeText(app.currentActivity, message, duration).show();
		}
	}
}
