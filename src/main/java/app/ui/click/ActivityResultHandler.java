/*
 * Finishes the host activity when a completion callback fires, handing back a result chosen by
 * mode. Mode 0 reports cancel when an error arrived and OK otherwise, building the result Intent
 * through ResultIntents. Any other mode always reports OK, with the values as extras.
 */
package app.ui.click;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookException;

import app.host.ActivityHost;

public final class ActivityResultHandler implements ResultCallback {

	/**
	 * Same values as Activity.RESULT_CANCELED and Activity.RESULT_OK.
	 */
	private static final int RESULT_CANCELED = 0;
	private static final int RESULT_OK = -1;

	public final int mode;
	public final BeautyPanel ui;
	public ActivityResultHandler(BeautyPanel b,int mode) {
		ui = b;
		this.mode=mode;
	}

	@Override
	public void onCompleted(Bundle values, FacebookException error) {
		ActivityHost host;
		Activity activity;
		final int activity_result;
		switch(this.mode){
		case 0:
			host = (ActivityHost)this.ui;
			activity = host.getHostActivity();
			activity_result = (error != null) ? RESULT_CANCELED : RESULT_OK;
			activity.setResult(activity_result, ResultIntents.createResultIntent(
				activity.getIntent(), values, error));
			activity.finish();
			break;
		default:
			host = this.ui;
			activity = host.getHostActivity();
			Intent intent = new Intent();
			if(values==null)values = new Bundle();
			intent.putExtras(values);
			activity.setResult(RESULT_OK, intent);
			activity.finish();
		}
	}
}
