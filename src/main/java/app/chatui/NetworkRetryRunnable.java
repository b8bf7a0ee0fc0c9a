/*
 * Runs a deferred step against the WebOverlayView that hosts a PageClient. Codes 0 and 2 reload
 * the page. Code 1 and any other code apply a status bundle whose STAT is "NETWORK".
 */
package app.chatui;

import android.os.Bundle;

/** 重新載入頁面或回報網路狀態的 Runnable */
public final class NetworkRetryRunnable implements Runnable
{
    public final int        action;
    public final PageClient target;

    public NetworkRetryRunnable(PageClient target0, int action0)
    {
        action = action0;
        target = target0;
    }

    @Override
    public final void run()
    {
        switch (action)
        {
            case 0:
            {
                // target.host must be a WebOverlayView, or these casts throw ClassCastException.
                WebOverlayView overlay = (WebOverlayView) target.host;
                overlay.loadPage();
            } break;

            case 1:
            {
                Bundle b = DrawableFactory.bundleOf("STAT", "NETWORK");
                WebOverlayView.applyStatus((WebOverlayView) target.host, b);
            } break;

            case 2:
            {
                WebOverlayView overlay = (WebOverlayView) target.host;
                overlay.loadPage();
            } break;

            default:
            {
                Bundle b = DrawableFactory.bundleOf("STAT", "NETWORK");
                WebOverlayView.applyStatus((WebOverlayView) target.host, b);
            } break;
        }
    }
}
