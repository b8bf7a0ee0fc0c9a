/*
 * Runs one fixed action against the UserProfileView held as a PageClient's host. Action codes 0, 2
 * and 4 reload the profile URL, while 1, 3 and any other value call showLoadError with a bundle
 * whose STAT is NETWORK.
 */
package app.account2;

import android.os.Bundle;

import app.chatui.DrawableFactory;
import app.chatui.PageClient;

public final class DelayedTask implements Runnable {
    public final int action;
    public final PageClient owner;
    public DelayedTask(PageClient host, int actionType) {
        action = actionType;
        owner = host;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ((UserProfileView)owner.host).loadProfileUrl();
                return;
            case 1:
                // The bundle passed to showLoadError carries just STAT=NETWORK and no other key.
                Bundle bundle30 = DrawableFactory.bundleOf("STAT", "NETWORK");
                UserProfileView.showLoadError((UserProfileView)owner.host, bundle30);
                return;
            case 2:
                ((UserProfileView)owner.host).loadProfileUrl();
                return;
            case 3:
                Bundle bundle11 = DrawableFactory.bundleOf("STAT", "NETWORK");
                UserProfileView.showLoadError((UserProfileView)owner.host, bundle11);
                return;
            case 4:
                ((UserProfileView)owner.host).loadProfileUrl();
                return;
            default:
                Bundle bundle = DrawableFactory.bundleOf("STAT", "NETWORK");
                UserProfileView.showLoadError((UserProfileView)owner.host, bundle);
        }
    }
}
