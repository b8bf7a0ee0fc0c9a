/*
 * Covers the profile form of the third build (channelTag "UU"): a camera picture that is then
 * cropped, an album picture taken with shared storage unmounted, and an unsaved sex choice that is
 * thrown away. installApp registers the camera, crop and gallery apps so the app's intents resolve
 * to them. The test then plays those apps itself: it takes the intent the app started with
 * started(requestCode), writes a JPEG into the Uri it was handed, and returns RESULT_OK with
 * finish. Colours are compared through centre and near, because JPEG compression moves pixel
 * values a little.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.Color;
import java.io.ByteArrayInputStream;

import app.model.AppState;
import backend.Store.Member;
import com.chat.uuchat.R;
import tv.solvolor.J1._VIEW.UID_PROFILE;
import tv.solvolor.J1._VIEW.UID_UPDATE_FORM;

/**
 * NATIVE graphics mode decodes and draws the pictures for real, so centre can read the colour the
 * views actually show.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountMemberPhotoTest extends AccountSteps {
    /**
     * Third build: 我 → log in → 我 → the member page's GO_UPDATE_FORM row → the form's photo → the
     * sheet's camera; the camera writes its picture, the app has it cropped (1:1, 200x200) and sends
     * the crop to u_photo.phtml, which keeps it; the form and the member page show it.
     */
    @Test
    public void theProfileFormsPhotoTakesAPictureCropsItAndUploadsIt() throws Exception {
        installApp("camera", MediaStore.ACTION_IMAGE_CAPTURE, null);
        installApp("crop", "com.android.camera.action.CROP", "image/*");
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        UID_UPDATE_FORM form = openTheFormAsMember1();
        UID_PROFILE page = loading.lobby.uidProfile;
        assertEquals("member1", form.nicknameView.getText().toString());
        assertEquals("Sam", form.nameInput.getText().toString());
        form.photoView.performClick();
        assertTrue(waitFor(() -> app.uidPhotoUpload.getVisibility() == View.VISIBLE));
        app.uidPhotoUpload.camerButton.performClick();

        // In these tests request code 1001 is the camera, 1002 the gallery and 1003 the crop;
        // started fails if the next started activity carries a different code.
        ShadowActivity.IntentForResult camera = started(1001);
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The shot is red and the crop is blue, so a blue photo on screen shows that the cropped
        // picture was used and not the raw shot.
        writeTo(shot, jpeg(640, 480, Color.RED));
        finish(camera, new Intent());

        ShadowActivity.IntentForResult crop = started(1003);
        // The crop works on the same Uri the camera wrote to.
        assertEquals(shot, crop.intent.getData());
        assertEquals(200, crop.intent.getIntExtra("outputX", 0));
        byte[] cropped = jpeg(200, 200, Color.BLUE);
        writeTo(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), cropped);
        finish(crop, new Intent());

        Member m = server.store.byNickname("member1");
        assertTrue(waitFor(() -> !m.photo.isEmpty()) && toast("個人圖片已設定"));
        // The server keeps the photo under "U" plus the member's uid, and byte equality shows the
        // crop arrived unchanged.
        assertArrayEquals(cropped, server.store.photo("U" + m.uid));
        // The app's note takes the photo name the server recorded.
        assertEquals(m.photo, AppState.emptyRecord.note);
        assertTrue(!form.progressDialog.isShowing());
        // Passes only once the form shows the blue picture and has also been closed.
        assertTrue(waitFor(() -> near(centre(form.photoView), Color.BLUE) && form.getVisibility() != View.VISIBLE));
        // 我 again: the member page shows the new photo.
        tap(loading.lobby.meButton);
        assertTrue(waitFor(() -> near(centre(page.photo), Color.BLUE)));
    }

    /** Third build: 女 tapped on the profile form and left unsaved; the form opened again shows 男. */
    @Test
    public void theProfileFormShowsTheStoredSexAgainAfterAnUnsavedChange() {
        UID_UPDATE_FORM form = openTheFormAsMember1();
        tap(form.femaleButton);
        // Selection is checked through waitFor because the tap takes effect only as the main
        // looper runs.
        assertTrue(waitFor(() -> form.femaleButton.isSelected()));
        tap(form.backButton);
        assertTrue(waitFor(() -> form.getVisibility() != View.VISIBLE));
        tap(loading.lobby.uidProfile.findViewById(R.id.GO_UPDATE_FORM));
        // Waiting until getAnimation() is null means any opening animation has ended before the
        // buttons are read.
        assertTrue(waitFor(() -> form.getVisibility() == View.VISIBLE && form.getAnimation() == null));
        // The form shows the stored male choice again, not the unsaved tap on the female button.
        assertTrue(form.maleButton.isSelected() && !form.femaleButton.isSelected());
    }

    /**
     * Third build, on a device with no shared storage mounted: the profile form's photo → the
     * sheet's album (no crop app); the picture is sent to u_photo.phtml, which keeps it.
     */
    @Test
    public void theProfileFormsAlbumPictureUploadsWithNoSharedStorage() throws Exception {
        installApp("gallery", Intent.ACTION_GET_CONTENT, "image/*");
        UID_UPDATE_FORM form = openTheFormAsMember1();
        // Set after installApp, which mounts shared storage on every call; in the other order the
        // app would see storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        tap(form.photoView);
        assertTrue(waitFor(() -> app.uidPhotoUpload.getVisibility() == View.VISIBLE));
        tap(app.uidPhotoUpload.fileButton);
        // peekNextStartedActivityForResult leaves the intent queued, so started(1002) on the next
        // line still receives it.
        assertTrue(waitFor(() -> shadowOf(loading).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult gallery = started(1002);
        Uri picture = Uri.parse("content://media/external/images/media/42");
        byte[] bytes = jpeg(600, 600, Color.GREEN);
        // The content resolver answers that Uri with the green JPEG, as a gallery's provider
        // would.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(bytes));
        finish(gallery, new Intent().setData(picture));
        Member m = server.store.byNickname("member1");
        assertTrue(waitFor(() -> !m.photo.isEmpty()) && toast("個人圖片已設定"));
    }

    /** Third build: 我 → log in as member1 → 我 → the member page's GO_UPDATE_FORM row; the form is shown. */
    private UID_UPDATE_FORM openTheFormAsMember1() {
        // Set before lobby(), since LOADING reads channelTag when it builds the lobby.
        AppState.config.channelTag = "UU";
        lobby();
        // While logged out, the first tap on 我 leads to the login panel that submitLogin fills.
        tap(loading.lobby.meButton);
        submitLogin("member1", "member1pass");
        assertTrue(waitFor(() -> AppState.emptyRecord.cover.equals("member1") && app.infoPanel.getVisibility() != View.VISIBLE));
        // The second tap, after logon, opens the member page.
        tap(loading.lobby.meButton);
        UID_PROFILE page = loading.lobby.uidProfile;
        assertTrue(waitFor(() -> page.getVisibility() == View.VISIBLE));
        tap(page.findViewById(R.id.GO_UPDATE_FORM));
        UID_UPDATE_FORM form = app.uidUpdateForm;
        assertTrue(waitFor(() -> form.getVisibility() == View.VISIBLE && form.getAnimation() == null));
        return form;
    }
}
