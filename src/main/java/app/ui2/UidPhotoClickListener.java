/*
 * Handles one button of a photo upload chooser, picked by mode, and every path first closes the
 * chooser through onCloseClick. Mode 1 then starts the camera flow. Any value other than 0 and 1
 * opens the system picker for an openable image, or broadcasts UID_PHOTO_UPLOAD_ERR when no cache
 * file is set or no installed app can handle the picker.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import app.sdk.IntentFactory;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.UID_PHOTO_UPLOAD;

public final class UidPhotoClickListener implements View.OnClickListener {
	public final int mode; // 0: Cancel, 1: Camera, 2: Pick image
	public final UID_PHOTO_UPLOAD upload;

	public UidPhotoClickListener(UID_PHOTO_UPLOAD upload, int mode) {
		super();
		this.mode = mode;
		this.upload = upload;
	}

	@Override
	public void onClick(View v) {
		switch (mode) {
		case 0: // Cancel
			upload.onCloseClick();
			return;
		case 1: // Camera
			upload.onCloseClick();
			upload.onCameraClick();
			return;
		default: {
			upload.onCloseClick();
			APP app = upload.app;
			if (app.cacheFile == null) {
				IntentFactory.send(app, IntentFactory.create("UID_PHOTO_UPLOAD_ERR", "STAT", "FILE_PATH", "ERR", ""));
			} else {
				Intent intent = new Intent("android.intent.action.GET_CONTENT");
				intent.addCategory("android.intent.category.OPENABLE");
				intent.setType("image/*");
				// resolveActivity returns null when no activity matches the intent; starting it
				// anyway would throw ActivityNotFoundException.
				if (intent.resolveActivity(app.currentActivity.getPackageManager()) != null) {
					// 1002 is the request code the picked image comes back with in the activity's
					// onActivityResult.
					app.currentActivity.startActivityForResult(intent, 1002);
				} else {
					IntentFactory.send(app, IntentFactory.create("UID_PHOTO_UPLOAD_ERR", "STAT", "FILE", "ERR", ""));
				}
			}
			return;
		}
		}
	}
}
