/*
 * Runs one of three actions on the UserProfileView held as owner.target, picked by the action code
 * given at construction: 0 stops its web view loading, 1 reloads the profile URL, and any other
 * value reports a load error.
 */
package app.account2;

import android.os.Bundle;

import app.chatui.ChatTimerTask;
import app.chatui.DrawableFactory;

public final class ActionRunnable implements Runnable {

    public final int action;
    public final ChatTimerTask owner;

    public ActionRunnable(ChatTimerTask owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int action = this.action;
        ChatTimerTask owner = this.owner;
        // Each branch casts owner.target to UserProfileView, so a different target type throws
        // ClassCastException.
        switch (action) {
            case 0: {
                ((UserProfileView) owner.target).webView.stopLoading();
                return;
            }
            case 1: {
                ((UserProfileView) owner.target).loadProfileUrl();
                return;
            }
            default: {
                // The error bundle carries the single pair STAT set to NETWORK.
                Bundle bundle = DrawableFactory.bundleOf("STAT", "NETWORK");
                UserProfileView.showLoadError((UserProfileView) owner.target, bundle);
                return;
            }
        }
    }
}
