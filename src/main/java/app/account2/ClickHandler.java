/*
 * Handles clicks on an AccountView, with the action code choosing the response. It can open a side
 * panel (phone edit, either coin panel, VIP or password), hide the owner, or start a payment flow.
 * The three broadcast-driven panels follow one pattern: check a shown flag, set it to 1, register
 * the panel's receivers for its success and error broadcasts, bring the panel to the front and
 * slide it in from its right edge over 300 ms. The payment case builds a PAY1 URL from
 * AppState.config and opens it either with an ACTION_VIEW intent or in a new WebPanelView inside
 * the owner.
 */
package app.account2;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

import app.model.AppState;
import app.sdk.IntentFactory;
import app.ui2.WebPanelView;

import tv.solvolor.J1.APP;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Code 2 does nothing, and any code above 6 falls through to the password panel branch.
     */
    public final int action;
    public final AccountView owner;
    public ClickHandler(AccountView page, int actionType) {
        this.action = actionType;
        this.owner = page;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0:
                int actionType = owner.app.walletPanel.inputShown;
                // The flag guard keeps repeated taps from registering the same receivers a second
                // time on LocalBroadcastManager, which would deliver each broadcast twice. It also
                // keeps the slide-in from restarting.
                if (actionType != 1) {
                    owner.app.walletPanel.inputShown = 1;
                    LocalBroadcastManager filter8 = LocalBroadcastManager.getInstance(owner.app.walletPanel.getContext());
                    IntentFilter filter = new IntentFilter("UID_UPDATE_OK");
                    // Each action string gets its own receiver on the panel, so update results and
                    // country-code picks reach it while it is open. The registrations last until
                    // something unregisters them.
                    filter8.registerReceiver(owner.app.walletPanel.updatedReceiver, filter);
                    LocalBroadcastManager filter7 = LocalBroadcastManager.getInstance(owner.app.walletPanel.getContext());
                    IntentFilter filter1 = new IntentFilter("UID_UPDATE_ERR");
                    filter7.registerReceiver(owner.app.walletPanel.telReceiver, filter1);
                    LocalBroadcastManager filter6 = LocalBroadcastManager.getInstance(owner.app.walletPanel.getContext());
                    IntentFilter filter2 = new IntentFilter("UID_TEL_CODE_LIST_CLICK");
                    filter6.registerReceiver(owner.app.walletPanel.statusReceiver, filter2);
                    owner.app.walletPanel.updateCountryCode();
                    owner.app.walletPanel.bringToFront();
                    owner.app.walletPanel.setVisibility(View.VISIBLE);
                    // Starting the translation at x = width puts the panel one full width to the
                    // right. With width 1080 it moves from off-screen to its resting place in 300
                    // ms.
                    Animation animation7 = new TranslateAnimation(owner.app.walletPanel.width, 0, 0, 0);
                    animation7.setAnimationListener(new PhoneEditAnimationListener(owner.app.walletPanel, 0));
                    animation7.setDuration(300);
                    owner.app.walletPanel.startAnimation(animation7);
                }
                return;
            case 1:
                owner.app.coinPanelB.slideIn();
                return;
            case 2:
                return;
            case 3:
                owner.hide();
                return;
            case 4:
                final APP app = owner.app;
                // Nothing happens at all when checkLogin returns false.
                if (app.currentActivity.checkLogin()) {
                    boolean isU1 = AppState.config.userType.equalsIgnoreCase("U1");
                    int versionCode = AppState.config.versionCode;
                    String fid = AppState.config.fid;
                    String apiUrl = AppState.config.apiUrl;
                    // User types U1 to U10 and U387 hand the URL to whatever app handles an
                    // ACTION_VIEW intent. Every other type loads it in an in-app WebPanelView.
                    if (isU1 || AppState.config.userType.equalsIgnoreCase("U2") ||
                            AppState.config.userType.equalsIgnoreCase("U3") ||
                            AppState.config.userType.equalsIgnoreCase("U4") ||
                            AppState.config.userType.equalsIgnoreCase("U5") ||
                            AppState.config.userType.equalsIgnoreCase("U6") ||
                            AppState.config.userType.equalsIgnoreCase("U7") ||
                            AppState.config.userType.equalsIgnoreCase("U8") ||
                            AppState.config.userType.equalsIgnoreCase("U9") ||
                            AppState.config.userType.equalsIgnoreCase("U10") ||
                            AppState.config.userType.equalsIgnoreCase("U387")) {
                        // UID comes from AppState.emptyRecord.key and SYS_LANG from
                        // config.retryCount. VER precedes SYS_LANG here, the reverse of the in-app
                        // branch. With versionCode 12 and retryCount 1 the query ends
                        // VER=12&SYS_LANG=1.
                        String url = String.format(Locale.US, "%s/PAY1/?UID=%s&FID=%s&WEBID=%s&VER=%d&SYS_LANG=%d",
                                apiUrl, AppState.emptyRecord.key, fid, AppState.config.userType, versionCode,
                                AppState.config.retryCount);
                        Intent intent0 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        app.currentActivity.startActivity(intent0);
                    } else {
                        String title = "充值点数";
                        // A retryCount of 1 keeps the simplified-script title, and any other value
                        // switches to the traditional-script one.
                        if (AppState.config.retryCount != 1) {
                            title = "儲值點數";
                        }
                        String url = String.format(Locale.US, "%s/PAY1/?UID=%s&FID=%s&WEBID=%s&SYS_LANG=%d&VER=%d",
                                apiUrl, AppState.emptyRecord.key, fid, AppState.config.userType,
                                AppState.config.retryCount, versionCode);
                        // Of the keys put in this bundle, only TITLE and URL are read below, when
                        // the panel loads its page.
                        final Bundle bundle1 = IntentFactory.bundleOf("STAT", "LINK", "ERR", "");
                        bundle1.putString("PUT", "u_pay");
                        bundle1.putString("TITLE", title);
                        bundle1.putString("URL", url);
                        bundle1.putString("TARGET", "U_PAY");
                        bundle1.putString("ACTION", "LINK");
                        // A 1000 ms gate on lastClickTime drops a second tap within one second, so
                        // a double tap opens one payment panel, not two.
                        if (System.currentTimeMillis() - owner.lastClickTime >= 1000) {
                            owner.lastClickTime = System.currentTimeMillis();
                            final WebPanelView webPanel = new WebPanelView(owner.getContext());
                            owner.items.add(webPanel);
                            owner.addView(webPanel);
                            // The page is loaded with mode 2, while ActionReceiver opens its
                            // panels with mode 1.
                            webPanel.loadPage(2, bundle1.getString("TITLE"), bundle1.getString("URL"));
                        }
                    }
                }
                return;
            case 5:
                owner.app.coinPanelA.slideIn();
                return;
            case 6:
                int shown = owner.app.vipPanel.panelShown;
                // panelShown plays the same guard role as inputShown above: once it is 1, the two
                // UID_UPDATE receivers are not registered again.
                if (shown != 1) {
                    owner.app.vipPanel.panelShown = 1;
                    LocalBroadcastManager filter15 = LocalBroadcastManager.getInstance(owner.app.vipPanel.getContext());
                    IntentFilter filter11 = new IntentFilter("UID_UPDATE_OK");
                    filter15.registerReceiver(owner.app.vipPanel.openTouchListener, filter11);
                    LocalBroadcastManager filter14 = LocalBroadcastManager.getInstance(owner.app.vipPanel.getContext());
                    IntentFilter filter10 = new IntentFilter("UID_UPDATE_ERR");
                    filter14.registerReceiver(owner.app.vipPanel.closeTouchListener, filter10);
                    // selectSavedGender runs before the panel becomes visible, so the selection is
                    // already set when the slide-in starts.
                    owner.app.vipPanel.selectSavedGender();
                    owner.app.vipPanel.bringToFront();
                    owner.app.vipPanel.setVisibility(View.VISIBLE);
                    Animation animation7 = new TranslateAnimation(owner.app.vipPanel.panelWidth, 0, 0, 0);
                    animation7.setAnimationListener(new ReceiverUnregisterAnimationListener(owner.app.vipPanel, 0));
                    animation7.setDuration(300);
                    owner.app.vipPanel.startAnimation(animation7);
                }
                return;
            default:
                int shiftedState = owner.app.notifyPanel.shifted;
                // shifted guards the password panel. Its receivers for UID_MPASSWORD_OK and
                // UID_MPASSWORD_ERR are registered only while it is not 1.
                if (shiftedState != 1) {
                    owner.app.notifyPanel.shifted = 1;
                    LocalBroadcastManager filter11 = LocalBroadcastManager.getInstance(owner.app.notifyPanel.getContext());
                    IntentFilter filter3 = new IntentFilter("UID_MPASSWORD_OK");
                    filter11.registerReceiver(owner.app.notifyPanel.showListener, filter3);
                    LocalBroadcastManager filter10 = LocalBroadcastManager.getInstance(owner.app.notifyPanel.getContext());
                    IntentFilter filter2 = new IntentFilter("UID_MPASSWORD_ERR");
                    filter10.registerReceiver(owner.app.notifyPanel.hideListener, filter2);
                    owner.app.notifyPanel.bringToFront();
                    owner.app.notifyPanel.setVisibility(View.VISIBLE);
                    // The same right-edge slide as the other panels, measured by this panel's own
                    // width.
                    Animation animation5 = new TranslateAnimation(owner.app.notifyPanel.width, 0, 0, 0);
                    animation5.setAnimationListener(new PasswordAnimationListener(owner.app.notifyPanel, 0));
                    animation5.setDuration(300);
                    owner.app.notifyPanel.startAnimation(animation5);
                }
                return;
        }
    }
}
