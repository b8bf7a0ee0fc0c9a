/*
 * Runs one web-page action for UserProfileView. With kind 0, command is matched case-insensitively
 * against a fixed set of names. Three of the names show app panels, while U_WEB and U_PAY open a
 * browser URL built from AppState config; the U_PAY URL also carries the current record's region.
 * Any other kind treats command as JavaScript and runs it in the host's web view, but only once
 * pageLoaded is set; before that the command is dropped.
 */
package app.account2;

import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import app.model.AppState;
import app.model.AppConfig;
import app.model.RoomInfo;

public final class WebActionTask implements Runnable {
    public final int kind;
    public final UserProfileView host;
    public final String command;

    public WebActionTask(final UserProfileView host, final String command, final int kind) {
        this.kind = kind;
        this.host = host;
        this.command = command;
    }

    @Override
    public final void run() {
        Intent intent;
        final UserProfileView host = this.host;
        final String command = this.command;
        switch (kind) {
            default:
                // evaluateJavascript gets no result callback, so any value the script returns is
                // discarded.
                if (host.pageLoaded) {
                    host.webView.evaluateJavascript(command, null);
                }
                return;

            case 0:
                if (command.equalsIgnoreCase("UID_LOGON")) {
                    host.app.infoPanel.show();
                    return;
                }
                if (command.equalsIgnoreCase("UID_REG")) {
                    host.app.profileView.show();
                    return;
                }
                if (command.equalsIgnoreCase("UID_UPDATE")) {
                    host.app.giftPanel.show();
                    return;
                }
                // Example: fid "A1", retryCount 1 and versionCode 30 give
                // "<apiUrl>/?FID=A1&SYS_LANG=1&VER=30". Locale.US keeps the %d digits in ASCII
                // whatever the device locale.
                if (command.equalsIgnoreCase("U_WEB")) {
                    final Object[] args = new Object[4];
                    final AppConfig config = AppState.config;
                    args[0] = config.apiUrl;
                    args[1] = config.fid;
                    final int language = config.retryCount;
                    args[2] = language;
                    int version = config.versionCode;
                    args[3] = version;
                    final String url = String.format(Locale.US, "%s/?FID=%s&SYS_LANG=%d&VER=%d", args);
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    host.app.currentActivity.startActivity(intent);
                }
                // After U_WEB this check fails and returns, so at most one URL opens per run;
                // commands that match no name also end here.
                if (!command.equalsIgnoreCase("U_PAY")) return;
                // The payment page opens only when checkLogin on the current activity returns
                // true.
                if (!host.app.currentActivity.checkLogin()) {
                    return;
                }
                Object[] args = new Object[5];
                AppConfig config = AppState.config;
                args[0] = config.apiUrl;
                RoomInfo user = AppState.emptyRecord;
                // The record's region value is sent as the UID query parameter.
                args[1] = user.region;
                String fid = config.fid;
                args[2] = fid;
                int language = config.retryCount;
                args[3] = language;
                int version = config.versionCode;
                args[4] = version;
                final String url = String.format(Locale.US, "%s/PAY1/?UID=%s&FID=%s&SYS_LANG=%d&VER=%d", args);
                intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                host.app.currentActivity.startActivity(intent);
                return;
        }
    }
}
