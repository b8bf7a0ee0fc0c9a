/*
 * A full-size layer holding a transparent backdrop and a BeautyRenderer, which starts invisible
 * and is toggled by show and hide. show sets state to 1 and attaches the shared close listener to
 * both the layer and the backdrop, so a tap anywhere hides it; hide sets state to 0 and detaches
 * both. setBounds casts the current layout params, so it must run after the view is added to a
 * parent that supplies AbsoluteLayoutParams, as SetupClickHandler does.
 */
package app.chat.ui;

import android.view.View;
import com.google.android.gms.internal.measurement.i3_2;

import beauty.BeautyRenderer;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._VIEW.LOADING;

public final class OverlayView extends AbsoluteLayout_V1 {
   /**
    * One listener instance is reused on every show, and hide detaches it by passing null.
    */
   public final OverlayClickListener closeListener = new OverlayClickListener(this);
   public int boundsHeight;
   public int boundsWidth;
   public AbsoluteLayout_V1 backdrop;
   public APP app;
   public int posX;
   public int posY;

   public BeautyRenderer progressView;
   /**
    * String flag, 1 while shown and 0 while hidden; SetupClickHandler reads it to close the
    * overlay before acting on other clicks.
    */
   public String state;

   public OverlayView(LOADING activity) {
      super(activity);
      this.app = null;
      this.posX = 0;
      this.posY = 0;
      this.boundsWidth = 0;
      this.boundsHeight = 0;
      this.state = "0";
      this.backdrop = null;
      this.app = APP.instance;
      this.setVisibility(View.INVISIBLE);
      this.setBackgroundColor(0);
      this.backdrop = new AbsoluteLayout_V1(this.getContext());
      this.backdrop.setBackgroundColor(0);
      this.addView(this.backdrop);
      BeautyRenderer renderer = new BeautyRenderer(this.app.currentActivity);
      this.progressView = renderer;
      renderer.alertView.listener = new i3_2(21, this);
      this.addView(renderer);
   }

   public final void hide() {
      this.state = "0";
      this.setVisibility(View.INVISIBLE);
      this.setOnClickListener(null);
      this.backdrop.setOnClickListener(null);
   }

   // x and y are ignored: the overlay is always placed at the origin
   public final void setBounds(int x, int y, int width, int height) {
      APP app = this.app;
      // The orientation result is not used; the layer covers width by height from the origin, and
      // both children are sized to the same box.
      app.getScreenOrientation();
      this.posX = 0;
      this.posY = 0;
      this.boundsWidth = width;
      this.boundsHeight = height;
      AbsoluteLayoutParams params = (AbsoluteLayoutParams)this.getLayoutParams();
      params.x = this.posX;
      params.y = this.posY;
      params.width = this.boundsWidth;
      params.height = this.boundsHeight;
      this.setLayoutParams(params);
      APP.setGroupLayout(this.backdrop, 0, 0, this.boundsWidth, this.boundsHeight);
      APP.setGroupLayout(this.progressView, 0, 0, this.boundsWidth, this.boundsHeight);
   }

   public final void show() {
      this.state = "1";
      this.setOnClickListener(this.closeListener);
      this.backdrop.setOnClickListener(this.closeListener);
      // It is brought to the front before becoming visible so it sits above siblings added later.
      this.bringToFront();
      this.setVisibility(View.VISIBLE);
   }
}
