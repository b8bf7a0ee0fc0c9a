/*
 * Runnable bound to a WebPanelView and a string. Kind 0 treats the string as a command name that
 * opens a panel or a browser page. Any other kind runs the string as JavaScript in the panel's web
 * view.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import app.model.AppState;

public final class UrlActionRunnable implements Runnable {
	public final int kind;
	public final WebPanelView owner;
	public final String url;

	public UrlActionRunnable(WebPanelView owner, String url, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void run() {
		switch (this.kind) {

		case 0:
			String string = this.url;
			final WebPanelView owner = this.owner;

			// Names are compared ignoring case, so uid_logon works like UID_LOGON. An unknown name
			// does nothing.
			if (string.equalsIgnoreCase("UID_LOGON")) {
				owner.app.infoPanel.show();
			} else if (string.equalsIgnoreCase("UID_REG")) {
				owner.app.profileView.show();
			} else if (string.equalsIgnoreCase("UID_UPDATE")) {
				owner.app.giftPanel.show();
			} else if (string.equalsIgnoreCase("U_WEB")) {
				// Formatting with Locale.US keeps the %d fields in ASCII digits. The parsed URI is
				// then opened through an ACTION_VIEW intent started from the current activity.
				String uriString = String.format(Locale.US, "%s/?FID=%s&SYS_LANG=%d&VER=%d", new Object[] {AppState.config.apiUrl,AppState.config.fid, Integer.valueOf(AppState.config.retryCount), Integer.valueOf(AppState.config.versionCode)});
				Uri uri = Uri.parse(uriString);
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				owner.app.currentActivity.startActivity(intent);
			} else if (string.equalsIgnoreCase("U_PAY")) {
				// The pay page opens only when checkLogin returns true.
				if (owner.app.currentActivity.checkLogin()) {
					String uriString = String.format(Locale.US, "%s/PAY1/?UID=%s&FID=%s&WEBID=%s&SYS_LANG=%d&VER=%d", new Object[] {AppState.config.apiUrl,AppState.emptyRecord.region,AppState.config.fid,AppState.config.userType,Integer.valueOf(AppState.config.retryCount),Integer.valueOf(AppState.config.versionCode)});
					Uri uri = Uri.parse(uriString);
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					owner.app.currentActivity.startActivity(intent);
				}
			}
			return;

		default:
			String url = this.url;
			final WebPanelView owner1 = this.owner;

			// The script runs only while the panel's loading flag is set. Its result is discarded
			// because no callback is passed.
			if (owner1.loading) {
				owner1.webView.evaluateJavascript(url, null);
			}
			return;

		}

	}

}
