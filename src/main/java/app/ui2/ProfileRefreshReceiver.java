/*
 * Broadcast receiver that, on any broadcast, rebinds the user on its UID_PROFILE and then
 * refreshes that profile's layout.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import tv.solvolor.J1._VIEW.UID_PROFILE;

public final class ProfileRefreshReceiver extends BroadcastReceiver {
   public final int index;
   public final UID_PROFILE profile;

   public ProfileRefreshReceiver(UID_PROFILE profile, int index) {
      super();
      this.index = index;
      this.profile = profile;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Every index value, including ones outside 0 and 1, runs the same two steps in the same
      // order: bind first, then layout.
      switch(this.index) {
      case 0:
         UID_PROFILE.bindUser(this.profile);
         this.profile.updateLayout();
         break;
      case 1:
         UID_PROFILE.bindUser(this.profile);
         this.profile.updateLayout();
         break;
      default:
         UID_PROFILE.bindUser(this.profile);
         this.profile.updateLayout();
      }

   }
}
