/*
 * Routes a lobby button click to one app panel or, when built with a SortPanel, to that panel
 * alone. In lobby mode the action code picks the panel to open, dismisses or resets the other
 * panels, writes a screen token into the shared AppState.config.pushToken and reports an event
 * name through loading.lobby.trackEvent. The web panels share a two-step pattern. The first open
 * sets a state flag to 1, zeroes retryCount, wires broadcast receivers or a JavaScript interface,
 * lays the panel out and makes it visible. A later open with the flag already 1 only reloads the
 * page, after clearing stacked child views for every panel except forumPanel.
 */
package app.ui2;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

import app.account.LogonManager;
import app.account2.PayWebPanel;
import app.chat.ui.LiveOverlayView;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import tv.solvolor.J1._VIEW.LOADING;

/**
 * One listener class serves several lobby buttons; the action passed at construction picks the
 * branch. Each branch finishes by selecting the matching lobby button, so the highlighted button
 * follows the panel that was opened. Built with a SortPanel instead, action 0 hides that panel and
 * every other action ignores the click.
 */
public final class ButtonClickListener implements View.OnClickListener
{
    /**
     * Lobby action code; -1 when built for a SortPanel, a value onClick never reads because the
     * owner check returns first.
     */
    public final int action;
    /**
     * Holds the app panels and the lobby tracker used by every lobby branch; null in SortPanel
     * mode.
     */
    public final LOADING loading;
    /**
     * Non-null only from the SortPanel constructor, and that alone selects the SortPanel path in
     * onClick.
     */
    public final SortPanel owner;
    /**
     * Only 0 does anything; -1 in lobby mode.
     */
    public final int actionType;
    
    public ButtonClickListener(final LOADING loading, final int action) {
        this.action = action;
        this.loading = loading;
        this.owner = null;
        this.actionType = -1;
    }

    public ButtonClickListener(SortPanel owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.action = -1;
        this.loading = null;
    }
    
