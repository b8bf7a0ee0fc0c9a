/*
 * Posted against a PageClient whose host must be a PayWebPanel, or the cast throws
 * ClassCastException. Modes 0, 2 and 4 reload the pay page, while modes 1 and 3 and every other
 * value pass a bundle with STAT set to NETWORK to PayWebPanel.showError.
 */
package app.account2;

import android.os.Bundle;

import app.chatui.DrawableFactory;
import app.chatui.PageClient;

public final class StatusRunnable implements Runnable {
    public final int mode;
    /**
     * target.host is read when the runnable executes, not at construction, so the cast is checked
     * at run time.
     */
    public final PageClient target;

    public StatusRunnable(PageClient target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ((PayWebPanel)this.target.host).loadPayPage();
                break;
            }
            case 1: {
                final Bundle bundle = DrawableFactory.bundleOf("STAT", "NETWORK");
                PayWebPanel.showError((PayWebPanel)this.target.host, bundle);
                break;
            }
            case 2: {
                ((PayWebPanel)this.target.host).loadPayPage();
                break;
            }
            case 3: {
                final Bundle bundle = DrawableFactory.bundleOf("STAT", "NETWORK");
                PayWebPanel.showError((PayWebPanel)this.target.host, bundle);
                break;
            }
            case 4: {
                ((PayWebPanel)this.target.host).loadPayPage();
                break;
            }
            // Covers mode 5 and any other unlisted value, including negative ones.
            default: {
                final Bundle bundle = DrawableFactory.bundleOf("STAT", "NETWORK");
                PayWebPanel.showError((PayWebPanel)this.target.host, bundle);
                break;
            }
        }
    }
}
