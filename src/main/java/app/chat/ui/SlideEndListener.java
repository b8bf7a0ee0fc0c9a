/*
 * Animation listener bound to the setup panel that clears the finished animation and, for any
 * actionId other than 0, also hides the panel. Id 0 therefore suits an animation that leaves the
 * panel shown, and other ids suit one that ends with it hidden.
 */
package app.chat.ui;

import android.view.View;
import android.view.animation.Animation;

public final class SlideEndListener implements Animation.AnimationListener {
   public final int actionId;
   public final LiveSetupPanel panel;

   public SlideEndListener(LiveSetupPanel panel, int actionId) {
      this.actionId = actionId;
      this.panel = panel;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      View target = this.panel;
      switch(this.actionId) {
      case 0:
         // clearAnimation detaches the finished animation so it no longer affects how the view is
         // drawn.
         target.clearAnimation();
         return;
      default:
         target.clearAnimation();
         target.setVisibility(View.INVISIBLE);
      }
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }
}
