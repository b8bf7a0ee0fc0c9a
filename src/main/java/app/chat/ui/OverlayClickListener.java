/*
 * Click listener that hides the OverlayView it was built with, acting as that overlay's close
 * action.
 */
package app.chat.ui;

import android.view.View;

public final class OverlayClickListener implements View.OnClickListener {
   public final OverlayView overlay;

   public OverlayClickListener(OverlayView overlay) {
      this.overlay = overlay;
   }

   @Override
   public final void onClick(View view) {
      this.overlay.hide();
   }
}
