/*
 * Click span for the agreement text on a registration view. Each click builds a title and a URL
 * for the terms of service or the privacy policy page and hands both to
 * RegistrationView.openWebPanel in a Bundle under TITLE and URL. The URL is formed from the first
 * configured host, the FID, the retryCount value sent as SYS_LANG, and the version code. All of
 * these are read from AppState.config at click time, so config changes take effect on the next
 * click.
 */
package app.account2;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Locale;

import app.model.AppState;

public final class AgreementLinkSpan extends ClickableSpan {
    // 0 opens the terms of service, anything else the privacy policy.
    public final int action;
    public final RegistrationView owner;

    public AgreementLinkSpan(RegistrationView owner, int i) {
        this.action = i;
        this.owner = owner;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        String str;
        String str2;
        switch (this.action) {
            case 0:
                // retryCount 1 picks the simplified-Chinese title; 2, 3 and any other value give
                // the same traditional-Chinese one.
                switch (AppState.config.retryCount) {
                    case 1:
                        str2 = "服务条款";
                        break;
                    case 2:
                    default:
                        str2 = "服務條款";
                        break;
                    case 3:
                        str2 = "服務條款";
                        break;
                }
                // Example: with host h, fid f, retryCount 2 and version 7 this yields
                // h/U/?PUT=u_terms&FID=f&SYS_LANG=2&VER=7. Locale.US keeps the %d digits ASCII.
                // hosts must hold at least one entry or get(0) throws.
                String format = String.format(Locale.US, "%s/U/?PUT=u_terms&FID=%s&SYS_LANG=%d&VER=%d", AppState.config.hosts.get(0), AppState.config.fid, Integer.valueOf(AppState.config.retryCount), Integer.valueOf(AppState.config.versionCode));
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", str2);
                bundle.putString("URL", format);
                RegistrationView.openWebPanel(this.owner, bundle);
                return;
            default:
                switch (AppState.config.retryCount) {
                    case 1:
                        str = "隐私权政策";
                        break;
                    case 2:
                    default:
                        str = "隱私權政策";
                        break;
                    case 3:
                        str = "隱私權政策";
                        break;
                }
                // Same URL shape as the terms link; only the PUT value differs.
                String format2 = String.format(Locale.US, "%s/U/?PUT=u_privacy&FID=%s&SYS_LANG=%d&VER=%d", AppState.config.hosts.get(0), AppState.config.fid, Integer.valueOf(AppState.config.retryCount), Integer.valueOf(AppState.config.versionCode));
                Bundle bundle2 = new Bundle();
                bundle2.putString("TITLE", str);
                bundle2.putString("URL", format2);
                RegistrationView.openWebPanel(this.owner, bundle2);
                return;
        }
    }
}
