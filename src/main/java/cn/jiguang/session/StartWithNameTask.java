/*
 * Runnable queued by startPage for manually named pages; like StartTask it runs beginSession on
 * the tracker's single executor thread.
 */
package cn.jiguang.session;

import android.content.Context;

final class StartWithNameTask implements Runnable {
	
	final SessionTracker tracker;
    final Context context;

    public StartWithNameTask(SessionTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

	@Override
	public final void run() {
        SessionTracker.beginSession(tracker, context);
    }

}
