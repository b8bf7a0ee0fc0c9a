/*
 * Runnable that steers the WebPageView host of a PageClient by action code: 0, 2 and 4 reload its
 * home URL, while 1, 3 and any other code show an error built from a bundle made with STAT and
 * NETWORK. Every branch casts source.host to WebPageView, so the host must be one.
 */
package app.ui2;

import android.os.Bundle;

import app.chatui.DrawableFactory;
import app.chatui.PageClient;

public final class NetworkStatTask implements Runnable
{
    public final int action;
    public final PageClient source;
    
    public NetworkStatTask(final PageClient source, final int action) {
        this.action = action;
        this.source = source;
    }
    
    @Override
    public final void run() {
        final int action = this.action;
        final PageClient source = this.source;
        switch (action) {
            // Default covers every code outside 0 to 4, such as 5 or -1, and does the same as
            // codes 1 and 3.
            default: {
                final Bundle bundle = DrawableFactory.bundleOf("STAT", "NETWORK");
                WebPageView.showError((WebPageView)source.host, bundle);
                return;
            }
            case 0: {
                ((WebPageView)source.host).loadHomeUrl();
                return;
            }
            case 2: {
                ((WebPageView)source.host).loadHomeUrl();
                return;
            }
            case 4: {
                ((WebPageView)source.host).loadHomeUrl();
                return;
            }
            case 1: {
                final Bundle bundle = DrawableFactory.bundleOf("STAT", "NETWORK");
                WebPageView.showError((WebPageView)source.host, bundle);
                return;
            }
            case 3: {
                final Bundle bundle = DrawableFactory.bundleOf("STAT", "NETWORK");
                WebPageView.showError((WebPageView)source.host, bundle);
                return;
            }
        }
    }
}
