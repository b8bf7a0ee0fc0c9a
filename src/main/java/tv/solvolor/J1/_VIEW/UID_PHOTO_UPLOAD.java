/*
 * Shows a dimmed overlay holding a white panel with two buttons: one captures a camera photo into
 * a temp file, and the other is labelled for choosing from the album. initViews styles the
 * children once. computeLayout derives the usable area from the APP screen size and
 * AppState.config, and layoutChildren uses that result to place the overlay and centre the panel.
 * Clicks arrive through the three UidPhotoClickListener fields, and onCloseClick detaches the
 * listeners, resets uid and hides the overlay.
 */
package tv.solvolor.J1._VIEW;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.chat.uuchat.R;

import app.sdk.IntentFactory;
import app.ui.AbsoluteLayoutParams;
import app.model.AppState;
import app.ui2.UidPhotoClickListener;

import java.io.File;
import java.io.IOException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.app.ActivityCompat;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import androidx.core.content.ContextCompat;

import app.chatui.DrawableFactory;

public class UID_PHOTO_UPLOAD extends AbsoluteLayout_V1 {

    public APP app = null;

    /**
     * These hold the results of the last computeLayout call: orientation is a
     * Configuration.ORIENTATION_* value, and width, height and topOffset are in pixels.
     */
    public int orientation = 0;
    public int 	width = 0;
    public int height = 0;
    public int topOffset = 0;

    public String uid = "0";

    public AbsoluteLayout_V1 panel = null;

    public Button camerButton = null;
    public Button fileButton = null;

    /**
     * The int passed to each listener selects its action: 1 for the camera, 2 for the file picker
     * and 0 for closing. These listeners are attached elsewhere; onCloseClick detaches them.
     */
    public final UidPhotoClickListener cameraListener
            = new UidPhotoClickListener(this, 1);
    public final UidPhotoClickListener galleryListener
            = new UidPhotoClickListener(this, 2);
    public final UidPhotoClickListener dismissListener
            = new UidPhotoClickListener(this, 0);

    public UID_PHOTO_UPLOAD(LOADING loading) {
        super(loading);

        app = APP.instance;

        initViews();
    }

    public UID_PHOTO_UPLOAD(Context context, AttributeSet attrs) {
        super(context, attrs);

        app = APP.instance;

        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.uid_photo_upload, this);

        // The overlay starts hidden, which is the same state onCloseClick returns it to.
        setVisibility(View.INVISIBLE);

        // An alpha of 0x99 over black dims whatever lies beneath the overlay.
        setBackgroundColor(0x99000000);

        panel = (AbsoluteLayout_V1) findViewById(R.id.PANEL_OBJ);
        panel.setBackgroundColor(0xffffffff);

        GradientDrawable d00 = new GradientDrawable();

        d00.setColor(0x00000000);

        GradientDrawable d01 = DrawableFactory.create(0x33888888);

        StateListDrawable sd00 = new StateListDrawable();

        // The pressed state must be added first, because StateListDrawable takes the first
        // matching set and an empty set matches every state; in the reverse order the highlight
        // would never show.
        sd00.addState(new int[]{ android.R.attr.state_pressed }, d01);
        sd00.addState(new int[]{ }, d00);

        camerButton = (Button) findViewById(R.id.CAM_BTN);

        camerButton.setBackgroundDrawable(sd00);

        camerButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        camerButton.setTextColor(0xff333333);
        camerButton.setText("拍攝照片");

        // both buttons share the same normal and pressed drawables
        StateListDrawable sd10 = new StateListDrawable();

        sd10.addState(new int[]{ android.R.attr.state_pressed }, d01);
        sd10.addState(new int[]{ }, d00);

        fileButton = (Button) findViewById(R.id.FILE_BTN);

        fileButton.setBackgroundDrawable(sd10);

        fileButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        fileButton.setTextColor(0xff333333);
        fileButton.setText("從相簿中選擇");
    }

    /**
     * Returns true only when width, height or topOffset differs from the previous call, so callers
     * can skip rewriting this view's params. Example: portrait 1080x1920, gift 0, pointsPerTurn 0,
     * rank 40, loginState 90 gives width 1080, height 1830 and topOffset 50.
     */
    public final boolean computeLayout() {
        boolean m = false;

        int w = width;
        int h = height;
        int t = topOffset;

        if ((orientation = app.getScreenOrientation()) == Configuration.ORIENTATION_LANDSCAPE) {
            width = app.screenHeight;
            height = app.screenWidth;
        } else {
            width = app.screenWidth;
            height = app.screenHeight;
        }

        width = width - AppState.config.gift;
        height = height - AppState.config.pointsPerTurn;

        // Only the larger of rank and loginState is subtracted, and loginState only if it is
        // positive; any excess of loginState over rank becomes topOffset.
        if (AppState.config.rank >= AppState.config.loginState) {
            height = height - AppState.config.rank;
        } else if (AppState.config.loginState > 0) {
            height = height - AppState.config.loginState;
        }

        if (AppState.config.rank < AppState.config.loginState) {
            topOffset = -AppState.config.rank + AppState.config.loginState;
        } else {
            topOffset = 0;
        }

        if (w != width || h != height || t != topOffset)
            m = true;

        return m;
    }

    /**
     * This view's own params are rewritten only when computeLayout reports a change, while the
     * panel and both buttons are placed on every call.
     */
    public final void layoutChildren() {
        int panelW = 0, panelH = 0;

        AbsoluteLayoutParams params = null;

        if (computeLayout()) {
            params = (AbsoluteLayoutParams) getLayoutParams();

            params.x = 0;
            params.y = topOffset;
            params.width = width;
            params.height = height;

            setLayoutParams(params);
        }

        // The panel leaves 40dp on each side; in landscape its width is taken from height instead
        // of width.
        panelW = width - (int) (80 * APP.density);
        panelH = (int) (50 * APP.density);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            panelW = height - (int) (80 * APP.density);
        }

        params = (AbsoluteLayoutParams) panel.getLayoutParams();

        params.x = (width - panelW) / 2;

        // This centres the panel vertically, with the panel being two button rows plus 10dp tall.
        // At density 3 with height 1830, panelH is 150, the panel is 330 tall and y is (1830 -
        // 330) / 2 = 750.
        params.y = height - (panelH * 2) - (int) (10 * APP.density);
        params.y = params.y / 2;
        params.width = panelW;
        params.height = (panelH * 2) + (int) (10 * APP.density);

        panel.setLayoutParams(params);

        params = (AbsoluteLayoutParams) camerButton.getLayoutParams();

        params.x = 0;
        // Each button is offset by a 5dp top inset, which leaves 5dp of the 10dp extra below the
        // second button.
        params.y = 0 * panelH + (int) (5 * APP.density);
        params.width = panelW;
        params.height = panelH;

        camerButton.setLayoutParams(params);

        params = (AbsoluteLayoutParams) fileButton.getLayoutParams();

        params.x = 0;
        params.y = 1 * panelH + (int) (5 * APP.density);
        params.width = panelW;
        params.height = panelH;

        fileButton.setLayoutParams(params);
    }

    /**
     * Without CAMERA permission, this only requests it with request code 1; nothing here retries
     * the capture once it is granted. With permission, it starts ACTION_IMAGE_CAPTURE from
     * app.currentActivity with request code 1001, or reports UID_PHOTO_UPLOAD_ERR when
     * app.cacheFile is null or no activity handles the intent.
     */
    public final void onCameraClick() {
        int permission = 0;

        permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    (Activity) getContext(),
                    new String[] { Manifest.permission.CAMERA },
                    1
            );
        } else {
            Intent intent = null;

            if (app.cacheFile == null) {
                IntentFactory.send(app, IntentFactory.create("UID_PHOTO_UPLOAD_ERR", "STAT", "FILE_PATH", "ERR", ""));
            } else {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // An output file is attached only when app.enabled is true; otherwise the intent
                // is sent without an output extra.
                if (app.enabled == true) {
                    File photoFile = null;

                    try {

                        // Creates a uniquely named cached*.jpg file in app.cacheFile, which the
                        // camera then fills through the "output" extra (the value of
                        // MediaStore.EXTRA_OUTPUT).
                        photoFile = File.createTempFile("cached", ".jpg", app.cacheFile);

                    } catch (IOException ex) {
                        // If the file cannot be created, a local broadcast UID_PHOTO_UPLOAD_ERR
                        // with STAT FILE_PATH is sent and the camera is not launched.
                        ex.toString();

                        Intent error = new Intent("UID_PHOTO_UPLOAD_ERR");

                        error.putExtra("STAT", "FILE_PATH");
                        error.putExtra("ERR", "");

                        LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(error);

                        return ;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        app.photoUri = FileProvider.getUriForFile(app, photoFile, app.getPackageName() + ".provider");

                    } else {

                        app.photoUri = Uri.fromFile(photoFile);

                    }

                    intent.putExtra("output", app.photoUri);
                }


                // resolveActivity returns null when no installed app handles image capture, and in
                // that case STAT CAMERA is reported.
                if (intent.resolveActivity(app.currentActivity.getPackageManager()) != null) {

                    app.currentActivity.startActivityForResult(intent, 1001);
                } else {
                    IntentFactory.send(app, IntentFactory.create("UID_PHOTO_UPLOAD_ERR", "STAT", "CAMERA", "ERR", ""));
                }
            }
        }
    }

    /**
     * Taps do nothing after this until listeners are attached again.
     */
    public final void onCloseClick() {
        uid = "0";

        setOnClickListener(null);
        camerButton.setOnClickListener(null);
        fileButton.setOnClickListener(null);

        setVisibility(View.INVISIBLE);
    }

}
