/*
 * Acts on the PayWebPanel held as a ChatTimerTask's target: mode 0 stops the web view's current
 * load, mode 1 reloads the pay page, and any other mode reports a NETWORK error through
 * PayWebPanel.showError.
 */
package app.account2;

import android.os.Bundle;

import app.chatui.ChatTimerTask;
import app.chatui.DrawableFactory;

public final class StopLoadingRunnable implements Runnable {
    public final int mode;
    /**
     * owner.target must be a PayWebPanel, or the cast in each branch throws.
     */
    public final ChatTimerTask owner;

    public StopLoadingRunnable(ChatTimerTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ((PayWebPanel) this.owner.target).webView.stopLoading();
                break;
            }
            case 1: {
                ((PayWebPanel) this.owner.target).loadPayPage();
                break;
            }
            default: {
                final Bundle bundle = DrawableFactory.bundleOf("STAT", "NETWORK");
                PayWebPanel.showError((PayWebPanel) this.owner.target, bundle);
                break;
            }
        }
    }
}
