/*
 * Runnable that acts on the WebOverlayView behind a PageClient, choosing its action from a kind
 * fixed at construction: it either reloads the profile or shows an error built from a status
 * bundle. owner.host is cast to WebOverlayView on every path, so the host must be one.
 */
package app.ui2;

import android.os.Bundle;

import app.chatui.DrawableFactory;
import app.chatui.PageClient;

public final class StatusRunnable implements Runnable {
	public final int kind;
	public final PageClient owner;

	public StatusRunnable(PageClient owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Kinds 0, 2 and 4 call loadProfile. Kinds 1 and 3, and any other value, show the error
		// with a bundle mapping "STAT" to "NETWORK".
		switch (this.kind) {

		case 0:
			final PageClient variable = this.owner;

			((WebOverlayView) variable.host).loadProfile();
			return;

		case 1:
			final PageClient owner = this.owner;

			Bundle statusBundle = DrawableFactory.bundleOf("STAT", "NETWORK");
			WebOverlayView.showError((WebOverlayView) owner.host, statusBundle);
			return;

		case 2:
			final PageClient variable1 = this.owner;

			((WebOverlayView) variable1.host).loadProfile();
			return;

		case 3:
			final PageClient variable2 = this.owner;

			Bundle statusBundle1 = DrawableFactory.bundleOf("STAT", "NETWORK");
			WebOverlayView.showError((WebOverlayView) variable2.host, statusBundle1);
			return;

		case 4:
			final PageClient variable3 = this.owner;

			((WebOverlayView) variable3.host).loadProfile();
			return;

		default:
			final PageClient variable4 = this.owner;

			Bundle statusBundle2 = DrawableFactory.bundleOf("STAT", "NETWORK");
			WebOverlayView.showError((WebOverlayView) variable4.host, statusBundle2);
			return;

		}

	}

}
