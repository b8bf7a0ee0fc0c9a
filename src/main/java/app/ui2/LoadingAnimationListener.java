/*
 * Handles the end of an animation on a LOADING_SHARE view, choosing what to do by the type code
 * given at construction. Type 0 only clears the finished animation. Any other type also resets the
 * button container's position and tears the share view down.
 */
package app.ui2;

import android.view.View;
import android.view.animation.Animation;

import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1._VIEW.LOADING_SHARE;

public final class LoadingAnimationListener implements Animation.AnimationListener {

   public final int type;

   public final LOADING_SHARE share;

   public LoadingAnimationListener(LOADING_SHARE share, int type) {
      this.type = type;
      this.share = share;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      LOADING_SHARE shareView = this.share;
      switch (this.type) {
         case 0:
            shareView.buttonContainer.clearAnimation();
            break;
         default:
            // For any nonzero type, the container goes back to y = share.top, the view is hidden,
            // its five click listeners are dropped and the spinner is hidden.
            shareView.buttonContainer.clearAnimation();
            // The cast expects the container's params to be AbsoluteLayoutParams; any other type
            // would throw ClassCastException here.
            AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) shareView.buttonContainer.getLayoutParams();
            layoutParams.y = shareView.top;
            shareView.buttonContainer.setLayoutParams(layoutParams);
            shareView.setVisibility(View.INVISIBLE);
            shareView.setOnClickListener(null);
            shareView.buttonContainer.setOnClickListener(null);
            shareView.facebookIcon.setOnClickListener(null);
            shareView.lineIcon.setOnClickListener(null);
            shareView.linkIcon.setOnClickListener(null);
            shareView.progressBar.setVisibility(View.INVISIBLE);
      }
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {}

   @Override
   public final void onAnimationStart(Animation animation) {}
}
