/*
 * Handles the end of a WebOverlayView animation. Code 0 follows a slide-in: it clears the
 * animation and raises the panel. Any other code follows a slide-out: it moves the panel below the
 * screen by setting y to screenHeight and makes it invisible. It then drops queued handler work,
 * detaches the "APP" JavaScript interface and both web clients, unregisters showOkReceiver and
 * empties entries.
 */
package app.chatui;

import android.view.View;
import android.view.animation.Animation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ui.AbsoluteLayoutParams;

/** WebOverlayView 面板的進場 / 退場動畫監聽器 */
public final class PanelAnimationListener2 implements Animation.AnimationListener
{
    public final int            action;
    public final WebOverlayView panel;

    public PanelAnimationListener2(WebOverlayView panel0, int action0)
    {
        action = action0;
        panel = panel0;
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        switch (action)
        {
            case 0:
                panel.clearAnimation();
                panel.bringToFront();
                break;

            default:
                panel.clearAnimation();
                AbsoluteLayoutParams params = (AbsoluteLayoutParams) panel.getLayoutParams();
                params.y = panel.screenHeight;
                panel.setLayoutParams(params);
                panel.setVisibility(View.INVISIBLE);
		// Passing null removes every pending callback and message, so nothing queued runs against
		// the hidden overlay.
		panel.handler.removeCallbacksAndMessages(null);
                panel.webView.removeJavascriptInterface("APP");
                panel.webView.setWebChromeClient(null);
                panel.webView.setWebViewClient(null);

                LocalBroadcastManager.getInstance(panel.getContext())
                                .unregisterReceiver( panel.showOkReceiver );

                panel.entries.clear();
                break;
        }
    }
}
