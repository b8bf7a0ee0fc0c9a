/*
 * Builds a title and URL bundle for a clicked link and hands it to the owner's page-opening
 * method.
 */
package app.account2;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Locale;

import app.sdk.IntentFactory;
import app.model.AppConfig;
import app.model.AppState;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Opens a web page for one of three documents, chosen by type; the owner must be a RegisterView
 * for types 0 and 1 and a LoginPanel otherwise, or the cast throws.
 */
public final class TermsLinkSpan extends ClickableSpan {
	public final int type;
	public final AbsoluteLayout_V1 owner;
	public TermsLinkSpan(AbsoluteLayout_V1 owner, int type) {
		this.type = type;
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		AppConfig config = AppState.config;
		// retryCount selects both the simplified title (value 1) and the SYS_LANG query value, and
		// every URL starts with the first entry of config.hosts.
		switch (type) {
		case 0: {
			// Locale.US keeps the %d numbers in ASCII digits: host h, FID F, retryCount 2 and
			// versionCode 7 give h/U/?PUT=u_terms&FID=F&SYS_LANG=2&VER=7.
			Bundle receiverBundle = IntentFactory.bundleOf(
					"TITLE", config.retryCount != 1 ? "服務條款" : "服务条款",
					"URL", String.format(Locale.US, "%s/U/?PUT=u_terms&FID=%s&SYS_LANG=%d&VER=%d",
							config.hosts.get(0), config.fid, config.retryCount, config.versionCode));
			
			RegisterView.openWebPage((RegisterView) owner, receiverBundle);
			return;
		}
		case 1: {
			Bundle receiverBundle = IntentFactory.bundleOf(
					"TITLE", config.retryCount != 1 ? "隱私權政策" : "隐私权政策",
					"URL", String.format(Locale.US, "%s/U/?PUT=u_privacy&FID=%s&SYS_LANG=%d&VER=%d",
							config.hosts.get(0), config.fid, config.retryCount, config.versionCode));
			
			RegisterView.openWebPage((RegisterView) owner, receiverBundle);
			return;
		}
		default: {
			// Only %s is formatted here, so the default locale cannot change the URL, and no FID,
			// language or version parameters are sent.
			Bundle receiverBundle = IntentFactory.bundleOf(
					"TITLE", config.retryCount != 1 ? "主持人規範" : "主持人规范",
					"URL", String.format(Locale.getDefault(), "%s/U/?PUT=a_rule", config.hosts.get(0)));
			
			LoginPanel.showPopup((LoginPanel) owner, receiverBundle);
			return;
		}
		}
	}
}
