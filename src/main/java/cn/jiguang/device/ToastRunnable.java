/*
 * Shows a short toast with the given message in the given context when run, so it can be posted to
 * a thread that may show UI.
 */
package cn.jiguang.device;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	
	final Context context;
	final String message;
	
	public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
	public final void run() {
    	Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
