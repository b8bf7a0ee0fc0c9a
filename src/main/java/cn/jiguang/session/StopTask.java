/*
 * Runnable queued by onPause after a page duration is recorded; it calls persistState to write the
 * session record on the executor.
 */
package cn.jiguang.session;

import android.content.Context;

final class StopTask implements Runnable {
	
	final SessionTracker tracker;
    final Context context;

    public StopTask(SessionTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

	@Override
	public final void run() {
        SessionTracker.persistState(tracker, context);
    }
}
