/*
 * Uploads a host cover picture twice from the live setup panel, once through a gallery app and
 * once through a camera app, with no crop app installed. It then checks what the server store kept
 * and what the cover view draws. Real JPEGs are built with ImageIO and reach the app through the
 * content resolver or the camera's output URI. They are read back from the store to check their
 * scaled size.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import app.chat.ui.LiveSetupPanel;
import app.model.AppState;
import backend.Store.Member;

/**
 * Native graphics make bitmap decoding and scaling real, so the kept sizes and the cover's centre
 * colour can be checked.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountHostPhotoTest extends AccountSteps {
    /**
     * Third build: 開播 → log in as host1 → 開播: the live setup's 封面 → the photo sheet's album;
     * the gallery hands back its picture, the device has no crop app, so the app scales it itself
     * (LOADING.uploadPhoto) and sends it to a_photo.phtml, which keeps it as the host photo; the
     * setup panel's cover shows it. Then 封面 → the sheet's camera: with no crop app the camera's
     * own picture is scaled and sent the same way.
     */
    @Test
    public void theLiveSetupsCoverUploadsAnAlbumAndACameraPictureWithNoCropApp() throws Exception {
        AppState.config.channelTag = "UU";
        // Both permissions are granted up front so no runtime prompt stops the flow.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        // Only these two apps are installed, so the album and camera intents resolve.
        installApp("gallery", Intent.ACTION_GET_CONTENT, "image/*");
        installApp("camera", MediaStore.ACTION_IMAGE_CAPTURE, null);
        lobby();
        tap(loading.lobby.liveButton);
        chooseInDialog(0);
        submitLogin("host1", "host1pass");
        assertTrue(waitFor(() -> AppState.emptyRecord.cover.equals("host1") && app.infoPanel.getVisibility() != View.VISIBLE));
        tap(loading.lobby.liveButton);
        assertTrue(waitFor(() -> app.sideBar != null && app.sideBar.expanded == 1));
        LiveSetupPanel setup = app.sideBar;
        assertEquals("封面", setup.roomButton4.getText().toString());

        setup.roomButton4.performClick();
        assertTrue(waitFor(() -> app.photoUploadForm.getVisibility() == View.VISIBLE));
        app.photoUploadForm.fileButton.performClick();
        // The gallery request goes out with request code 2002, and the camera request below with
        // 2001.
        ShadowActivity.IntentForResult gallery = started(2002);
        assertEquals("image/*", gallery.intent.getType());
        Uri picture = Uri.parse("content://media/external/images/media/42");
        byte[] bytes = jpeg(800, 600, Color.GREEN);
        // The content URI returns the 800x600 green JPEG when the app opens it.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(bytes));
        finish(gallery, new Intent().setData(picture));

        Member host = server.store.byNickname("host1");
        assertTrue(waitFor(() -> !host.hostPhoto.isEmpty()) && toast("直播封面已更新"));
        // The upload's progress dialog is the setup panel's own, which its photo receiver closed.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The app scaled the album's 800x600 picture down (sample size 600 / 200 = 3) before sending it.
        BufferedImage kept = ImageIO.read(new ByteArrayInputStream(server.store.photo("A" + host.uid)));
        // 800 / 3 truncates to 266, so both sides show the same factor of 3.
        assertEquals(266, kept.getWidth());
        assertEquals(200, kept.getHeight());
        // The stored record's ownerName follows the photo name the server kept.
        assertEquals(host.hostPhoto, AppState.emptyRecord.ownerName);
        // The cover view's centre pixel turns green once the uploaded image is shown.
        assertTrue(waitFor(() -> near(centre((ImageView) setup.coverView), Color.GREEN)));

        String albumPhoto = host.hostPhoto;
        setup.roomButton4.performClick();
        assertTrue(waitFor(() -> app.photoUploadForm.getVisibility() == View.VISIBLE));
        app.photoUploadForm.camButton.performClick();
        ShadowActivity.IntentForResult camera = started(2001);
        // The camera result is simulated by writing a 640x480 red JPEG to the URI the app passed
        // as EXTRA_OUTPUT.
        writeTo(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), jpeg(640, 480, Color.RED));
        finish(camera, new Intent());
        // Sample size 480 / 200 = 2: the camera's picture itself reached a_photo.
        assertTrue(waitFor(() -> !host.hostPhoto.equals(albumPhoto)));
        // 640 / 2 gives the width of 320.
        assertEquals(320, ImageIO.read(new ByteArrayInputStream(server.store.photo("A" + host.uid))).getWidth());
        assertTrue(waitFor(() -> near(centre((ImageView) setup.coverView), Color.RED)));
    }
}
