/*
 * Broadcast receiver tied to a ViewerCard and a fixed mode. Mode 0 copies the LEVEL and CLEVEL
 * extras into the card's viewerLevel and roleLevel and refreshes both labels, but only when the
 * intent carries no UID or one equal to the card's userId. Any other mode refreshes the follow
 * button and lays the card out again at its current position and size.
 */
package app.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


public final class StatusReceiver extends BroadcastReceiver {

    public final int mode;

    public final ViewerCard owner;

    public StatusReceiver(ViewerCard owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int mode = this.mode;
        ViewerCard owner = this.owner;

        switch (mode) {

            case 0:         // Viewer Update
                Bundle extras = intent.getExtras();
                // A missing LEVEL or CLEVEL keeps the stored value, yet both labels are still
                // refreshed.
                if (!extras.containsKey("UID") || extras.getString("UID").equalsIgnoreCase(owner.userId)) {
                    if (extras.containsKey("LEVEL")) {
                        owner.viewerLevel = extras.getInt("LEVEL");
                    }
                    if (extras.containsKey("CLEVEL")) {
                        owner.roleLevel = extras.getInt("CLEVEL");
                    }
                    owner.updateRoleLabel();
                    owner.updateLevelLabel();
                }

                return;

            default:        // Status Update
                owner.updateFollowButton();
                owner.layoutViews(owner.posX, owner.posY, owner.width, owner.height);

                return;

        }
    }
}
