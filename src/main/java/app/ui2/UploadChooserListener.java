/*
 * Answers the dialog a web panel shows when its page asks for a file upload. Mode 0 hands null to
 * the app's pending uploadCallback and clears it. Any other mode reads the tapped item: 0 starts a
 * camera capture into a fixed file with request code 3001, after the camera permission is granted,
 * and 1 opens the image gallery with request code 3002. The results go to the app's
 * currentActivity.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

import androidx.core.app.ActivityCompat;
import tv.solvolor.J1.APP;

public final class UploadChooserListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final int mode;
    public final WebPanelView owner;

    public UploadChooserListener(WebPanelView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        WebPanelView owner = this.owner;
        switch (mode) {
            case 0:
                owner.app.uploadCallback.onReceiveValue(null);
                // Clearing the field leaves no pending callback behind, so the page's next upload
                // request can set a fresh one.
                owner.app.uploadCallback = null;
                return;
            default:
                Intent intent;
                if (which == 0) {
                    owner.app.getClass();
                    // Without the permission, only the request is made with code 3001 and the
                    // method returns before dismiss, so the dialog stays open for a second tap
                    // once access is granted.
                    if (APP.getCameraPermissionState() != 1) {
                        String[] permissions = new String[]{"android.permission.CAMERA"};
                        ActivityCompat.requestPermissions(owner.app.currentActivity, permissions, 3001);
                        return;
                    } else {
                        intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The same file name is used every time, so each capture overwrites the
                        // previous one.
                        File file = new File(owner.app.currentActivity.getFilesDir(), "webview_upload_img.jpg");
                        // FileProvider turns the private file into a content URI the camera app
                        // can write to; the authority must match a provider declared in the
                        // manifest, or getUriForFile throws IllegalArgumentException.
                        Uri photoUri = FileProvider.getUriForFile(owner.getContext(), file,
                                "com.chat.uuchat.provider");
                        // "output" is the key MediaStore.EXTRA_OUTPUT holds, so the camera writes
                        // the full image to photoUri.
                        intent.putExtra("output", photoUri);
                        owner.app.currentActivity.startActivityForResult(intent, 3001);
                    }
                } else if (which == 1) {
                    intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    owner.app.currentActivity.startActivityForResult(intent, 3002);
                }
                // An item other than 0 or 1 starts nothing and only closes the dialog.
                dialog.dismiss();
                return;
        }
    }

    /** A chooser closed without a pick answers the page's file request with no file, as the cancel button does. */
    @Override
    public final void onCancel(DialogInterface dialog) {
        // The which value is read only when mode is not 0. There, -2 matches neither item, so the
        // dialog is only dismissed.
        onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
