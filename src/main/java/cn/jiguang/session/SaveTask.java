/*
 * Runnable queued by SessionTracker.onSave that runs persistState on the tracker's executor thread
 * to write the current page records and timestamps.
 */
package cn.jiguang.session;

import android.content.Context;

final class SaveTask implements Runnable {
	
	final SessionTracker tracker;
    final Context context;

    public SaveTask(SessionTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

	@Override
	public final void run() {
        SessionTracker.persistState(tracker, context);
    }
}
