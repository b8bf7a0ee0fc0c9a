/*
 * Shows a full-screen, translucent overlay with a centred white panel holding a camera button and
 * a file button. Sizing comes from updateLayoutSize, which derives width, height and top offset
 * from the screen size and AppState.config values; layoutViews reapplies the overlay's own layout
 * params only when these changed, then places the panel and buttons. show attaches the three click
 * listeners, picks a picture cache directory and trims it, while hide detaches the listeners.
 * initViews must run before any other method, because it looks up the panel and buttons that the
 * rest of the class uses.
 */
package tv.solvolor.J1._VIEW;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.chat.uuchat.R;

import app.chatui.DrawableFactory;
import app.model.AppState;
import app.ui.AbsoluteLayoutParams;
import app.ui2.PhotoUploadClickListener;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public class A_PHOTO_UPLOAD extends AbsoluteLayout_V1 {

  public APP app = null;

  /** "0": hidden, "1": shown **/
  public String state = "0";
  public int orientation = 0;
  /** in pixels **/
  public int width = 0;
  /** in pixels **/
  public int height = 0;
  /**
   * Equals loginState minus rank when loginState is larger, otherwise 0; layoutViews uses it as
   * the overlay's y.
   */
  public int topOffset = 0;
  public AbsoluteLayout_V1 panel = null;
  public Button camButton = null;
  public Button fileButton = null;

  public final PhotoUploadClickListener panelClickListener = new PhotoUploadClickListener(this, 0);

  public final PhotoUploadClickListener camClickListener = new PhotoUploadClickListener(this, 1);

  public final PhotoUploadClickListener fileClickListener = new PhotoUploadClickListener(this, 2);


  /**
   * Clearing the listeners along with visibility means taps on the invisible overlay and its
   * buttons reach no handler until show runs again.
   */
  public final void hide() {
    state = "0";
    setOnClickListener(null);
    camButton.setOnClickListener(null);
    fileButton.setOnClickListener(null);
    setVisibility(View.INVISIBLE);
  }


  /**
   * In landscape the stored screen dimensions are swapped. Worked example, portrait 1080x1920 with
   * gift 0, pointsPerTurn 100, rank 60 and loginState 80: since rank < loginState, height =
   * 1920-100-80 = 1740 and topOffset = 20. The method returns true if width, height or topOffset
   * differs from its value on entry.
   */
  public final boolean updateLayoutSize() {
    int _topOffset = topOffset;
    int _width = width;
    int _height = height;

    APP app = this.app;
    orientation = app.getScreenOrientation();
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      this.width = app.screenHeight;
      this.height = app.screenWidth;
    } else {
      this.width = app.screenWidth;
      this.height = app.screenHeight;
    }

    width = width-AppState.config.gift;

    this.height -= AppState.config.pointsPerTurn;

    if(AppState.config.rank>=AppState.config.loginState) {
      this.height -= AppState.config.rank;
    } else {
      if(AppState.config.loginState>0)this.height -= AppState.config.loginState;
    }

    if(AppState.config.rank<AppState.config.loginState) {
      this.topOffset = -1 * AppState.config.rank + AppState.config.loginState;
    } else {
      this.topOffset = 0;
    }

    int _width2 = width;
    int _height2 = height;

    float dp = APP.density;

    return (_width != _width2) || (_height != _height2) || (_topOffset != topOffset);
  }

  public final void show() {
    state = "1";
    setOnClickListener(panelClickListener);
    camButton.setOnClickListener(camClickListener);
    fileButton.setOnClickListener(fileClickListener);
    // When external storage is mounted, images are cached in the app's external Pictures
    // directory; otherwise a Pictures folder under internal files is created with mkdir.
    String sdStatus = Environment.getExternalStorageState();
    if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
      app.enabled = true;
      app.cacheFile = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    } else {
      app.enabled = false;
      app.cacheFile = new File(app.getFilesDir(), Environment.DIRECTORY_PICTURES);
      app.cacheFile.mkdir();
    }

    // keep at most ten files, newest first
    if(app.cacheFile!=null && app.cacheFile.isDirectory()){
      int sum = app.cacheFile.listFiles().length;
      if (sum > 10) {
        File[] files = app.cacheFile.listFiles();
        if (files[0].lastModified() < files[files.length - 1].lastModified()) {
          // Arrays.asList is backed by the array, so reversing the list reorders files itself.
          // Everything from index 10 on is then deleted.
          Collections.reverse(Arrays.asList(files));
        }
        for (int i = 10; i < files.length; i++) {
          files[i].delete();
        }
      }
    }

    setVisibility(View.VISIBLE);
  }

  public final void layoutViews() {
    AbsoluteLayoutParams l;

    // The overlay's own params are rewritten only on a size or offset change, but the panel and
    // buttons below are laid out on every call.
    boolean layouted = updateLayoutSize();
    if (layouted) {
      l = (AbsoluteLayoutParams) getLayoutParams();
      l.x = 0;
      l.y = topOffset;
      l.width = width;
      l.height = height;
      setLayoutParams(l);
    }

    // Example at density 2 in portrait with width 1080: w = 920 and h = 100. The panel then sits
    // at x = 80, is 210 tall, and is centred vertically. The buttons are stacked at y = 10 and y =
    // 110 inside it.
    int w = width - (int)(80 * APP.density);
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      w = height - (int)(80 * APP.density);
    }

    int h = (int) (50 * APP.density);

    l = (AbsoluteLayoutParams) panel.getLayoutParams();
    l.x = (width - w)/2;
    l.y = (height - 2*h - (int)(10 * APP.density))/2;
    l.width = w;
    l.height = 2*h+(int)(10 * APP.density);
    panel.setLayoutParams(l);

    int num=0;

    l = (AbsoluteLayoutParams) camButton.getLayoutParams();
    l.x = 0;
    l.y = h*num + (int)(5 * APP.density); num++;
    l.width = w;
    l.height = h;
    camButton.setLayoutParams(l);

    num = 1;
    l = (AbsoluteLayoutParams) fileButton.getLayoutParams();
    l.x = 0;
    l.y = h*num + (int)(5 * APP.density); num++;
    l.width = w;
    l.height = h;
    fileButton.setLayoutParams(l);
  }

  public final void initViews() {
    inflate(getContext(), R.layout.a_photo_upload, this);
    setVisibility(View.INVISIBLE);

    // 0x99 alpha darkens whatever lies behind the overlay.
    setBackgroundColor(0x99000000);

    {
      panel = (AbsoluteLayout_V1) findViewById(R.id.PANEL_OBJ);
      panel.setBackgroundColor(0xFFFFFFFF);

      GradientDrawable smd = new GradientDrawable();
      smd.setColor(0);
      // Both buttons share the pressed drawable (bmd) and the transparent default (smd), so only a
      // pressed button shows a tint.
      GradientDrawable bmd = DrawableFactory.create(0x33888888);

      StateListDrawable sld;

      camButton = findViewById(R.id.CAM_BTN);
      sld = new StateListDrawable();
      sld.addState (new int[] {android.R.attr.state_pressed}, bmd);
      sld.addState (new int[] {}, smd);
      camButton.setBackgroundDrawable (sld);
      camButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
      camButton.setTextColor(0xFF333333);
      camButton.setText("拍攝照片");

      fileButton = findViewById(R.id.FILE_BTN);
      sld = new StateListDrawable();
      sld.addState (new int[] {android.R.attr.state_pressed}, bmd);
      sld.addState (new int[] {}, smd);
      fileButton.setBackgroundDrawable (sld);
      fileButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
      fileButton.setTextColor(0xFF333333);
      fileButton.setText("從相簿中選擇");
    }
  }

  /** instance initial**/
  public A_PHOTO_UPLOAD(Context context, AttributeSet attrs) {
    super(context, attrs);
    app = APP.instance;
    initViews();
  }

  /** instance initial**/
  public A_PHOTO_UPLOAD(LOADING loading) {
    super(loading);
    app = APP.instance;
    initViews();
  }
}
