/*
 * Handles local broadcasts for one ChatStickView, with the int action fixed at construction
 * choosing which branch onReceive runs. Most branches act only when the intent's CHATNU extra is
 * absent or equals the view's currentIndex, and actions 4, 5 and the default branch also need a
 * STAT extra. The branches read and write the shared static AppState.config flags. They hide
 * overlays, panels or the soft keyboard in a fixed order of precedence and ask app.pageManager to
 * lay out the tab's slot again. Closing a chat (action 2) also tears down the tab's lobby view and
 * helper state, then hands off to another open tab or returns to the lobby.
 */
package app.chatui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;


import app.chat.ui.OverlayView;
import app.chat.ui.PublishView;
import app.model.AppConfig;
import app.model.AppState;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chat2.ChatClient;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._PLAY.U_PLAY;
import tv.solvolor.J1._PLAY.U_PLAY_VIEWPAGER;
import tv.solvolor.J1._VIEW.LOADING;

/**
 * Both fields are final, so a receiver's target view and branch never change after it is
 * constructed.
 */
public final class ChatBroadcastReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive: codes 0 through 5 have their own cases, and any other value
     * falls to the default branch.
     */
    public final int action;
    /**
     * The tab this receiver serves; its currentIndex is matched against CHATNU, and its app,
     * playView and stickHelper are what the branches change.
     */
    public final ChatStickView chatView;

    public ChatBroadcastReceiver(ChatStickView chatView, int action) {
        this.action = action;
        this.chatView = chatView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int action = this.action;
        ChatStickView view = this.chatView;
        // Used only as the starting tab index for the second scan in action 2, so that scan begins
        // at tab 0.
        int i = 0;
        switch (action) {
            case 0: {
                AppConfig config = AppState.config;
                if (!config.currency.equalsIgnoreCase("AUDIO")) {
                    config.currency.equalsIgnoreCase("TEXT");
                }
                return;
            }

            // Back handling for this tab: exactly one step runs, in priority order: a pending
            // overlay, then the main view when maxBid is "1", then the soft keyboard when verified
            // is set, then the gift list, stick view, tier or top-view chat selection.
            case 1: {
                Bundle extras = intent.getExtras();
                // A missing CHATNU means every tab reacts; otherwise only the matching tab does,
                // so with CHATNU 2 only the view whose currentIndex is 2 goes on.
                if (!extras.containsKey("CHATNU") || extras.getInt("CHATNU") == view.currentIndex) {
                    intent.toString();
                    // An empty chat mode is filled in with "PC" before any back handling runs.
                    if (view.stickHelper.chatMode.equalsIgnoreCase("")) {
                        view.stickHelper.chatMode = "PC";
                    }
                    AppConfig config = AppState.config;
                    Boolean wasVerified = config.verified;
                    // An overlay whose pendingState is "1" is hidden, and that ends the handling
                    // for this event.
                    if (view.playView.overlay.pendingState.equalsIgnoreCase("1")) {
                        view.playView.overlay.hideWithAnimation();
                    } else if (config.maxBid.equalsIgnoreCase("1")) {
                        view.playView.mainView.hide();
                    } else {
                        boolean verified = config.verified;
                        APP app = view.app;
                        if (verified) {
                            // 2 is Configuration.HARDKEYBOARDHIDDEN_YES, and then only the soft
                            // keyboard is dismissed; in any other keyboard state the muted and
                            // verified flags are also cleared and the activity lays out its views
                            // again.
                            if (view.getResources().getConfiguration().hardKeyboardHidden == 2) {
                                ((InputMethodManager) app.getSystemService("input_method"))
                                        .hideSoftInputFromWindow(view.playView.inputBar.inputField.getApplicationWindowToken(), 0);
                            } else {
                                config.muted = config.verified = Boolean.FALSE;
                                ((InputMethodManager) app.getSystemService("input_method"))
                                        .hideSoftInputFromWindow(view.playView.inputBar.inputField.getApplicationWindowToken(), 0);
                                app.currentActivity.layoutViews();
                            }
                            view.playView.inputBar.inputField.clearFocus();
                        } else {
                            // flagD and flagA are checked as a pair: both set hides the gift list
                            // and clears only flagD; both clear falls through to the stick-view,
                            // tier and top-view steps; exactly one set clears both, zeroes
                            // dailyLimit and lays out the slot again.
                            if (config.flagD && config.flagA) {
                                Boolean off = config.flagD = Boolean.FALSE;
                                view.playView.giftList.setVisibility(View.INVISIBLE);
                                config.flagD = off;
                            } else if (!config.flagD && !config.flagA) {
                                // flagB takes precedence over tier; clearing it also clears flagC,
                                // resets dailyLimit to "0", hides the stick view and lays out this
                                // tab's slot again.
                                if (config.flagB) {
                                    config.dailyLimit = "0";
                                    config.flagC = config.flagB = Boolean.FALSE;
                                    view.playView.stickView.setVisibility(View.INVISIBLE);
                                    app.pageManager.layoutSlot(view.currentIndex);
                                } else if (config.tier == 1) {
                                    config.tier = 0;
                                    app.pageManager.layoutSlot(view.currentIndex);
                                } else {
                                    int state = app.pageManager.getSlot(view.currentIndex).playView.topView.state;
                                    // Chat is selected only when the top view's state is not
                                    // already 1, so a repeated back event does not select it
                                    // again.
                                    if (app.pageManager.getSlot(view.currentIndex).playView.topView.state != 1) {
                                        app.pageManager.getSlot(view.currentIndex).playView.topView.selectChat();
                                    }
                                }
                            } else {
                                Boolean off = Boolean.FALSE;
                                config.flagD = off;
                                view.playView.giftList.setVisibility(View.INVISIBLE);
                                config.dailyLimit = "0";
                                config.flagA = off;
                                config.flagD = off;
                                app.pageManager.layoutSlot(view.currentIndex);
                            }
                        }
                    }
                }
                return;
            }

            // Closes this tab's chat. It tears down the lobby view if it belongs to this tab,
            // resets the tab's helper and view state and dismisses the keyboard. Then the captions
            // of the tabs decide where to go next.
            case 2: {
                Bundle extras = intent.getExtras();
                if (!extras.containsKey("CHATNU") || extras.getInt("CHATNU") == view.currentIndex) {
                    intent.toString();
                    APP app = view.app;
                    PublishView lobbyView = app.lobbyView;
                    // The lobby view is held by app, so it is torn down only when its chatIndex is
                    // this tab's index; afterwards app.lobbyView is null and later closes skip
                    // this block.
                    if (lobbyView != null && lobbyView.chatIndex == view.currentIndex) {
                        // countdownSeconds -1 and region "0" are set before stopPreview, and the
                        // view leaves any ViewGroup parent before the reference is dropped.
                        lobbyView.countdownSeconds = -1;
                        AppConfig config = AppState.config;
                        config.region = "0";
                        lobbyView.stopPreview();
                        if (app.lobbyView.getParent() != null && app.lobbyView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) app.lobbyView.getParent()).removeView(app.lobbyView);
                        }
                        config.sortOrder = 1;
                        config.viewMode = 1;
                        app.lobbyView = null;
                    }
                    // The helper's aid, pendingMap and chatMode are cleared together with the
                    // view's caption, and selectedIndex -1 and pendingIndex 0 are the reset
                    // values.
                    ChatClient stickHelper = view.stickHelper;
                    stickHelper.aid = "";
                    stickHelper.pendingMap = null;
                    view.stickHelper.reset();
                    // Clearing caption matters for the scan below, which treats any slot with a
                    // non-empty caption as an open chat.
                    view.caption = "";
                    view.pendingIndex = 0;
                    view.selectedIndex = -1;
                    view.stickHelper.chatMode = "";
                    view.playView.stopPlay();
                    int mode = app.pageManager.getSlot(view.currentIndex).mode;
                    view.setVisibility(View.INVISIBLE);
                    // Same keyboard rule as in action 1: with HARDKEYBOARDHIDDEN_YES (2) only the
                    // soft keyboard closes; otherwise muted and verified are cleared and the
                    // activity lays out its views again.
                    if (view.getResources().getConfiguration().hardKeyboardHidden == 2) {
                        ((InputMethodManager) app.getSystemService("input_method"))
                                .hideSoftInputFromWindow(view.playView.inputBar.inputField.getApplicationWindowToken(), 0);
                    } else {
                        AppConfig config = AppState.config;
                        config.muted = config.verified = Boolean.FALSE;
                        ((InputMethodManager) app.getSystemService("input_method"))
                                .hideSoftInputFromWindow(view.playView.inputBar.inputField.getApplicationWindowToken(), 0);
                        app.currentActivity.layoutViews();
                    }
                    view.playView.inputBar.inputField.clearFocus();

                    // Find the first tab that still has an open chat.
                    int firstActive = 0;
                    int count;
                    // count is read from app.tabCount on every pass and keeps that value on both
                    // exits, so the loops below reuse it. Example: with tabCount 3 and captions
                    // "", "", "x", the loop stops with firstActive 2 and count 3; with all
                    // captions empty it ends with firstActive -1.
                    while (true) {
                        count = app.tabCount;
                        if (firstActive >= count) {
                            firstActive = -1;
                            break;
                        }
                        if (!app.pageManager.getSlot(firstActive).caption.equalsIgnoreCase("")) {
                            break;
                        }
                        firstActive++;
                    }
                    // The labelled block lets a SET_CHAT_MODE broadcast skip the showSlot step
                    // while the cleanup after the block still runs.
                    restore: {
                        if (firstActive != -1) {
                            // Each open tab reached sets minBid to "PLAY". The first open tab
                            // whose pendingIndex is 1 gets a SET_CHAT_MODE broadcast with its
                            // index as CHATNU, STAT "SYS" and an empty ERR, and the scan stops
                            // there.
                            for (int j = 0; j < count; j++) {
                                if (!app.pageManager.getSlot(j).caption.equalsIgnoreCase("")) {
                                    AppState.config.minBid = "PLAY";
                                    if (app.pageManager.getSlot(j).pendingIndex == 1) {
                                        Intent modeIntent = new Intent("SET_CHAT_MODE");
                                        modeIntent.putExtra("CHATNU", j);
                                        modeIntent.putExtra("STAT", "SYS");
                                        modeIntent.putExtra("ERR", "");
                                        LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(modeIntent);
                                        break restore;
                                    }
                                }
                            }
                            // Reached only when no open tab had pendingIndex 1: the first open
                            // tab, scanning from 0, is shown and this view's play views are
                            // hidden.
                            for (; i < count; i++) {
                                if (!app.pageManager.getSlot(i).caption.equalsIgnoreCase("")) {
                                    app.pageManager.showSlot(i);
                                    view.hidePlayViews();
                                    break;
                                }
                            }
                        } else {
                            // No tab has a caption left. -1 is
                            // ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which releases any
                            // orientation lock; then the play pager's search text, items and
                            // adapter are cleared and the lobby is shown.
                            app.currentActivity.setRequestedOrientation(-1);
                            app.playViewPager.setVisibility(View.INVISIBLE);
                            U_PLAY_VIEWPAGER playPager = app.playViewPager;
                            playPager.searchText = "";
                            playPager.pendingKeyword = "";
                            playPager.pager.setSelected(false);
                            playPager.setVisibility(View.INVISIBLE);
                            playPager.items.clear();
                            playPager.pager.setAdapter(null);
                            view.hidePlayViews();
                            app.currentActivity.lobby.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs on every path out of the block, including the SET_CHAT_MODE one: the
                    // view is hidden again and a pending overlay is dismissed.
                    view.setVisibility(View.INVISIBLE);
                    if (view.playView.overlay.pendingState.equalsIgnoreCase("1")) {
                        view.playView.overlay.hideWithAnimation();
                    }
                    if (app.pageManager.countFilledSlots() == 0) {
                        Boolean lobbyReturn = AppState.config.lobbyReturn;
                    }
                    return;
                }
                return;
            }

            // Leaves the chat screen: a navigator in state "1" is only hidden; otherwise the
            // status bar is reset to mode 0 and the lobby is made visible.
            case 3: {
                Bundle extras = intent.getExtras();
                if (!extras.containsKey("CHATNU") || extras.getInt("CHATNU") == view.currentIndex) {
                    APP app = view.app;
                    OverlayView navigator = app.navigator;
                    if (navigator != null && navigator.state.equalsIgnoreCase("1")) {
                        app.navigator.hide();
                    } else {
                        intent.toString();
                        for (int j = 0; j < app.tabCount; j++) {
                            ChatStickView tabView = app.pageManager.getSlot(j);
                            String caption = tabView.caption;
                            int state = tabView.playView.topView.state;
                        }
                        app.statusBar.reset();
                        app.statusBar.setMode(0);
                        for (int j = 0; j < app.tabCount; j++) {
                            ChatStickView tabView = app.pageManager.getSlot(j);
                            String caption = tabView.caption;
                            int state = tabView.playView.topView.state;
                        }
                        LOADING currentActivity = app.currentActivity;
                        Boolean lobbyReturn = AppState.config.lobbyReturn;
                        currentActivity.lobby.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }

            // Needs a STAT extra as well as a matching CHATNU. When verified is set, the keyboard
            // is dismissed with the same hardware-keyboard rule as action 1; otherwise a maxBid of
            // "1" hides the main view. The slot is laid out again in either case.
            case 4: {
                Bundle extras = intent.getExtras();
                if (!extras.containsKey("CHATNU") || extras.getInt("CHATNU") == view.currentIndex) {
                    intent.toString();
                    if (intent.getExtras().containsKey("STAT")) {
                        APP app = view.app;
                        AppConfig config = AppState.config;
                        if (config.verified) {
                            view.playView.inputBar.inputField.clearFocus();
                            if (view.getResources().getConfiguration().hardKeyboardHidden == 2) {
                                ((InputMethodManager) app.getSystemService("input_method"))
                                        .hideSoftInputFromWindow(view.playView.inputBar.inputField.getApplicationWindowToken(), 0);
                            } else {
                                config.muted = config.verified = Boolean.FALSE;
                                ((InputMethodManager) app.getSystemService("input_method"))
                                        .hideSoftInputFromWindow(view.playView.inputBar.inputField.getApplicationWindowToken(), 0);
                                app.currentActivity.layoutViews();
                            }
                        } else if (config.maxBid.equalsIgnoreCase("1")) {
                            view.playView.mainView.hide();
                        }
                        app.pageManager.layoutSlot(view.currentIndex);
                    }
                }
                return;
            }

            // Like action 4, but the keyboard path needs both verified and flagA; in every other
            // case the main view is hidden, even when maxBid is not "1".
            case 5: {
                Bundle extras = intent.getExtras();
                if ((!extras.containsKey("CHATNU") || extras.getInt("CHATNU") == view.currentIndex)
                        && intent.getExtras().containsKey("STAT")) {
                    APP app = view.app;
                    AppConfig config = AppState.config;
                    if (config.verified && config.flagA) {
                        view.playView.inputBar.inputField.clearFocus();
                        if (view.getResources().getConfiguration().hardKeyboardHidden == 2) {
                            ((InputMethodManager) app.getSystemService("input_method"))
                                    .hideSoftInputFromWindow(view.playView.inputBar.inputField.getApplicationWindowToken(), 0);
                        } else {
                            config.muted = config.verified = Boolean.FALSE;
                            ((InputMethodManager) app.getSystemService("input_method"))
                                    .hideSoftInputFromWindow(view.playView.inputBar.inputField.getApplicationWindowToken(), 0);
                            app.currentActivity.layoutViews();
                        }
                    } else {
                        view.playView.mainView.hide();
                    }
                    app.pageManager.layoutSlot(view.currentIndex);
                }
                return;
            }

            // Any other action code with a matching CHATNU and a STAT extra only lays out a slot
            // again, using the play view's chatNu instead of this view's currentIndex.
            default: {
                Bundle extras = intent.getExtras();
                if ((!extras.containsKey("CHATNU") || extras.getInt("CHATNU") == view.currentIndex)
                        && intent.getExtras().containsKey("STAT")) {
                    U_PLAY playView = view.playView;
                    APP app = playView.app;
                    Boolean flagD = AppState.config.flagD;
                    app.pageManager.layoutSlot(playView.chatNu);
                }
                return;
            }
        }
    }
}