    @Override
    public final void onClick(final View view) {
        // Tested before anything else, so a SortPanel listener never touches loading, which is
        // null in that mode.
        if (this.owner != null) {
            switch (this.actionType) {
                case 0: {
                    SortPanel self = this.owner;
                    self.hide();
                    break;
                }
                default: {
                    break;
                }
            }
            return;
        }
        final int action = this.action;
        final LOADING loading = this.loading;
        // Java matches cases by value, so default takes every action outside 0 to 6 even though it
        // is written first; it opens rewardPanel on tab A_GOOD.
        switch (action) {
            default: {
                // When showMemberDialog returns false the branch stops with no panel changed; the
                // same gate guards actions 0 and 1, while 2 to 6 have none.
                if (!loading.app.showMemberDialog("\u8acb\u5148\u767b\u5165\u6703\u54e1\u624d\u80fd\u4f7f\u7528[\u5df2\u95dc\u6ce8\u4e3b\u6301\u4eba]")) {
                    break;
                }
                loading.app.friendPanel.dismiss();
                loading.app.chatPanel.reset();
                loading.app.rewardPanel.showTab("A_GOOD");
                loading.lobby.trackEvent("A_SHOW_GOOD_BTN");
                break;
            }
            // Same steps as default without the member check, opening the A_ONLINE tab instead.
            case 6: {
                loading.app.friendPanel.dismiss();
                loading.app.chatPanel.reset();
                loading.app.rewardPanel.showTab("A_ONLINE");
                loading.lobby.trackEvent("A_SHOW_ONLINE_BTN");
                break;
            }
            case 5: {
                loading.app.loginPanel.dismiss();
                final WebOverlayView signupPanel = loading.app.signupPanel;
                AppState.config.pushToken = "A_PROFILE";
                // pageState 1 means the panel is already open, so it only clears its children and
                // reloads, without registering the receivers a second time.
                if (signupPanel.pageState == 1) {
                    // Walks from the last index down so that removing an element never shifts an
                    // index still to visit; with three children it visits 2, 1, then 0.
                    for (int i = signupPanel.children.size() - 1; i >= 0; --i) {
                        final WebPanelView removedChild = (WebPanelView)signupPanel.children.get(i);
                        signupPanel.children.remove(removedChild);
                        removedChild.hide();
                    }
                    signupPanel.loadProfile();
                }
                else {
                    signupPanel.pageState = 1;
                    signupPanel.retryCount = 0;
                    // Registered only on this first-open path, so a later click while pageState is
                    // 1 adds no second registration.
                    LocalBroadcastManager.getInstance(signupPanel.getContext()).registerReceiver(signupPanel.linkReceiver, new IntentFilter("JS_LINK_ACTION"));
                    LocalBroadcastManager.getInstance(signupPanel.getContext()).registerReceiver(signupPanel.statusReceiver, new IntentFilter("UID_VER_OK2"));
                    // With the loading flag already true the load is skipped, but layout and
                    // visibility still run.
                    if (!signupPanel.loading) {
                        signupPanel.loadProfile();
                    }
                    signupPanel.layoutChildren();
                    signupPanel.setVisibility(View.VISIBLE);
                }
                // forumPanel is reset on both paths, after signupPanel has been handled.
                loading.app.forumPanel.reset();
                loading.lobby.trackEvent("A_PROFILE_BTN");
                break;
            }
            case 4: {
                loading.app.loginPanel.dismiss();
                loading.app.signupPanel.reset();
                final LiveOverlayView forumPanel = loading.app.forumPanel;
                AppState.config.pushToken = "U_PUBLISH_A_SETUP";
                // Unlike the other web panels, a repeat open here reloads without clearing any
                // child views.
                if (forumPanel.state == 1) {
                    forumPanel.loadSetupPage();
                }
                else {
                    forumPanel.state = 1;
                    forumPanel.retryCount = 0;
                    // A JavaScript interface becomes reachable from pages loaded after it is
                    // added, so it must precede loadSetupPage; this path also loads whatever the
                    // panel's loading flag holds.
                    forumPanel.webView.addJavascriptInterface(forumPanel, "APP");
                    forumPanel.loadSetupPage();
                    forumPanel.layoutChildren();
                    forumPanel.setVisibility(View.VISIBLE);
                }
                loading.lobby.trackEvent("U_PUBLISH_A_SETUP_BTN");
                break;
            }
            case 3: {
                final WebPageView loginPanel = loading.app.loginPanel;
                AppState.config.pushToken = "A_HOME";
                // Same two-step pattern as signupPanel, with one receiver plus a JavaScript
                // interface named APP added on first open.
                if (loginPanel.pendingState == 1) {
                    for (int j = loginPanel.children.size() - 1; j >= 0; --j) {
                        final WebPanelView removedChild2 = (WebPanelView)loginPanel.children.get(j);
                        loginPanel.children.remove(removedChild2);
                        removedChild2.hide();
                    }
                    loginPanel.loadHomeUrl();
                }
                else {
                    loginPanel.pendingState = 1;
                    loginPanel.retryCount = 0;
                    // Added before loadHomeUrl so the page it loads can already reach the
                    // interface.
                    loginPanel.webView.addJavascriptInterface(loginPanel, "APP");
                    LocalBroadcastManager.getInstance(loginPanel.getContext()).registerReceiver(loginPanel.appReceiver, new IntentFilter("JS_LINK_ACTION"));
                    if (!loginPanel.loading) {
                        loginPanel.loadHomeUrl();
                    }
                    loginPanel.layoutChildren();
                    loginPanel.setVisibility(View.VISIBLE);
                }
                // signupPanel and forumPanel are reset only after loginPanel has been opened or
                // reloaded.
                loading.app.signupPanel.reset();
                loading.app.forumPanel.reset();
                loading.lobby.trackEvent("A_HOME_BTN");
                break;
            }
            case 2: {
                // Three outcomes, all logging UID_PROFILE_BTN: channelTag LU in any letter case
                // (for example "lu") tears down rewardPanel and shows chatPanel; otherwise an
                // empty AppState.emptyRecord key shows infoPanel; otherwise a logon for that
                // record is sent and then chatPanel is shown.
                if (AppState.config.channelTag.equalsIgnoreCase("LU")) {
                    loading.app.friendPanel.dismiss();
                    loading.app.rewardPanel.currentTab = "";
                    // INVISIBLE hides rewardPanel but keeps its layout space; clearing currentTab,
                    // setting refreshFlag to "0" and unregistering receivers form the same
                    // teardown used by action 1.
                    loading.app.rewardPanel.setVisibility(View.INVISIBLE);
                    loading.app.rewardPanel.refreshFlag = "0";
                    loading.app.rewardPanel.unregisterReceivers();
                    loading.app.chatPanel.show();
                    loading.lobby.trackEvent("UID_PROFILE_BTN");
                    break;
                }
                final RoomInfo room = AppState.emptyRecord;
                if (room.key.equalsIgnoreCase("")) {
                    loading.app.infoPanel.show();
                    loading.lobby.trackEvent("UID_PROFILE_BTN");
                    break;
                }
                // room.key fills two argument positions, and the request is sent before chatPanel
                // is shown.
                LogonManager.sendLogon(-1, room.cover, room.category, room.key, "UID_LOGON", "", room.key, "U");
                loading.app.chatPanel.show();
                loading.lobby.trackEvent("UID_PROFILE_BTN");
                break;
            }
            case 1: {
                final AppConfig config = AppState.config;
                // The prompt text depends on whether config.retryCount is 1; the same field later
                // fills SYS_LANG in the external pay URL.
                if (!loading.app.showMemberDialog((config.retryCount == 1) ? "\u8bf7\u5148\u767b\u5f55\u624d\u80fd\u4f7f\u7528[\u8d2d\u70b9]" : "\u8acb\u5148\u767b\u5165\u6703\u54e1\u624d\u80fd\u4f7f\u7528[\u8cfc\u9ede]")) {
                    break;
                }
                final String userType = config.userType;
                // Case-insensitive match against U1 to U10 and U387: "u7" or "U387" opens the
                // external pay URL and skips the in-app panel, while "U11" falls through to it.
                if (userType.equalsIgnoreCase("U1") || userType.equalsIgnoreCase("U2") || userType.equalsIgnoreCase("U3") || userType.equalsIgnoreCase("U4") || userType.equalsIgnoreCase("U5") || userType.equalsIgnoreCase("U6") || userType.equalsIgnoreCase("U7") || userType.equalsIgnoreCase("U8") || userType.equalsIgnoreCase("U9") || userType.equalsIgnoreCase("U10") || userType.equalsIgnoreCase("U387")) {
                    // The placeholders fill in order: apiUrl, room region, fid, user type,
                    // versionCode, retryCount.
                    loading.app.currentActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(String.format(Locale.US, "%s/PAY1/?UID=%s&FID=%s&WEBID=%s&VER=%d&SYS_LANG=%d", config.apiUrl, AppState.emptyRecord.region, config.fid, userType, config.versionCode, config.retryCount))));
                    break;
                }
                // In-app pay path: tear down rewardPanel as in the LU case of action 2, reset
                // chatPanel, then open friendPanel, typed here as a PayWebPanel, on the pay page.
                loading.app.rewardPanel.currentTab = "";
                loading.app.rewardPanel.setVisibility(View.INVISIBLE);
                loading.app.rewardPanel.refreshFlag = "0";
                loading.app.rewardPanel.unregisterReceivers();
                loading.app.chatPanel.reset();
                final PayWebPanel payPanel = loading.app.friendPanel;
                // Written only on the in-app path; the external-URL path leaves pushToken
                // unchanged.
                config.pushToken = "UID_PAY";
                if (payPanel.pendingState == 1) {
                    // This panel keeps its stacked views in subViews; the backward walk avoids
                    // shifting indices as in the other panels.
                    for (int k = payPanel.subViews.size() - 1; k >= 0; --k) {
                        final WebPanelView removedChild3 = (WebPanelView)payPanel.subViews.get(k);
                        payPanel.subViews.remove(removedChild3);
                        removedChild3.hide();
                    }
                    payPanel.loadPayPage();
                }
                else {
                    payPanel.pendingState = 1;
                    payPanel.retryCount = 0;
                    LocalBroadcastManager.getInstance(payPanel.getContext()).registerReceiver(payPanel.linkReceiver, new IntentFilter("JS_LINK_ACTION"));
                    // Both receivers are registered only on first open, as with the other panels.
                    LocalBroadcastManager.getInstance(payPanel.getContext()).registerReceiver(payPanel.logonReceiver, new IntentFilter("UID_LOGON_OK"));
                    if (!payPanel.loading) {
                        payPanel.loadPayPage();
                    }
                    payPanel.layoutContents();
                    payPanel.setVisibility(View.VISIBLE);
                }
                loading.lobby.trackEvent("BUY_BTN");
                break;
            }
            case 0: {
                if (!loading.app.showMemberDialog("\u8acb\u5148\u767b\u5165\u6703\u54e1\u624d\u80fd\u4f7f\u7528[\u5df2\u6d88\u8cbb\u4e3b\u6301\u4eba]")) {
                    break;
                }
                loading.app.friendPanel.dismiss();
                loading.app.chatPanel.reset();
                loading.app.rewardPanel.showTab("A_TRADE");
                loading.lobby.trackEvent("A_SHOW_TRADE_BTN");
                break;
            }
        }
    }
}
