/*
 * Runnable holding a ChatTimerTask whose target must be a WebOverlayView. Kind 0 stops the web
 * view's loading, kind 1 reloads the profile, and any other kind shows the error with the "STAT"
 * to "NETWORK" bundle.
 */
package app.ui2;

import android.os.Bundle;

import app.chatui.ChatTimerTask;
import app.chatui.DrawableFactory;

public final class WebControlRunnable implements Runnable {
	public final int kind;
	public final ChatTimerTask owner;

	public WebControlRunnable(ChatTimerTask owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (this.kind) {

		case 0:
			final ChatTimerTask variable = this.owner;

			((WebOverlayView)variable.target).webView.stopLoading();
			return;

		case 1:
			final ChatTimerTask variable1 = this.owner;

			((WebOverlayView)variable1.target).loadProfile();
			return;

		default:
			final ChatTimerTask owner = this.owner;

			Bundle statusBundle = DrawableFactory.bundleOf("STAT", "NETWORK");
			WebOverlayView.showError((WebOverlayView)owner.target, statusBundle);
			return;

		}

	}

}
