/*
 * Routes local broadcasts to UI and account actions, choosing the branch by the int code fixed
 * when each receiver is built. onReceive switches on that code: most branches read extras from the
 * Intent, then change shared static state in UpdateHelper, AppState and BillingHelper, or show a
 * view, dialog or animation. Code 13 goes to openPackage, which places a room in a tab page,
 * starts playback and sends the enter request. Other codes show alerts, open a payment page or
 * purchase flow, a web overlay, a report dialog, a share panel, an hourly bonus dialog or the
 * publish menu. Several branches first copy UpdateHelper.loadingView.app into UpdateHelper.app and
 * then read it.
 */
package app.ui2;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chat.uuchat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import app.account.LogonManager;
import app.bonus.ui.BonusDialogView;
import app.bonus.ui.BonusHideAnimationListener;
import app.sdk.IntentFactory;
import app.chat.HideAnimationListener;
import app.chat.RecordPanel;
import app.chat.ui.PublishView;
import app.chatui.ChatStickView;
import app.chatui.DrawableFactory;
import app.chatui.WebOverlayView;
import app.dialog.DialogActionListener;
import app.model.AppConfig;
import app.model.AppState;
import app.model.LabelPair;
import app.model.SingleText;
import app.model.StreamSlot;
import app.model.UserEntry;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._PLAY.U_PLAY_VIEWPAGER;
import tv.solvolor.J1._VIEW.U_PUBLISH_MENU;

/**
 * One instance handles one action code; registering several instances with different codes lets
 * one class serve many broadcast types.
 */
