/*
 * Finishes a gift panel's slide when its animation ends, choosing by mode. Mode 0 pins the panel's
 * absolute x to 0. Any other mode moves the panel to x = panelWidth, hides it, unregisters its
 * close and refresh receivers, scrolls the gift grid back to the top and dismisses its progress
 * dialog.
 */
package app.ui2;

import android.view.View;
import android.view.animation.Animation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ui.AbsoluteLayoutParams;

public final class SlideAnimationListener implements Animation.AnimationListener {
	public final int mode; // 0:open, 1:close
	public final GiftPanel panel;

	public SlideAnimationListener(GiftPanel panel, int mode) {
		super();
		this.mode = mode;
		this.panel = panel;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		switch (mode) {
		case 0: {
			panel.clearAnimation();
			// The cast holds only while the panel's parent gives it AbsoluteLayoutParams; any
			// other params type throws ClassCastException here.
			AbsoluteLayoutParams params = (AbsoluteLayoutParams) panel.getLayoutParams();
			params.x = 0;
			panel.setLayoutParams(params);
			return;
		}
		default: {
			panel.clearAnimation();
			AbsoluteLayoutParams params = (AbsoluteLayoutParams) panel.getLayoutParams();
			// Setting x to the panel's own width leaves its left edge panelWidth pixels right of
			// where the open branch puts it.
			params.x = panel.panelWidth;
			panel.setLayoutParams(params);
			panel.setVisibility(View.INVISIBLE);
			LocalBroadcastManager.getInstance(panel.getContext()).unregisterReceiver(panel.closeAction);
			LocalBroadcastManager.getInstance(panel.getContext()).unregisterReceiver(panel.refreshAction);
			panel.giftGrid.scrollTo(0, 0);
			panel.progressDialog.dismiss();
			return;
		}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) { }
}
