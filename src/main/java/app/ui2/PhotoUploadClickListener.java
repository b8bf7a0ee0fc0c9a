/*
 * Click handler for the photo upload chooser, where the action code picks the button: 0 only hides
 * the chooser, 1 takes a picture with the camera, and any other value picks an image from storage.
 * Both picking paths first hide the chooser and need app.cacheFile; each failure is reported as an
 * A_PHOTO_UPLOAD_ERR broadcast whose STAT extra names the failed step (FILE_PATH, CAMERA or FILE)
 * and whose ERR extra is empty. On success the picker is started from app.currentActivity with
 * request code 2001 for the camera or 2002 for the gallery.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import app.sdk.IntentFactory;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.A_PHOTO_UPLOAD;

public final class PhotoUploadClickListener implements View.OnClickListener {
    public final A_PHOTO_UPLOAD upload;
    public final int action;

    public PhotoUploadClickListener(A_PHOTO_UPLOAD upload, int action) {
        this.action = action;
        this.upload = upload;
    }

    @Override
    public final void onClick(View v) {
        A_PHOTO_UPLOAD u = upload;
        switch (action) {
            case 0:
                u.hide();
                break;
            case 1:
                u.hide();
                Intent intent;
                APP app = u.app;
                // Without a cache directory nothing is launched; the FILE_PATH error goes out and
                // the click ends.
                if (app.cacheFile == null) {
                    intent = IntentFactory.create("A_PHOTO_UPLOAD_ERR", "STAT", "FILE_PATH", "ERR", "");
                    IntentFactory.send(app, intent);
                    return;
                }
                Intent intent0 = new Intent("android.media.action.IMAGE_CAPTURE");
                boolean load = app.enabled;

                // When app.enabled is false no temp file is made and the intent has no output
                // extra, so app.photoUri is left as it was.
                if (load) {
                    File file = null;

                    try {
                        // createTempFile inserts a unique part between the prefix and .jpg, so
                        // repeated captures do not overwrite each other.
                        file = File.createTempFile("cached", ".jpg", app.cacheFile);
                    } catch (IOException e) {
                        e.toString();
                        intent = new Intent("A_PHOTO_UPLOAD_ERR");
                        intent.putExtra("STAT", "FILE_PATH");
                        intent.putExtra("ERR", "");
                        // This failure path builds the same FILE_PATH error by hand and sends it
                        // through LocalBroadcastManager on the application context.
                        LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= 24) {
                        app.photoUri = FileProvider.getUriForFile(app, file, app.getPackageName() + ".provider");
                    } else {
                        app.photoUri = Uri.fromFile(file);
                    }

                    intent0.putExtra("output", app.photoUri);
                }


                // resolveActivity returns null when no installed activity handles the intent;
                // starting it anyway would throw ActivityNotFoundException, so the CAMERA error is
                // sent instead.
                if (intent0.resolveActivity(app.currentActivity.getPackageManager()) != null) {
                    app.currentActivity.startActivityForResult(intent0, 2001);
                } else {
                    intent = IntentFactory.create("A_PHOTO_UPLOAD_ERR", "STAT", "CAMERA", "ERR", "");
                    IntentFactory.send(app, intent);
                }
                break;
            default:
                u.hide();
                APP app1 = u.app;
                if (app1.cacheFile == null) {
                    intent = IntentFactory.create("A_PHOTO_UPLOAD_ERR", "STAT", "FILE_PATH", "ERR", "");
                    IntentFactory.send(app1, intent);
                    return;
                }

                Intent intent01 = new Intent("android.intent.action.GET_CONTENT");
                intent01.addCategory("android.intent.category.OPENABLE");
                intent01.setType("image/*");

                if (intent01.resolveActivity(app1.currentActivity.getPackageManager()) != null) {
                    app1.currentActivity.startActivityForResult(intent01, 2002);
                } else {
                    intent = IntentFactory.create("A_PHOTO_UPLOAD_ERR", "STAT", "FILE", "ERR", "");
                    IntentFactory.send(app1, intent);
                }
        }
    }
}