public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Selects the switch branch in onReceive and never changes after construction. Any code not
     * listed there (for example 16) falls to the default branch, which only consumes a purchase
     * token.
     */
    public final int action;

    /**
     * Stores the code that onReceive will dispatch on for every broadcast this instance gets.
     */
    public ActionReceiver(int action) {
        this.action = action;
    }

    /**
     * Opens a room (or a profile overlay) from a broadcast. Intents without extras are ignored.
     * Without a "STEP" extra it only fills and shows the toolbar overlay from string extras. With
     * "STEP" it also needs a "DATA" extra holding a UserEntry. It then applies the region, type,
     * headset and four-room checks, picks a tab page, starts playback, rebuilds the pager when
     * that page is the active one, and finally sends an enter request whose form depends on TYPE
     * and channelTag.
     */
    private static void openPackage(Intent paramIntent) {
        if (paramIntent.getExtras() == null)
            return;
        AppConfig muapp = AppState.config;
        // A maxBid of "1" is cleared to "0" before the MAIN_GO_ACTION broadcast is sent, so one
        // set flag produces one broadcast even if several intents arrive.
        if (muapp.maxBid.equalsIgnoreCase("1")) {
            muapp.maxBid = "0";
            Intent intentStop = IntentFactory.create("MAIN_GO_ACTION", "STAT", "0", "ERR", "");
            IntentFactory.send(UpdateHelper.app, intentStop);
        }
        // Case 8 writes "1" into the cache of the loading view's overlay when it slides that
        // overlay in; here the same "1" on the current activity's overlay triggers slideOut before
        // a room or profile is shown. The cast to String fails if cache holds another type.
        if (((String) UpdateHelper.app.currentActivity.loadingOverlay.cache).equalsIgnoreCase("1"))
            UpdateHelper.app.currentActivity.loadingOverlay.slideOut();

        Bundle muAction = paramIntent.getExtras();
        // Profile path: the toolbar overlay is built once with zero-size absolute params and added
        // to the loading view's root layout; later calls reuse it, so layoutChildren must run each
        // time before show fills it.
        if (!muAction.containsKey("STEP")) {
            if (UpdateHelper.app.toolbar == null) {
                UpdateHelper.app.toolbar = new WebOverlayView(UpdateHelper.app.currentActivity);
                UpdateHelper.app.toolbar.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
                UpdateHelper.loadingView.rootLayout.addView(UpdateHelper.app.toolbar);
            }
            UpdateHelper.app.toolbar.layoutChildren();
            // Each field comes from a string extra of the same upper-case name; a missing key
            // leaves that field null, since Bundle.getString returns null for absent keys.
            UserEntry aInfoMax = new UserEntry();
            aInfoMax.aid = muAction.getString("AID");
            aInfoMax.name = muAction.getString("NAME");
            aInfoMax.photo = muAction.getString("PHOTO");
            aInfoMax.title = muAction.getString("TITLE");
            aInfoMax.memo = muAction.getString("MEMO");
            aInfoMax.up5 = muAction.getString("UP5");
            UpdateHelper.app.toolbar.show(aInfoMax);
            return;
        }

        // Room path needs "DATA"; without it nothing further happens, not even the region messages
        // below.
        if (!muAction.containsKey("DATA"))
            return;
        muAction.toString();

        // Each of the three region values "1", "9" and "99" skips the whole room logic and posts
        // the same message through the trailing else branches; every other region value continues.
        if (!muapp.region.equalsIgnoreCase("1"))
            if (!muapp.region.equalsIgnoreCase("9"))
                if (!muapp.region.equalsIgnoreCase("99")) {

                    // DATA must hold a UserEntry; any other serializable type throws
                    // ClassCastException here.
                    UserEntry paramIdx = (UserEntry) muAction.getSerializable("DATA");
                    {
                        if (muAction.containsKey("TYPE"))
                            if (muAction.getString("TYPE").equalsIgnoreCase("PLAY")) {
                                // PLAY guard: when the logged-in key is not empty, channelTag is
                                // IA, SU or UU, and the room aid equals that key
                                // (case-insensitive), the user is told to enter their own room
                                // through publishing and nothing else happens.
                                if (!UpdateHelper.loadingView.app.config.emptyRecord.key.equalsIgnoreCase(""))
                                {
                                    if ((muapp.channelTag.equalsIgnoreCase("IA")
                                            || (muapp.channelTag.equalsIgnoreCase("SU")
                                            || muapp.channelTag.equalsIgnoreCase("UU")))
                                            && paramIdx.aid.equalsIgnoreCase(UpdateHelper.loadingView.app.config.emptyRecord.key)
                                    ) {
                                        UpdateHelper.app.runOnMainThread(0, "請由開播進入自己的包廂");
                                        return;
                                    }
                                }
                                // lastError is set to 1 further down when a PUBLISH room opens, so
                                // after that any PLAY request is refused unless debug is on.
                                if (muapp.lastError == 1) {
                                    if (!muapp.debug) {
                                        UpdateHelper.app.runOnMainThread(0, "避免迴音產生主播開播請插上耳機才能同時加入其他主播包廂");
                                        return;
                                    }
                                }
                            } else if (muAction.getString("TYPE").equalsIgnoreCase("PUBLISH")) {
                                // PUBLISH is refused while countFilledSlots reports any filled
                                // slot, unless debug is on; PLAY never reaches this check.
                                if (UpdateHelper.app.pageManager.countFilledSlots() > 0) {
                                    if (!muapp.debug) {
                                        UpdateHelper.app.runOnMainThread(0, "避免迴音產生主播開播請插上耳機或是關閉其他主播包廂");
                                        return;
                                    }
                                }
                            }
                        // Applies to every type, and runs before the page search, so with 4 filled
                        // slots even a room already open in one of them is refused.
                        if (UpdateHelper.app.pageManager.countFilledSlots() >= 4) {
                            UpdateHelper.app.runOnMainThread(0, "最多只能開4個包廂");
                            return;
                        }
                        // Reuse the page already showing this room, otherwise take the first free page.
                        int cur_idx = -1;
                        // First pass walks pages 0 to tabCount-1 and stops at the first caption
                        // equal to the room aid, ignoring case. With captions ["", "A7", ""] and
                        // aid "a7", cur_idx becomes 1.
                        int page_count = 0;
                        while (true) {
                            if (page_count < UpdateHelper.app.tabCount) {
                                if (UpdateHelper.app.pageManager.getSlot(page_count).caption.equalsIgnoreCase(paramIdx.aid)) {
                                    cur_idx = page_count;
                                    break;
                                }
                            } else
                                break;
                            page_count++;
                        }
                        // Second pass runs only if no page showed the aid; it takes the first page
                        // with an empty caption. With captions ["B", "", ""] cur_idx becomes 1; if
                        // none match cur_idx stays -1 and the method ends with no message.
                        if (cur_idx == -1) {
                            for (int j = 0; j < UpdateHelper.app.tabCount; ++j) {
                                if (UpdateHelper.app.pageManager.getSlot(j).caption.equalsIgnoreCase("")) {
                                    cur_idx = j;
                                    break;
                                }
                            }
                        }
                        if (cur_idx >= 0) {
                            // A status bar in mode 0 is reset and switched to mode 1 once, before
                            // the first room is placed.
                            if (UpdateHelper.app.statusBar.mode == 0) {
                                UpdateHelper.app.statusBar.reset();
                                UpdateHelper.app.statusBar.setMode(1);
                            }
                            // When countFilledSlots reports zero, the chosen page is shown and its
                            // top view is put in mode 1 with a fresh session before playback
                            // starts.
                            if (UpdateHelper.app.pageManager.countFilledSlots() == 0) {
                                UpdateHelper.app.pageManager.showSlot(cur_idx);
                                UpdateHelper.app.pageManager.getSlot(cur_idx).playView.topView.setMode(1);
                                UpdateHelper.app.pageManager.getSlot(cur_idx).playView.topView.resetSession();
                            }

                            // Playback is stopped only when the page's stickHelper holds a
                            // different aid; the same aid keeps its stream, and startPlay runs in
                            // both cases.
                            if (!UpdateHelper.app.pageManager.getSlot(cur_idx).stickHelper.aid.equalsIgnoreCase(paramIdx.aid)) {
                                UpdateHelper.app.pageManager.getSlot(cur_idx).playView.stopPlay();
                            }
                            UpdateHelper.app.pageManager.getSlot(cur_idx).stickHelper.aid = paramIdx.aid;
                            UpdateHelper.app.pageManager.getSlot(cur_idx).stickHelper.lastMid = paramIdx.photo;

                            UpdateHelper.app.pageManager.getSlot(cur_idx).playView.startPlay();

                            // For PUBLISH, an MX_STAT of "4" sets nickname "APP4" and any other
                            // MX_STAT value sets "APP3"; without MX_STAT the nickname stays as it
                            // was. The page is then shown.
                            if ("PUBLISH".equalsIgnoreCase(muAction.getString("TYPE"))) {
                                if (muAction.containsKey("MX_STAT")) {
                                    if (muAction.getString("MX_STAT").equalsIgnoreCase("4"))
                                        AppState.config.nickname = "APP4";
                                    else
                                        AppState.config.nickname = "APP3";
                                }

                                UpdateHelper.app.pageManager.showSlot(cur_idx);
                            }

                            // Uses the active page, falling back to the chosen one when none is
                            // active; its currentIndex decides below whether the pager is rebuilt.
                            ChatStickView currentPageView = UpdateHelper.app.pageManager.getActiveSlot();
                            if (currentPageView == null)
                                currentPageView = UpdateHelper.app.pageManager.getSlot(cur_idx);
                            // The caption is written only after all checks pass; the two page
                            // searches above match on this caption, so a later call for the same
                            // aid finds this page again.
                            UpdateHelper.app.pageManager.getSlot(cur_idx).caption = paramIdx.aid;
                            UpdateHelper.app.pageManager.getSlot(cur_idx).stickHelper.aid = paramIdx.aid;
                            UpdateHelper.app.pageManager.getSlot(cur_idx).stickHelper.nickname = paramIdx.name;
                            UpdateHelper.app.pageManager.getSlot(cur_idx).stickHelper.lastMid = paramIdx.photo;

                            AppState.config.minBid = "PLAY";

                            // When the chosen page is the active one, the play pager is rebuilt
                            // and the shared container view is moved into the page's center panel.
                            // Otherwise the page's top view drops to mode 0 and attaches to the
                            // status bar.
                            if (currentPageView.currentIndex == cur_idx) {
                                {
                                    UpdateHelper.app.pageManager.showSlot(cur_idx);
                                    U_PLAY_VIEWPAGER playViewPager = UpdateHelper.loadingView.app.playViewPager;
                                    ArrayList<UserEntry> idx = AppState.history;

                                    String defaultCaption = playViewPager.app.pageManager.getSlot(0).stickHelper.aid;
                                    {
                                        idx.size();
                                        // The pager is rebuilt only when an active page exists;
                                        // searchText starts as that page's aid.
                                        ChatStickView currentPage = playViewPager.app.pageManager.getActiveSlot();
                                        if (currentPage != null) {
                                            playViewPager.searchText = currentPage.stickHelper.aid;
                                            playViewPager.items.clear();
                                            String searchTarget = playViewPager.searchText;

                                            // Looks up the aid in AppState.history, ignoring case.
                                            // If absent, AppState.findChannel is asked and a hit
                                            // is appended to history; if that also fails and
                                            // history is not empty, searchText falls back to the
                                            // first history entry's aid.
                                            UserEntry entry = null;
                                            for (int currentIndex = 0; currentIndex < idx.size(); currentIndex++) {
                                                if (idx.get(currentIndex).aid.equalsIgnoreCase(searchTarget)) {
                                                    entry = idx.get(currentIndex);
                                                    break;
                                                }
                                            }
                                            if (entry == null) {
                                                entry = AppState.findChannel(playViewPager.searchText);
                                                if (entry != null)
                                                    idx.add(entry);
                                                else {
                                                    if (idx.size() > 0)
                                                        if (idx.get(0) != null)
                                                            playViewPager.searchText = idx.get(0).aid;
                                                }
                                            }

                                            // items is refilled from history, then selectedIndex
                                            // is the matching row plus size*100. With 3 entries
                                            // and a match at row 1, selectedIndex = 1 + 300 = 301.
                                            // If no row matches, selectedIndex keeps its previous
                                            // value.
                                            playViewPager.items.addAll(idx);
                                            for (int currentRow = 0; currentRow < idx.size(); currentRow++) {
                                                if (idx.get(currentRow).aid.equalsIgnoreCase(playViewPager.searchText)) {
                                                    playViewPager.selectedIndex = currentRow;

                                                    playViewPager.selectedIndex += idx.size() * 100;
                                                    break;
                                                }
                                            }
                                            // The adapter is set again before setCurrentItem so
                                            // the pager reads the refilled items before it jumps
                                            // to selectedIndex.
                                            playViewPager.pager.setAdapter(playViewPager.pagerAdapter);
                                            playViewPager.pager.setCurrentItem(playViewPager.selectedIndex);
                                            playViewPager.closeButton.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                // The status bar is attached to the chosen page's center panel.
                                // The container layout is then detached from any current parent
                                // first, because Android throws IllegalStateException when a view
                                // that already has a parent is added to another ViewGroup.
                                UpdateHelper.app.statusBar.attachTo(UpdateHelper.loadingView.app.pageManager.getSlot(cur_idx).playView.menuViewPager.centerPanel);

                                ViewGroup alignment = UpdateHelper.loadingView.app.pageManager.getSlot(cur_idx).playView.menuViewPager.centerPanel;
                                View contentView = UpdateHelper.app.containerLayout;

                                if (contentView.getParent() != null)
                                    if ((contentView.getParent()) instanceof ViewGroup)
                                        ((ViewGroup) contentView.getParent()).removeView(contentView);
                                alignment.addView(contentView);
                            } else {
                                // mode is written on the loading view's app, while attachTo is
                                // called through UpdateHelper.app; both reach the same page only
                                // when those two app references match.
                                UpdateHelper.loadingView.app.pageManager.getSlot(cur_idx).playView.topView.mode = 0;
                                UpdateHelper.app.pageManager.getSlot(cur_idx).playView.topView.attachTo(UpdateHelper.app.statusBar);
                            }

                            // The chosen page is shown on both branches above, before any enter
                            // request is sent.
                            UpdateHelper.loadingView.app.pageManager.getSlot(cur_idx).show();

                            for (int i = 0; i < UpdateHelper.app.tabCount; ++i) {
                                ChatStickView curr = UpdateHelper.app.pageManager.getSlot(i);
                                String str3 = curr.caption;
                                int curr_chatNu = curr.playView.topView.chatNo;
                            }

                            // With no TYPE extra no enter request is sent. PUBLISH sets up the
                            // publish view and sends an anchor-side enter; any other TYPE sends a
                            // user-side enter.
                            if (muAction.containsKey("TYPE")) {
                                if (muAction.getString("TYPE").equalsIgnoreCase("PUBLISH")) {
                                    {
                                        // lastError = 1 is what the PLAY check above reads to
                                        // refuse joining other rooms while publishing.
                                        AppState.config.lastError = 1;

                                        // The PublishView is created once, filling its parent with
                                        // -1/-1 params, and refreshed only at creation; later
                                        // publishes reuse it and rebind it to the new page index.
                                        if (UpdateHelper.app.lobbyView == null)
                                        {
                                            UpdateHelper.app.lobbyView = new PublishView(UpdateHelper.app.currentActivity);
                                            UpdateHelper.app.lobbyView.setLayoutParams(new AbsoluteLayoutParams(-1,-1,0,0));
                                            UpdateHelper.app.lobbyView.refreshPublishState();
                                        }
                                        UpdateHelper.app.lobbyView.bindRoom(cur_idx);
                                        UpdateHelper.app.lobbyView.pendingFlag = 1;
                                        UpdateHelper.app.lobbyView.attachTo(UpdateHelper.loadingView.app.pageManager.getSlot(cur_idx).playView.topView.videoView);
                                        UpdateHelper.app.lobbyView.bringToFront();
                                        ((StreamSlot) UpdateHelper.loadingView.app.pageManager.getSlot(cur_idx).playView.topView.videoView.slots.get(1)).source = "PUBLISH";
                                        ((StreamSlot) UpdateHelper.loadingView.app.pageManager.getSlot(cur_idx).playView.topView.videoView.slots.get(1)).state = 2;
                                        UpdateHelper.loadingView.app.pageManager.getSlot(cur_idx).show();
                                        // Under channelTag LA the anchor enter goes straight
                                        // through workerFirst with CHATNU fixed at "0"; other tags
                                        // use LogonManager.sendLogon with the logged-in key and
                                        // "AID_LOGON".
                                        if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
                                            HashMap<String, String> param = IntentFactory.mapOf("PUT", "A_ENTER", "CHATNU", "0");
                                            param.put("AID", paramIdx.aid);
                                            param.put("PASSWORD", AppState.emptyRecord.category);
                                            param.put("LTYPE", "A");
                                            param.put("FCS_SVR", AppState.config.avatarUrl);
                                            param.put("PAY1", AppState.config.packageName);
                                            // CAM is sortOrder turned into a string, and
                                            // IntentFactory.putNumber writes viewMode under the
                                            // "MIC" key. SYS_LANG is taken from retryCount and VER
                                            // from versionCode.
                                            String camValue = "" + AppState.config.sortOrder;
                                            param.put("CAM", camValue);
                                            IntentFactory.putNumber(new StringBuilder(""), AppState.config.viewMode, param, "MIC");
                                            param.put("FID", AppState.config.fid);
                                            param.put("WEBID", AppState.config.userType);
                                            param.put("OS", "ANDROID");
                                            param.put("DID", UpdateHelper.app.deviceId);
                                            param.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
                                            param.put("VER", String.valueOf(AppState.config.versionCode));
                                            // A non-null Bundle from sendRequest goes to
                                            // showBundleError and the method returns at once.
                                            Bundle responseBundle = UpdateHelper.app.workerFirst.sendRequest(param);
                                            if (responseBundle != null) {
                                                UpdateHelper.showBundleError(responseBundle);
                                                return;
                                            }
                                        } else
                                            LogonManager.sendLogon(cur_idx, UpdateHelper.loadingView.app.config.emptyRecord.cover, UpdateHelper.loadingView.app.config.emptyRecord.category, UpdateHelper.loadingView.app.config.emptyRecord.key, "AID_LOGON", "ENTER", paramIdx.aid, "A");
                                    }

                                } else if (AppState.config.channelTag.equalsIgnoreCase("LU")) {
                                    // Reached when TYPE is present but is not PUBLISH, with
                                    // channelTag LU: a U_ENTER request whose CHATNU is the chosen
                                    // page index and whose UID is the logged-in key. Other tags
                                    // fall to sendLogon with "UID_LOGON", an empty key and ltype
                                    // "U". A non-null response is shown as an error.
                                    HashMap<String, String> paramsMap = DrawableFactory.mapOf("PUT", "U_ENTER");
                                    paramsMap.put("CHATNU", String.valueOf(cur_idx));
                                    paramsMap.put("AID", paramIdx.aid);
                                    paramsMap.put("UID", AppState.emptyRecord.key);
                                    paramsMap.put("PASSWORD", AppState.emptyRecord.category);
                                    paramsMap.put("LTYPE", "U");
                                    paramsMap.put("FID", AppState.config.fid);
                                    paramsMap.put("WEBID", AppState.config.userType);
                                    paramsMap.put("OS", "ANDROID");
                                    paramsMap.put("DID", UpdateHelper.app.deviceId);
                                    paramsMap.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
                                    paramsMap.put("VER", String.valueOf(AppState.config.versionCode));
                                    Bundle responseBundle = UpdateHelper.app.workerFirst.sendRequest(paramsMap);
                                    if (responseBundle != null)
                                        UpdateHelper.showBundleError(responseBundle);
                                } else
                                    LogonManager.sendLogon(cur_idx, AppState.emptyRecord.cover, AppState.emptyRecord.category, "", "UID_LOGON", "ENTER", paramIdx.aid, "U");
                            }
                        }
                    }
                } else
                    UpdateHelper.app.runOnMainThread(0, "開播中不可加其他主播包廂");
            else
                UpdateHelper.app.runOnMainThread(0, "開播中不可加其他主播包廂");
        else
            UpdateHelper.app.runOnMainThread(0, "開播中不可加其他主播包廂");
    }

    /**
     * Dispatches on the action code fixed at construction; each case reads the Intent's extras as
     * it needs them. Cases 0, 6, 10, 15 and the default call methods on the extras Bundle without
     * a null check, so those broadcasts must carry extras.
     */
    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        Bundle localBundle;
        // Zero is reused for the three int arguments of startIntentSenderForResult in case 9.
        Integer localInteger = Integer.valueOf(0);
        int i = this.action;
        switch (i) {
            // Any unlisted code consumes the purchase whose token is in "TOKEN", using the loading
            // view's package name; without TOKEN nothing happens. Any exception from the billing
            // call is caught and dropped.
            default:
                localBundle = paramIntent.getExtras();

                if (localBundle.containsKey("TOKEN")) {
                    String str = localBundle.getString("TOKEN");
                    try {
                        BillingHelper.billingService.consumePurchase(BillingHelper.loadingView.getPackageName(), str);
                    } catch (Exception e) {
                        e.toString();
                    }
                }
                break;
            // Network failure: UpdateHelper.app is reset from the loading view, then an alert
            // shows the failure text with the version name formatted as "v" plus versionName, and
            // a button wired to reloadClickListener.
            case 2:
                UpdateHelper.app = UpdateHelper.loadingView.app;
                UpdateHelper.loadingView.alertBuilder.setTitle("訊息");
                UpdateHelper.loadingView.alertBuilder.setMessage("網路連線失敗！" + String.format(
                        Locale.getDefault(), "v%s",
                        AppState.config.versionName
                        )
                );
                UpdateHelper.loadingView.alertBuilder.setPositiveButton("重新載入", UpdateHelper.reloadClickListener);
                UpdateHelper.loadingView.alertBuilder.show();
                break;
            // Shows the error carried in the extras through the loading view, after resetting
            // UpdateHelper.app.
            case 3:
                UpdateHelper.app = UpdateHelper.loadingView.app;
                UpdateHelper.loadingView.showErrorMessage(paramIntent.getExtras());
                break;
            // Payment entry, skipped unless checkLogin succeeds. User types U1 to U10 and U387
            // open the pay URL in an external viewer; channelTag LU or LA opens it in an in-app
            // web panel; every other user buys the product named by option "ID" through the
            // billing service.
            case 9:
                localBundle = paramIntent.getExtras();
                if (UpdateHelper.app.currentActivity.checkLogin()) {
                    AppConfig settings = AppState.config;
                    boolean bool1 = settings.userType.equalsIgnoreCase("U1");
                    int i1 = settings.versionCode;
                    String str3 = settings.fid;
                    String str5 = settings.apiUrl;
                    String str6 = settings.userType;
                    String str7 = "";
                    if (bool1
                            || str6.equalsIgnoreCase("U2")
                            || str6.equalsIgnoreCase("U3")
                            || str6.equalsIgnoreCase("U4")
                            || str6.equalsIgnoreCase("U5")
                            || str6.equalsIgnoreCase("U6")
                            || str6.equalsIgnoreCase("U7")
                            || str6.equalsIgnoreCase("U8")
                            || str6.equalsIgnoreCase("U9")
                            || str6.equalsIgnoreCase("U10")
                            || str6.equalsIgnoreCase("U387")
                    ) {
                        // Builds the pay URL from apiUrl, then UID, FID, WEBID, VER and SYS_LANG.
                        // Locale.US keeps the %d digits ASCII. With versionCode 12 and retryCount
                        // 1 the query ends "VER=12&SYS_LANG=1".
                        Intent ex_intent = new Intent("android.intent.action.VIEW",
                                                Uri.parse(
                                                        String.format(Locale.US
                                                                , "%s/PAY1/?UID=%s&FID=%s&WEBID=%s&VER=%d&SYS_LANG=%d"
                                                                , str5
                                                                , AppState.emptyRecord.region
                                                                , str3
                                                                , str6
                                                                , i1
                                                                , settings.retryCount
                                )));
                        UpdateHelper.app.currentActivity.startActivity(ex_intent);
                    } else if (settings.channelTag.equalsIgnoreCase("LU") || settings.channelTag.equalsIgnoreCase("LA")) {

                        // A retryCount of 1 picks the first title string and any other value the
                        // second; retryCount is the same value sent as SYS_LANG.
                        if (settings.retryCount == 1)
                            str7 = "充值点数";
                        else
                            str7 = "儲值點數";

                        // Same fields as the external URL but with SYS_LANG before VER and the
                        // device's default locale used for the digits.
                        str5 = String.format(
                                        Locale.getDefault(),
                                        "%s/PAY1/?UID=%s&FID=%s&WEBID=%s&SYS_LANG=%d&VER=%d",
                                        str5,
                                        AppState.emptyRecord.region,
                                        str3,
                                        str6,
                                        settings.retryCount, i1);

                        // The bundle mirrors a LINK response with title, URL and target U_PAY;
                        // only TITLE and URL are read back below.
                        localBundle = IntentFactory.bundleOf("STAT", "LINK", "ERR", "");

                        localBundle.putString("PUT", "u_pay");
                        localBundle.putString("TITLE", str7);
                        localBundle.putString("URL", str5);
                        localBundle.putString("TARGET", "U_PAY");
                        localBundle.putString("ACTION", "LINK");


                        // Any open panel is closed and dropped, so the null check that follows
                        // always builds a new WebPanelView and adds it to the activity's root
                        // layout.
                        if (UpdateHelper.app.currentActivity.currentPage != null) {
                            UpdateHelper.app.currentActivity.currentPage.close();
                            UpdateHelper.app.currentActivity.currentPage = null;
                        }
                        if (UpdateHelper.app.currentActivity.currentPage == null) {
                            UpdateHelper.app.currentActivity.currentPage = new WebPanelView(UpdateHelper.app.currentActivity);
                            UpdateHelper.app.currentActivity.rootLayout.addView(UpdateHelper.app.currentActivity.currentPage);
                        }
                        UpdateHelper.app.currentActivity.currentPage.bringToFront();
                        // Loads the page in mode 2 with the title and URL just stored in the
                        // bundle.
                        UpdateHelper.app.currentActivity.currentPage.loadPage(2, localBundle.getString("TITLE"), localBundle.getString("URL"));
                    } else {
                        // An ID below options.size() picks that option's text as the product;
                        // without ID, or with a larger ID, str7 stays empty and no purchase
                        // starts.
                        if (localBundle != null && localBundle.containsKey("ID")) {
                            int selectedId = localBundle.getInt("ID");
                            if (selectedId < AppState.options.size())
                                str7 = ((SingleText) AppState.options.get(localBundle.getInt("ID"))).text;
                        }
                        if (!TextUtils.isEmpty(str7)) {
                            // The extra payload joins the logged-in key and token with four
                            // emptySettings fields, separated by underscores, in that fixed order.
                            String str4 = AppState.emptyRecord.key
                                    + "_" + AppState.emptyRecord.token
                                    + "_" + AppState.emptySettings.scheme
                                    + "_" + AppState.emptySettings.host
                                    + "_" + AppState.emptySettings.path
                                    + "_" + AppState.emptySettings.query;
                            Bundle localBundle2 = null;
                            try {
                                // Outstanding purchases are consumed first, then a purchase for
                                // the chosen product is requested with the joined payload.
                                BillingHelper.consumePurchases();
                                localBundle2 = BillingHelper.billingService.requestPurchase(
                                        BillingHelper.loadingView.getPackageName(),
                                        str7,
                                        str4
                                );
                                localBundle2.toString();

                                // A missing RESPONSE_CODE or an Integer 0 both launch BUY_INTENT
                                // with request code 900000; any other Integer or a Long code
                                // starts nothing. Every exception in this block is caught and
                                // dropped.
                                Object localObject3 = localBundle2.get("RESPONSE_CODE");
                                if (localObject3 == null) {
                                    PendingIntent localPendingIntent = (PendingIntent) localBundle2.getParcelable("BUY_INTENT");
                                    BillingHelper.loadingView.startIntentSenderForResult(
                                            localPendingIntent.getIntentSender(),
                                            900000,
                                            new Intent(),
                                            localInteger.intValue(),
                                            localInteger.intValue(),
                                            localInteger.intValue()
                                    );

                                } else if ((localObject3 instanceof Integer)) {
                                    if (((Integer) localObject3).intValue() == 0) {
                                        PendingIntent localPendingIntent = (PendingIntent) localBundle2.getParcelable("BUY_INTENT");
                                        BillingHelper.loadingView.startIntentSenderForResult(
                                                localPendingIntent.getIntentSender(),
                                                900000,
                                                new Intent(),
                                                localInteger.intValue(),
                                                localInteger.intValue(),
                                                localInteger.intValue()
                                        );

                                    } else
                                        ((Integer) localObject3).intValue();
                                } else if ((localObject3 instanceof Long))
                                    ((Long) localObject3).longValue();
                            } catch (Exception ex) {
                                ex.toString();
                            }
                        }
                    }
                }
                break;
            // Room or profile opening; see openPackage.
            case 13:
                openPackage(paramIntent);
                break;
            // Resets UpdateHelper.app from the loading view and shows its info panel.
            case 5:
            	UpdateHelper.app = UpdateHelper.loadingView.app;
                UpdateHelper.app.infoPanel.show();
            	break;
            // Checks for a pending result only once AppState.ready is true; otherwise the
            // broadcast only resets UpdateHelper.app.
            case 1:
                UpdateHelper.app = UpdateHelper.loadingView.app;
                if (AppState.ready)
                    UpdateHelper.app.currentActivity.checkPendingResult();
                break;
            // Resets UpdateHelper.app, then asks the loading view to lay out its views again.
            case 4:
            	UpdateHelper.app = UpdateHelper.loadingView.app;
                UpdateHelper.loadingView.layoutViews();
            	break;
            // Runs the update check and ignores its boolean result.
            case 15:
                localBundle = paramIntent.getExtras();
                UpdateHelper.checkForUpdate(localBundle);
                break;
            // Same update check; when it returns true, a notice says the current version is the
            // latest.
            case 0:
                localBundle = paramIntent.getExtras();
                boolean isLatest = UpdateHelper.checkForUpdate(localBundle);
                if (isLatest) {
                    localBundle.toString();
                    UpdateHelper.app.runOnMainThread(0, "你目前版本是最新版本");
                }
                break;
            // Opens a web overlay. The local named url holds the TITLE extra and str8 holds the
            // URL extra; each stays empty when its key is absent. ACTION is read but not used.
            case 10:
                localBundle = paramIntent.getExtras();
                if (localBundle.containsKey("ACTION"))
                    localBundle.getString("ACTION");
                String url = "";
                if (localBundle.containsKey("TITLE"))
                    url = localBundle.getString("TITLE");
                String str8 = "";
                if (localBundle.containsKey("URL"))
                    str8 = localBundle.getString("URL");

                // The overlay is added to the root layout and to pendingViews, and its web view
                // loads the URL. The overlay is also exposed to page scripts under the name "APP",
                // with its own chrome and view clients.
                WebOverlay ov = new WebOverlay(UpdateHelper.app.currentActivity);
                UpdateHelper.app.currentActivity.rootLayout.addView(ov);
                ov.url = str8;
                ov.titleView.setText(url);
                ov.webView.loadUrl(ov.url);
                ov.app.currentActivity.pendingViews.add(ov);
                ov.dockMode = "1";
                ov.closeButton.setOnClickListener(ov.actionListener);
                ov.progressBar.setVisibility(View.VISIBLE);

                ov.webView.addJavascriptInterface(ov, "APP");
                ov.webView.setWebChromeClient(ov.openListener);
                ov.webView.setWebViewClient(ov.resultListener);

                // applyLayout runs first, then x is forced to 0 so the overlay rests at the left
                // edge; the animation then slides it in from panelWidth to 0 over 300 ms.
                ov.applyLayout();

                AbsoluteLayoutParams mAbsoluteLayoutParams = (AbsoluteLayoutParams) ov.getLayoutParams();
                mAbsoluteLayoutParams.x = 0;

                ov.setLayoutParams(mAbsoluteLayoutParams);
                ov.setVisibility(View.VISIBLE);

                TranslateAnimation animation = new TranslateAnimation(
                        ov.panelWidth,
                        0,
                        0,
                        0);
                animation.setAnimationListener(new AnimationEndListener(ov, 0));
                animation.setDuration(300);
                ov.startAnimation(animation);
                break;
            // Report dialog. MID, when present, is passed with code 17 to the confirm button's
            // DialogActionListener, and UID is read but not used. Tapping outside cancels, and the
            // dialog is shown only while the activity is not finishing.
            case 11:
                localBundle = paramIntent.getExtras();
                String messageId = "";
                if (localBundle != null) {
                    if (localBundle.containsKey("MID"))
                        messageId = localBundle.getString("MID");
                    if (localBundle.containsKey("UID"))
                        localBundle.getString("UID");
                }
                final AlertDialog inspectDialog = new AlertDialog.Builder(UpdateHelper.app.currentActivity)
                        .setTitle("檢舉此帳號")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("確定", new DialogActionListener(17, messageId))
                        .create();
                inspectDialog.setCanceledOnTouchOutside(true);
                if (!UpdateHelper.app.currentActivity.isFinishing())
                    inspectDialog.show();
                break;
            // Re-enters a room. Needs both AID and LTYPE; CHATNU defaults to 0 through getInt when
            // missing. An AID equal to the logged-in key is an anchor entry (A_ENTER under LA,
            // otherwise "AID_LOGON"); any other AID is a user entry with "UID_LOGON".
            case 12:
                if (paramIntent.getExtras() != null) {
                    localBundle = paramIntent.getExtras();
                    localBundle.toString();
                    if (localBundle.containsKey("AID") && localBundle.containsKey("LTYPE")) {
                        String roomId = localBundle.getString("AID");
                        localBundle.getString("LTYPE");
                        int chatNu = localBundle.getInt("CHATNU");
                        if (AppState.emptyRecord.key.equalsIgnoreCase(roomId)) {
                            if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
                                HashMap<String, String> param = new HashMap<>();
                                param.put("CHATNU", "" + chatNu);
                                param.put("PUT", "A_ENTER");
                                param.put("AID", AppState.emptyRecord.key);
                                param.put("PASSWORD", AppState.emptyRecord.category);
                                param.put("LTYPE", "A");
                                param.put("FCS_SVR", AppState.config.avatarUrl);
                                param.put("PAY1", AppState.config.packageName);
                                param.put("CAM", "" + AppState.config.sortOrder);
                                IntentFactory.putNumber(new StringBuilder(""), AppState.config.viewMode, param, "MIC");
                                param.put("FID", AppState.config.fid);
                                param.put("WEBID", AppState.config.userType);
                                param.put("OS", "ANDROID");
                                param.put("DID", UpdateHelper.app.deviceId);
                                param.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
                                param.put("VER", String.valueOf(AppState.config.versionCode));
                                // Unlike openPackage, this request goes through the loading view's
                                // workerFirst and its response is not checked.
                                UpdateHelper.loadingView.app.workerFirst.sendRequest(param);
                            } else
                                LogonManager.sendLogon(chatNu, AppState.emptyRecord.cover, AppState.emptyRecord.category, "", "AID_LOGON", "ENTER", localBundle.getString("AID"), "A");
                        } else
                            LogonManager.sendLogon(chatNu, AppState.emptyRecord.cover, AppState.emptyRecord.category, "", "UID_LOGON", "ENTER", localBundle.getString("AID"), "U");
                    }
                }
                break;
            // Share panel. Each of MID, UID, AID, FID and ACTION present in the extras overwrites
            // the matching field; absent ones keep earlier values. lastValue "1" and the click
            // listeners are set before the panel becomes visible.
            case 6:
                localBundle = paramIntent.getExtras();

                if (localBundle.containsKey("MID"))
                    UpdateHelper.app.shareLoadingView.messageId = localBundle.getString("MID");
                if (localBundle.containsKey("UID"))
                    UpdateHelper.app.shareLoadingView.userId = localBundle.getString("UID");
                if (localBundle.containsKey("AID"))
                    UpdateHelper.app.shareLoadingView.activityId = localBundle.getString("AID");
                if (localBundle.containsKey("FID"))
                    UpdateHelper.app.shareLoadingView.friendId = localBundle.getString("FID");
                if (localBundle.containsKey("ACTION"))
                    UpdateHelper.app.shareLoadingView.action = localBundle.getString("ACTION");

                UpdateHelper.app.shareLoadingView.lastValue = "1";
                UpdateHelper.app.shareLoadingView.setOnClickListener(UpdateHelper.app.shareLoadingView.facebookListener);
                UpdateHelper.app.shareLoadingView.buttonContainer.setOnClickListener(UpdateHelper.app.shareLoadingView.lineListener);
                UpdateHelper.app.shareLoadingView.facebookIcon.setOnClickListener(UpdateHelper.app.shareLoadingView.linkListener);
                UpdateHelper.app.shareLoadingView.lineIcon.setOnClickListener(UpdateHelper.app.shareLoadingView.copyListener);
                UpdateHelper.app.shareLoadingView.linkIcon.setOnClickListener(UpdateHelper.app.shareLoadingView.moreListener);
                UpdateHelper.app.shareLoadingView.progressBar.setVisibility(View.INVISIBLE);
                // The button container is placed at top minus slideDistance, and the animation
                // starts it slideDistance lower and moves it up to 0 over 150 ms.
                AbsoluteLayoutParams mParams = (AbsoluteLayoutParams) UpdateHelper.app.shareLoadingView.buttonContainer.getLayoutParams();
                mParams.y = UpdateHelper.app.shareLoadingView.top - UpdateHelper.app.shareLoadingView.slideDistance;
                UpdateHelper.app.shareLoadingView.buttonContainer.setLayoutParams(mParams);
                UpdateHelper.app.shareLoadingView.setVisibility(View.VISIBLE);
                final Animation panelAnim = new TranslateAnimation(
                        0,
                        0,
                        (float) UpdateHelper.app.shareLoadingView.slideDistance,
                        0
                );
                panelAnim.setAnimationListener(new LoadingAnimationListener(UpdateHelper.app.shareLoadingView, 0));
                panelAnim.setDuration(150);
                UpdateHelper.app.shareLoadingView.buttonContainer.startAnimation(panelAnim);
                break;
            // Shows the loading overlay. cache "1" is the mark openPackage checks to slide an
            // overlay out again. prepare and updateLayout run before it is brought to the front
            // and made visible.
            case 8:
                RecordPanel overlay = UpdateHelper.loadingView.loadingOverlay;
                overlay.cache = "1";
                overlay.prepare();
                overlay.updateLayout();
                overlay.bringToFront();
                overlay.setVisibility(View.VISIBLE);
                // The header slides from expandedHeight down to 0 over 150 ms, with a
                // HideAnimationListener at code 0.
                Animation overlayAnim = new TranslateAnimation(0.0F, 0.0F, overlay.expandedHeight, 0.0F);
                overlayAnim.setAnimationListener(new HideAnimationListener(overlay, 0));
                overlayAnim.setDuration(150L);
                overlay.header.startAnimation(overlayAnim);
                break;
            // Hourly bonus dialog. It opens only when uid is "1", mid parses to a number above 0
            // and sid is not "1", and none of the three hide flags is set. Integer.valueOf throws
            // NumberFormatException for a non-numeric mid.
            case 7:
                BonusDialogView bonusView = UpdateHelper.app.popupView;
                if (AppState.uid.equalsIgnoreCase("1") && Integer.valueOf(AppState.mid).intValue() > 0
                        && !AppState.sid.equalsIgnoreCase("1")) {
                    if (!AppState.config.hidePopups && !AppState.config.hideBonus && !AppState.config.hideOverlays) {
                        // sid = "1" stops this dialog from opening again on the next broadcast
                        // until sid is changed elsewhere.
                        AppState.sid = "1";
                        bonusView.state = 1;
                        bonusView.applyLayout();
                        // Receivers for UID_BONUS_OK and UID_BONUS_ERR are registered each time
                        // the dialog opens, on the bonus view's context.
                        LocalBroadcastManager.getInstance(bonusView.getContext())
                                .registerReceiver(bonusView.showReceiver, new IntentFilter("UID_BONUS_OK"));
                        LocalBroadcastManager.getInstance(bonusView.getContext())
                                .registerReceiver(bonusView.resetReceiver, new IntentFilter("UID_BONUS_ERR"));
                        bonusView.setOnClickListener(bonusView.retryListener);
                        bonusView.panel.setOnClickListener(bonusView.hideListener);
                        bonusView.closeButton.setOnClickListener(bonusView.closeListener);
                        bonusView.confirmButton.setOnClickListener(bonusView.confirmListener);
                        bonusView.confirmButton.setEnabled(true);
                        bonusView.progressBar.setVisibility(View.INVISIBLE);
                        // Rotation from 0 to 360 degrees about the view's centre (type 1 is
                        // relative to self, at 0.5 and 0.5). It lasts 4 s, repeats without end
                        // (-1) and runs at a constant rate.
                        Animation rotate = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
                        rotate.setDuration(4000L);
                        rotate.setRepeatCount(-1);
                        rotate.setInterpolator(new LinearInterpolator());
                        bonusView.starLightImage.setAnimation(rotate);
                        rotate.start();
                        bonusView.titleText.setText("每小時獎勵");
                        // mid values "1" to "7" each pick a step image; any other value keeps the
                        // image already set.
                        if (AppState.mid.equalsIgnoreCase("1")) {
                            bonusView.stepImage.setImageResource(R.drawable.movie_bonus_step_1);
                        } else if (AppState.mid.equalsIgnoreCase("2")) {
                            bonusView.stepImage.setImageResource(R.drawable.movie_bonus_step_2);
                        } else if (AppState.mid.equalsIgnoreCase("3")) {
                            bonusView.stepImage.setImageResource(R.drawable.movie_bonus_step_3);
                        } else if (AppState.mid.equalsIgnoreCase("4")) {
                            bonusView.stepImage.setImageResource(R.drawable.movie_bonus_step_4);
                        } else if (AppState.mid.equalsIgnoreCase("5")) {
                            bonusView.stepImage.setImageResource(R.drawable.movie_bonus_step_5);
                        } else if (AppState.mid.equalsIgnoreCase("6")) {
                            bonusView.stepImage.setImageResource(R.drawable.movie_bonus_step_6);
                        } else if (AppState.mid.equalsIgnoreCase("7")) {
                            bonusView.stepImage.setImageResource(R.drawable.movie_bonus_step_7);
                        }
                        // Points per hour for the current login streak.
                        Iterator iterator = AppState.details.iterator();
                        int points;
                        // Takes the value of the first LabelPair whose key equals mid, ignoring
                        // case; with no match points is 0. A non-numeric value throws
                        // NumberFormatException.
                        while (true) {
                            if (!iterator.hasNext()) {
                                points = 0;
                                break;
                            }
                            LabelPair step = (LabelPair) iterator.next();
                            if (AppState.mid.equalsIgnoreCase(step.key)) {
                                points = Integer.valueOf(step.value);
                                break;
                            }
                        }
                        SpannableString spanned = new SpannableString("已連續 " + AppState.mid
                                + " 天登入，在線每小時可得 " + points
                                + " 點");
                        // The prefix before mid is 4 characters, so [4,5) marks mid's first
                        // character. The text between mid and the points is 13 characters, so with
                        // a one-digit mid [18,19) is the first digit of points. A two-digit mid
                        // shifts the points and only its first digit gets the span at 4. Flag 33
                        // is SPAN_EXCLUSIVE_EXCLUSIVE, StyleSpan(1) is bold and
                        // AbsoluteSizeSpan(17, true) is 17 dip.
                        spanned.setSpan(new ForegroundColorSpan(-5570305), 4, 5, 33);
                        spanned.setSpan(new ForegroundColorSpan(-5570305), 18, 19, 33);
                        spanned.setSpan(new StyleSpan(1), 4, 5, 33);
                        spanned.setSpan(new StyleSpan(1), 18, 19, 33);
                        spanned.setSpan(new AbsoluteSizeSpan(17, true), 4, 5, 33);
                        spanned.setSpan(new AbsoluteSizeSpan(17, true), 18, 19, 33);
                        bonusView.subtitleText.setText(spanned);
                        bonusView.pointsValue.setText("+" + points);
                        TextView pointsView = bonusView.pointsValue;
                        // The shadow radius and its y offset both equal the screen density, and
                        // colour -1 is opaque white.
                        float shadow = APP.density;
                        pointsView.setShadowLayer(shadow, 0.0F, shadow, -1);
                        bonusView.confirmButton.setText("領取獎勵");
                        bonusView.bringToFront();
                        bonusView.setVisibility(View.VISIBLE);
                        // The panel slides down to 0 from minus half of layoutHeight plus
                        // panelHeight, over 300 ms, with a BonusHideAnimationListener at code 0.
                        Animation slideIn = new TranslateAnimation(0.0F, 0.0F,
                                -(bonusView.layoutHeight + bonusView.panelHeight) / 2, 0.0F);
                        slideIn.setAnimationListener(new BonusHideAnimationListener(bonusView, 0));
                        slideIn.setDuration(300L);
                        bonusView.panel.startAnimation(slideIn);
                    }
                }
                break;
            case 14:
                UpdateHelper.app = UpdateHelper.loadingView.app;
                // Broadcasts DISCONNECT_ACTION, then opens the publish menu.
                Bundle uAction = new Bundle();
                uAction.putString("STAT", "DISCONNECT_ACTION");
                uAction.putString("ERR", "");
                Intent prevIntent = IntentFactory.create("DISCONNECT_ACTION", uAction);
                IntentFactory.send(UpdateHelper.app, prevIntent);

                // opened is set to true before updateLayout, and the menu is made visible after
                // it.
                U_PUBLISH_MENU publishMenu = UpdateHelper.loadingView.publishMenu;
                publishMenu.opened = true;
                publishMenu.updateLayout();
                publishMenu.setVisibility(View.VISIBLE);
                break;
        }
    }
}
