/*
 * Applies local broadcasts about one chat room to a single play screen (U_PLAY). The int kind
 * fixed at construction picks the branch of onReceive that runs, so each instance handles exactly
 * one kind of event. Most branches first check that the event belongs to this room, either through
 * an optional CHATNU extra or through the chatNumber or flags field of a serialized DATA payload.
 * They then change shared flags in AppState.config and the player's roomState and refresh the
 * player's panels. Other branches post join, leave and chat entries into chatList, show text
 * through app.runOnMainThread, or send requests and broadcasts onward.
 */
package app.chatui;

import android.view.View;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chat.uuchat.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.sdk.IntentFactory;
import app.chat.AnimationEndListener;
import app.chat.ChatListView;
import app.chat.GiftPanel;
import app.chat.RecordPanel;
import app.chat.ViewerCard;
import app.chat.ui.PublishView;
import app.chat.ui.UserListPanel;
import imaging.ImageRequest;
import imaging.ImageLoader;
import app.model.AppConfig;
import app.model.AppState;
import app.model.ChatMessage;
import app.model.GiftRecord;
import app.model.RoomInfo;
import app.model.UserEntry;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._CHAT.O5_SHOW;
import tv.solvolor.J1._PLAY.U_PLAY;
import tv.solvolor.J1._PLAY.U_PLAY_STICK_SHOW_DATA;

/**
 * Broadcast receiver of the play screen; {@code kind} selects which broadcast it handles.
 */
public final class PlayEventReceiver extends BroadcastReceiver {
    /**
     * Selects the switch branch in onReceive: values 0 to 26 each have a case, and any other value
     * falls through to handleRefreshViews.
     */
    public final int kind;
    /**
     * Play screen whose chatNu decides which events apply, and whose views, roomState and app this
     * receiver updates.
     */
    public final U_PLAY player;

    /**
     * Receives the screen and kind; both are final, so an instance cannot later be moved to
     * another room or event kind.
     */
    public PlayEventReceiver(U_PLAY player, int kind) {
        super();
        this.kind = kind;
        this.player = player;
    }

    /**
     * Sets the shared rootState flag from an integer STAT extra and lays the room out again. Only
     * rooms whose roomState.mode is 0 react. STAT 0 or 1 stores "1" and any other value stores
     * "0", so STAT 5 gives "0". Unlike the other handlers, STAT is read here with getInt rather
     * than getString.
     */
    private void handleRootStatus(Intent intent) {
        Bundle intentBundle = intent.getExtras();
        boolean containsKey = intentBundle.containsKey("CHATNU");
        U_PLAY pl = player;
        // An event with no CHATNU counts as meant for every room, while one carrying another
        // room's number is dropped before any state changes.
        if (containsKey && intentBundle.getInt("CHATNU") != pl.chatNu) {
            return;
        }
        intentBundle.toString();
        pl.getClass();
        if (intentBundle.containsKey("STAT")) {
            int status = intentBundle.getInt("STAT");
            if (pl.roomState.mode == 0) {
                APP app = pl.app;
                // Both branches write the same static AppState.config and then call applyLayout,
                // so the layout is always recomputed after the flag changes.
                if (status != 0 && status != 1) {
                    AppState appState = app.config;
                    AppState.config.rootState = "0";
                    pl.roomState.applyLayout();
                } else {
                    AppState appState = app.config;
                    AppState.config.rootState = "1";
                    pl.roomState.applyLayout();
                }
            }
        }
    }

    /**
     * Turns a string STAT code into a blocking dialog for three special codes, then also looks up
     * a general error text for every non-null code. Codes "-10", "106" and "107" skip the dialogs
     * but still reach the text lookup at the end.
     */
    private void handleDialogStatus(Intent intent) {
        Bundle intentBundle = intent.getExtras();
        boolean containsKey = intentBundle.containsKey("CHATNU");
        U_PLAY pl = player;
        if (containsKey && intentBundle.getInt("CHATNU") != pl.chatNu) {
            return;
        }
        // Refreshes pl.roomState from the page manager slot for this room before anything else. A
        // null slot means the room has no page, and the event is dropped with roomState left null.
        if ((pl.roomState = pl.app.pageManager.getSlot(pl.chatNu)) == null) {
            return;
        }
        if (intentBundle.containsKey("STAT")) {
            String error = intentBundle.getString("STAT");
            // A missing STAT value returns here, because every comparison below calls
            // equalsIgnoreCase on it.
            if (error == null) {
                return;
            }
            boolean silent = error.equalsIgnoreCase("-10");
            APP app = pl.app;
            if (!silent && !error.equalsIgnoreCase("106") && !error.equalsIgnoreCase("107")) {
                // Codes "206" and "207" each build a two-item dialog with the same items but
                // different messages. The second argument of BuyDialogClickListener and
                // NoOpShowListener (0 or 1, and 2 for "-777") differs per dialog.
                if (error.equalsIgnoreCase("206")) {
                    String[] items = {"購買點數", "取消"};
                    Dialog dialog = new AlertDialog.Builder(app.currentActivity).setTitle("系統提醒")
                            .setMessage("您的點數不足無法和主播一對多視訊")
                            .setItems(items, new BuyDialogClickListener(this, 0)).create();
                    dialog.setOnShowListener(new NoOpShowListener(0));
                    // A touch outside the dialog dismisses it without choosing an item.
                    dialog.setCanceledOnTouchOutside(true);
                    // A dialog is shown only while the current activity is not finishing, because
                    // Android refuses to add a window for an activity that is going away.
                    if (!app.currentActivity.isFinishing()) {
                        dialog.show();
                    }
                } else if (error.equalsIgnoreCase("207")) {
                    String[] items = {"購買點數", "取消"};
                    Dialog dialog = new AlertDialog.Builder(app.currentActivity).setTitle("系統提醒")
                            .setMessage("您的點數不足無法和主播一對一視訊")
                            .setItems(items, new BuyDialogClickListener(this, 1)).create();
                    dialog.setOnShowListener(new NoOpShowListener(1));
                    dialog.setCanceledOnTouchOutside(true);
                    if (!app.currentActivity.isFinishing()) {
                        dialog.show();
                    }
                } else if (error.equalsIgnoreCase("-777")) {
                    // Before its one-button dialog appears, "-777" sends DISCONNECT_ACTION through
                    // IntentFactory with empty STAT and ERR values, so the disconnect is already
                    // under way while the dialog shows.
                    IntentFactory.send(app, IntentFactory.create("DISCONNECT_ACTION", "STAT", "", "ERR", ""));
                    String[] items = {"確定"};
                    Dialog dialog = new AlertDialog.Builder(app.currentActivity).setTitle("系統提醒")
                            .setMessage("主播封鎖你進入包廂系統自動登出")
                            .setItems(items, new BuyDialogClickListener(this, 2)).create();
                    dialog.setOnShowListener(new NoOpShowListener(2));
                    dialog.setCanceledOnTouchOutside(true);
                    if (!app.currentActivity.isFinishing()) {
                        dialog.show();
                    }
                }
            }
            // Runs for every non-null STAT, including the dialog codes. An empty text from
            // AppState.errorMessage means that no message is shown.
            String msg = AppState.errorMessage(error);
            if (!msg.equalsIgnoreCase("")) {
                app.runOnMainThread(0, msg);
            }
        }
    }

    /**
     * Passes the TYPE extra to the player's showError when it is present. Cases 21 and 22 call the
     * same method with "" and "NETWORK".
     */
    private void handleTypeChange(Intent intent) {
        Bundle intentBundle = intent.getExtras();
        boolean containsKey = intentBundle.containsKey("CHATNU");
        U_PLAY pl = player;
        if (containsKey && intentBundle.getInt("CHATNU") != pl.chatNu) {
            return;
        }
        intentBundle.toString();
        pl.getClass();
        if (intentBundle.containsKey("TYPE")) {
            pl.showError(intentBundle.getString("TYPE"));
        }
    }

    /**
     * Recomputes the current room layout for this room, with no further checks on roomState.
     */
    private void handleRefresh(Intent intent) {
        Bundle intentBundle = intent.getExtras();
        boolean containsKey = intentBundle.containsKey("CHATNU");
        U_PLAY pl = player;
        if (containsKey && intentBundle.getInt("CHATNU") != pl.chatNu) {
            return;
        }
        intentBundle.toString();
        pl.getClass();
        pl.roomState.applyLayout();
    }

    /**
     * Shows or hides the main view according to the shared maxBid flag. When maxBid is "1", the
     * chat mode is first applied from this same bundle and then tab 0 is shown. Case 1 sets maxBid
     * to "0", so after a private target is chosen this handler hides the view.
     */
    private void handlePlayState(Intent intent) {
        Bundle intentBundle = intent.getExtras();
        boolean containsKey = intentBundle.containsKey("CHATNU");
        U_PLAY pl = player;
        if (containsKey && intentBundle.getInt("CHATNU") != pl.chatNu) {
            return;
        }
        intentBundle.toString();
        AppState appState = pl.app.config;
        AppConfig appConfig = AppState.config;
        Boolean maxFee = appConfig.flagA;
        intentBundle.containsKey("STAT");
        AppState appState2 = pl.app.config;
        // The flag is compared as a string, so only exactly "1" (case-insensitively) counts as on.
        if (appConfig.maxBid.equalsIgnoreCase("1")) {
            pl.applyChatMode(intentBundle);
            pl.mainView.show(0);
        } else {
            pl.mainView.hide();
        }
    }

    /**
     * Opens the viewer card for the user described in the extras when STAT is "OPEN", and hides
     * the card for any other STAT. When opening is not allowed, it sends a ROOT_CLICK broadcast
     * for this room instead. Users whose CLEVEL is 200 or more are shown in the web overlay rather
     * than in the card.
     */
    private void handleOpenState(Intent intent) {
        Bundle intentBundle = intent.getExtras();
        boolean containsKey = intentBundle.containsKey("CHATNU");
        U_PLAY pl = player;
        if (containsKey && intentBundle.getInt("CHATNU") != pl.chatNu) {
            return;
        }
        intentBundle.toString();
        pl.getClass();
        if (intentBundle.containsKey("STAT")) {
            // STAT must be a non-null string here, since equalsIgnoreCase is called on it
            // directly.
            if (intentBundle.getString("STAT").equalsIgnoreCase("OPEN")) {
                AppConfig appConfig = AppState.config;
                // The card opens only when verified, busy, flagA and flagB are all false. If any
                // one is true, control leaves the nested blocks and reaches the ROOT_CLICK
                // broadcast further down. Case 1 sets verified to true when no soft keyboard is
                // requested, which sends later opens down that path.
                if (!appConfig.verified) {
                    APP app = pl.app;
                    AppState appState = app.config;
                    if (!appConfig.busy) {
                        AppState appState2 = app.config;
                        if (!appConfig.flagA) {
                            AppState appState3 = app.config;
                            if (!appConfig.flagB) {
                                AppState appState4 = app.config;
                                if (appConfig.busy) {
                                    AppState appState5 = app.config;
                                    if (appConfig.flagA) {
                                        Intent popupIntent = new Intent("ROOT_CLICK");
                                        popupIntent.putExtra("CHATNU", pl.chatNu);
                                        popupIntent.putExtra("STAT", "0");
                                        popupIntent.putExtra("ERR", "");
                                        LocalBroadcastManager.getInstance(pl.getContext()).sendBroadcast(popupIntent);
                                        return;
                                    }
                                }
                                // UID, NAME, SEX and PHOTO each fall back to an empty string when
                                // absent, so bindUser never receives a missing key as null.
                                String uid;
                                if (intentBundle.containsKey("UID")) {
                                    uid = intentBundle.getString("UID");
                                } else {
                                    uid = "";
                                }
                                String name;
                                if (intentBundle.containsKey("NAME")) {
                                    name = intentBundle.getString("NAME");
                                } else {
                                    name = "";
                                }
                                String sex = intentBundle.containsKey("SEX") ? intentBundle.getString("SEX") : "";
                                String photo = intentBundle.containsKey("PHOTO") ? intentBundle.getString("PHOTO") : "";
                                if (intentBundle.containsKey("TITLE")) {
                                    intentBundle.getString("TITLE");
                                }
                                if (intentBundle.containsKey("MEMO")) {
                                    intentBundle.getString("MEMO");
                                }
                                if (intentBundle.containsKey("CAM")) {
                                    intentBundle.getString("CAM");
                                }
                                // A present, non-empty LTIME is parsed with Integer.valueOf, and
                                // an absent or empty one gives 0. For example "37" gives 37 and ""
                                // gives 0. A non-numeric value throws NumberFormatException out of
                                // onReceive. LEVEL follows the same rule.
                                int loginTime = intentBundle.containsKey("LTIME")
                                        ? !intentBundle.getString("LTIME").equalsIgnoreCase("")
                                        ? Integer.valueOf(intentBundle.getString("LTIME").toString()).intValue() : 0 : 0;
                                int level = intentBundle.containsKey("LEVEL")
                                        ? !intentBundle.getString("LEVEL").equalsIgnoreCase("")
                                        ? Integer.valueOf(intentBundle.getString("LEVEL").toString()).intValue() : 0 : 0;
                                int vipLevel;
                                // CLEVEL follows the same parse rule and becomes the vipLevel that
                                // the 200 threshold below is checked against.
                                if (intentBundle.containsKey("CLEVEL") && !intentBundle.getString("CLEVEL").equalsIgnoreCase("")) {
                                    vipLevel = Integer.valueOf(intentBundle.getString("CLEVEL").toString());
                                } else {
                                    vipLevel = 0;
                                }
                                // High-level users are shown in the web overlay instead of the viewer card
                                if (vipLevel >= 200) {
                                    // The WebOverlayView is created once per app, with zeroed
                                    // AbsoluteLayoutParams, and attached to the activity's root
                                    // layout. Later opens reuse app.toolbar and only lay it out
                                    // and show it again.
                                    if (app.toolbar == null) {
                                        app.toolbar = new WebOverlayView(app.currentActivity);
                                        app.toolbar.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
                                        app.currentActivity.rootLayout.addView(app.toolbar);
                                    }
                                    app.toolbar.layoutChildren();
                                    // The overlay receives only the user id and name. Photo, memo
                                    // and sex are set empty even when the extras carried them.
                                    UserEntry user = new UserEntry();
                                    user.aid = uid;
                                    user.name = name;
                                    user.photo = "";
                                    user.memo = "";
                                    user.sex = "";
                                    app.toolbar.show(user);
                                    return;
                                }
                                // Fills the card with the parsed values in the order uid, name,
                                // sex, photo, login time, level, vip level. Case 3 later rebinds
                                // it in the same order from RoomInfo fields.
                                pl.overlay.bindUser(uid, name, sex, photo, loginTime, level, vipLevel);
                                ViewerCard card = pl.overlay;
                                // pendingState "1" marks the card as open. handleRefreshViews and
                                // case 3 check this mark to decide whether the card needs
                                // refreshing.
                                card.pendingState = "1";
                                card.attachListeners();
                                // Both levels are set to -99 before the U_DATA request is sent,
                                // replacing whatever the previously shown user had.
                                card.roleLevel = -99;
                                card.viewerLevel = -99;
                                // Builds the U_DATA request map. PASSWORD comes from the category
                                // of AppState.emptyRecord, AID from this room's slot, and SYS_LANG
                                // from config.retryCount, the same field case 4 uses to choose its
                                // header text.
                                HashMap params = DrawableFactory.mapOf("PUT", "U_DATA");
                                APP cardApp = card.app;
                                AppState cardState = cardApp.config;
                                RoomInfo self = AppState.emptyRecord;
                                params.put("UID", uid);
                                params.put("PASSWORD", self.category);
                                params.put("AID", pl.app.pageManager.getSlot(pl.chatNu).stickHelper.aid);
                                params.put("LTYPE", "U");
                                params.put("FID", appConfig.fid);
                                params.put("WEBID", appConfig.userType);
                                params.put("OS", "ANDROID");
                                params.put("DID", cardApp.deviceId);
                                params.put("SYS_LANG", String.valueOf(appConfig.retryCount));
                                params.put("VER", String.valueOf(appConfig.versionCode));
                                // Sends the request through workerFirst; its reply is not handled
                                // in this receiver.
                                cardApp.workerFirst.sendRequest(params);
                                // The card's session is looked up by its own pendingIndex, not by
                                // chatNu. A null slot or a null container stops here, after the
                                // request has already been sent but before the card becomes
                                // visible.
                                if ((card.roomSession = cardApp.pageManager.getSlot(card.pendingIndex)) == null) {
                                    return;
                                }
                                ViewGroup group = cardApp.pageManager.getContainer();
                                if (group == null) {
                                    return;
                                }
                                // The card is detached from any previous parent first, because
                                // ViewGroup.addView throws IllegalStateException for a child that
                                // still has a parent.
                                if (card.getParent() != null && card.getParent() instanceof ViewGroup) {
                                    ((ViewGroup) card.getParent()).removeView(card);
                                }
                                group.addView(card);
                                card.setVisibility(View.VISIBLE);
                                // Slide the card in from below
                                Animation animation = new TranslateAnimation(0.0F, 0.0F, card.slideOffset, 0.0F);
                                animation.setAnimationListener(new AnimationEndListener(card, 0));
                                animation.setDuration(150L);
                                card.cardPanel.startAnimation(animation);
                                return;
                            }
                        }
                    }
                }
                // Fallback when opening is blocked: a ROOT_CLICK for this room with STAT "0" and
                // empty ERR is sent through LocalBroadcastManager, so only receivers inside this
                // process see it.
                Intent popupIntent = new Intent("ROOT_CLICK");
                popupIntent.putExtra("CHATNU", pl.chatNu);
                popupIntent.putExtra("STAT", "0");
                popupIntent.putExtra("ERR", "");
                LocalBroadcastManager.getInstance(pl.getContext()).sendBroadcast(popupIntent);
                return;
            }
            // Any STAT other than "OPEN" closes the card with its animation.
            pl.overlay.hideWithAnimation();
        }
    }

    /**
     * Default branch of onReceive. It refreshes the top menu status and the alert panel layout,
     * and redraws the card's view button only while the card is marked open by handleOpenState.
     */
    private void handleRefreshViews(Intent intent) {
        Bundle intentBundle = intent.getExtras();
        boolean containsKey = intentBundle.containsKey("CHATNU");
        U_PLAY pl = player;
        if (containsKey && intentBundle.getInt("CHATNU") != pl.chatNu) {
            return;
        }
        intentBundle.toString();
        pl.getClass();
        pl.topMenuView.updateStatus();
        pl.alertPanel.updateLayout();
        if (pl.overlay.pendingState.equalsIgnoreCase("1")) {
            pl.overlay.updateViewButton();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int kind = this.kind;
        // Only case 14 uses this default text. It stays as the shown message when none of case
        // 14's codes match.
        String message = "系統錯誤！請稍候嘗試！";
        U_PLAY pl = player;
        switch (kind) {
            // Report confirmation: shows a fixed completion text for this room through
            // runOnMainThread.
            case 0: {
                Bundle intentBundle = intent.getExtras();
                if (!intentBundle.containsKey("CHATNU") || intentBundle.getInt("CHATNU") == pl.chatNu) {
                    intentBundle.toString();
                    pl.getClass();
                    pl.app.runOnMainThread(0, "檢舉完成");
                }
                return;
            }

            // STAT "1" selects a private chat target from the extras and prepares the input bar
            // for it. Any other STAT, or no STAT, clears the target and restores the default hint.
            case 1: {
                Bundle intentBundle = intent.getExtras();
                if (!intentBundle.containsKey("CHATNU") || intentBundle.getInt("CHATNU") == pl.chatNu) {
                    intentBundle.toString();
                    pl.getClass();

                    if (intent.getExtras().containsKey("STAT") && intent.getExtras().getString("STAT").equalsIgnoreCase("1")) {
                        APP app = pl.app;

                        AppState appState = app.config;
                        AppConfig appConfig = AppState.config;

                        // maxBid "0" turns off the mode that handlePlayState and cases 2 to 4
                        // check, and the main view is hidden at once to match.
                        appConfig.maxBid = "0";

                        pl.mainView.hide();

                        // Stores the target user's extras in roomState fields whose names do not
                        // describe their contents: UID goes to buttonText, UID_TYPE to hint, NAME
                        // to color, SEX to background, PHOTO to message and PM to stateText. Case
                        // 4 matches buttonText against a leaving user's key to drop the target.
                        pl.roomState.buttonText = intentBundle.getString("UID");
                        pl.roomState.hint = intentBundle.getString("UID_TYPE");
                        pl.roomState.color = intentBundle.getString("NAME");
                        pl.roomState.background = intentBundle.getString("SEX");
                        ChatStickView state = pl.roomState;
                        intentBundle.getString("SEX_TYPE");
                        state.getClass();
                        pl.roomState.message = intentBundle.getString("PHOTO");
                        // LEVEL and CLEVEL must be present numeric strings. Otherwise
                        // Integer.valueOf throws and the rest of the setup is skipped.
                        pl.roomState.paddingX = Integer.valueOf(intentBundle.getString("LEVEL").toString());
                        pl.roomState.paddingY = Integer.valueOf(intentBundle.getString("CLEVEL").toString());
                        ChatStickView state2 = pl.roomState;
                        intentBundle.getString("STAT");
                        state2.getClass();
                        ChatStickView state3 = pl.roomState;
                        Integer.valueOf(intentBundle.getString("LTIME").toString()).intValue();
                        state3.getClass();
                        pl.roomState.stateText = intentBundle.getString("PM");

                        ChatPage bar = pl.inputBar;
                        // The avatar is loaded only while the activity is alive. It is
                        // center-cropped into bar.imageView, with R.drawable.group shown until the
                        // bitmap arrives.
                        if (!bar.app.currentActivity.isDestroyed()) {
                            ImageRequest request = ImageLoader.with(bar.getContext()).load(bar.chatSession.message).asBitmap();
                            request.centerCrop();
                            request.placeholder = R.drawable.group;
                            request.into(new BitmapTargetView(bar, bar.imageView, 0));
                        }
                        // The hint label shows chatSession.color. A chatSession.background of "1"
                        // or "0" picks one of two fixed colours, and any other value, including
                        // empty, uses the third.
                        bar.hintLabel.setText(bar.chatSession.color);
                        if (bar.chatSession.background.equalsIgnoreCase("1")) {
                            bar.hintLabel.setTextColor(-5592321);
                        } else if (bar.chatSession.background.equalsIgnoreCase("0")) {
                            bar.hintLabel.setTextColor(-21846);
                        } else {
                            bar.hintLabel.setTextColor(-1);
                        }
                        bar.applyTabStyles();

                        // Clears minBid and sets flagA and flagB to false, two of the four flags
                        // handleOpenState checks before opening the viewer card.
                        appConfig.minBid = "";
                        appConfig.flagA = appConfig.flagB = Boolean.FALSE;

                        pl.inputBar.inputField.requestFocus();
                        // HARDKEYBOARDHIDDEN_YES means no hardware keyboard is exposed, so the
                        // soft keyboard is requested for the focused input. Otherwise muted and
                        // verified are set to true and the activity lays out its views again.
                        if (pl.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                            ((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(pl.inputBar.inputField, 0);
                        } else {
                            appConfig.muted = appConfig.verified = Boolean.TRUE;
                            app.currentActivity.layoutViews();
                        }
                    } else {
                        // Clearing only these three fields leaves the other target fields as they
                        // were. Case 4 also clears background, paddings and message.
                        ChatStickView state = pl.roomState;
                        state.buttonText = "";
                        state.hint = "";
                        state.color = "";
                        pl.inputBar.hintLabel.setText("對大家說");
                    }
                }
                return;
            }

            // User join. The serialized RoomInfo carries its room number in flags, and only joins
            // for this room are applied. A missing DATA extra makes room null, so the flags read
            // throws.
            case 2: {
                RoomInfo room = (RoomInfo) intent.getExtras().getSerializable("DATA");
                if (room.flags == pl.chatNu) {

                    AppConfig appConfig = AppState.config;

                    // The member list is updated only while maxBid is "1" and the main view is on
                    // tab 0. The viewer merge, payment board, user list, status and counts are
                    // refreshed on every join to this room.
                    if (appConfig.maxBid.equalsIgnoreCase("1") && pl.mainView.currentTab == 0) {
                        pl.chatShowList.addOrUpdateMember(room);
                    }
                    pl.mergeViewers();
                    pl.billboard.updatePayment(room);
                    pl.loadingView.onUserUpdated(room);

                    pl.topMenuView.updateStatus();

                    pl.alertPanel.refreshCounts();

                    ChatStickView state = pl.roomState;
                    // A join adds to listView and may post a notice only in live mode 1 with room
                    // mode 0 or 1.
                    if (state.stickHelper.liveMode == 1) {
                        int mode = state.mode;
                        if (mode == 0 || mode == 1) {
                            pl.listView.addMessage(room);

                            // Post an entry notice unless the user is in the muted list
                            if (appConfig.roomMode == 1) {

                                // Scans AppState.users for the joining key, ignoring case, and
                                // stops at the first hit. For keys ["a7", "B2"] and room.key "b2",
                                // the second entry matches and no join notice is posted.
                                boolean matched = false;
                                int i = 0;
                                while (true) {
                                    ArrayList users = AppState.users;
                                    if (i >= users.size()) {
                                        break;
                                    }
                                    if (((RoomInfo) users.get(i)).key.equalsIgnoreCase(room.key)) {
                                        matched = true;
                                        break;
                                    }
                                    i++;
                                }

                                if (!matched) {

                                    ChatMessage msg = new ChatMessage();
                                    // The id joins the prefix, the user key and the current
                                    // millis, so key "u7" at 1000 ms gives "IN_u7_1000". Repeated
                                    // joins by one user therefore get distinct ids unless they
                                    // fall in the same millisecond.
                                    msg.id = "IN_" + room.key + "_" + System.currentTimeMillis();
                                    msg.uid = room.key;
                                    // RoomInfo fields map to the message as title to name, label
                                    // to sex, note to photo, duration to level and fans to lTime.
                                    // Case 3 passes the same fields to bindUser in the matching
                                    // order.
                                    msg.name = room.title;
                                    msg.sex = room.label;
                                    msg.photo = room.note;
                                    msg.level = room.duration;
                                    msg.lTime = String.valueOf(room.fans);
                                    msg.type = "IN";

                                    pl.chatList.upsertEntry(msg);
                                }
                            }
                        }
                    }
                }
                return;
            }

            // Update for a user already in this room. The same lists and counters as for a join
            // are refreshed, but no chat notice is posted.
            case 3: {
                Bundle intentBundle = intent.getExtras();
                pl.getClass();
                RoomInfo room = (RoomInfo) intentBundle.getSerializable("DATA");
                if (room.flags == pl.chatNu) {

                    if (AppState.config.maxBid.equalsIgnoreCase("1") && pl.mainView.currentTab == 0) {
                        pl.chatShowList.addOrUpdateMember(room);
                    }
                    pl.mergeViewers();

                    pl.topMenuView.updateStatus();

                    pl.alertPanel.refreshCounts();

                    pl.billboard.updatePayment(room);

                    pl.loadingView.onUserUpdated(room);

                    ChatStickView state = pl.roomState;
                    if (state.stickHelper.liveMode == 1) {
                        int mode = state.mode;
                        // The open viewer card is rebound only when it shows this very user,
                        // judged by a case-insensitive key match against overlay.userId and by
                        // pendingState "1".
                        if ((mode == 0 || mode == 1) && pl.overlay.pendingState.equalsIgnoreCase("1")
                                && room.key.equalsIgnoreCase(pl.overlay.userId)) {
                            ViewerCard card = pl.overlay;
                            String.valueOf(room.ranking);
                            card.bindUser(room.key, room.title, room.label, room.note, room.fans, room.duration, room.size);
                        }
                    }
                }
                return;
            }

            // User leave for this room. Each list removes the entry whose key and title both
            // match, and the two private-target slots in roomState are cleared when they point at
            // the leaving user. A leave notice is then posted unless the user is muted.
            case 4: {
                Bundle intentBundle = intent.getExtras();
                pl.getClass();
                RoomInfo room = (RoomInfo) intentBundle.getSerializable("DATA");
                if (room.flags == pl.chatNu) {

                    if (AppState.config.maxBid.equalsIgnoreCase("1") && pl.mainView.currentTab == 0) {
                        O5_SHOW memberPanel = pl.chatShowList;
                        String key = room.key;
                        String title = room.title;
                        memberPanel.getClass();
                        // A null or empty key is normalised to "", while a null or empty title
                        // skips removal from this list entirely.
                        if (TextUtils.isEmpty(key)) {
                            key = "";
                        }
                        if (!TextUtils.isEmpty(title)) {
                            int found = -1;
                            int i = 0;
                            ArrayList members;
                            // The scan keeps the last match, so when entries 1 and 3 both match,
                            // only index 3 is removed and a duplicate at 1 stays.
                            while (true) {
                                members = memberPanel.members;
                                if (i >= members.size()) {
                                    break;
                                }
                                if (((RoomInfo) members.get(i)).key.equalsIgnoreCase(key)
                                        && ((RoomInfo) members.get(i)).title.equalsIgnoreCase(title)) {
                                    found = i;
                                }
                                i++;
                            }
                            if (found != -1) {
                                members.remove(found);
                                memberPanel.adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    pl.mergeViewers();
                    PaymentListPanel billboard = pl.billboard;
                    String billboardKey = room.key;
                    String billboardTitle = room.title;
                    billboard.getClass();
                    if (TextUtils.isEmpty(billboardKey)) {
                        billboardKey = "";
                    }
                    if (!TextUtils.isEmpty(billboardTitle)) {
                        int found = -1;
                        int i = 0;
                        ArrayList entries;
                        while (true) {
                            entries = billboard.payments;
                            if (i >= entries.size()) {
                                break;
                            }
                            if (((RoomInfo) entries.get(i)).key.equalsIgnoreCase(billboardKey)
                                    && ((RoomInfo) entries.get(i)).title.equalsIgnoreCase(billboardTitle)) {
                                found = i;
                            }
                            i++;
                        }
                        if (found != -1) {
                            entries.remove(found);
                            billboard.adapter.notifyDataSetChanged();
                        }
                        // The header shows the count after removal, so five entries minus one
                        // match gives "(4)". A retryCount of 1 selects the one differently written
                        // header text. Both other branches set identical text.
                        int language = AppState.config.retryCount;
                        if (language != 1) {
                            if (language != 2) {
                                billboard.headerText.setText("付費名單(" + entries.size() + ")");
                            } else {
                                billboard.headerText.setText("付費名單(" + entries.size() + ")");
                            }
                        } else {
                            billboard.headerText.setText("付费名单(" + entries.size() + ")");
                        }
                    }

                    UserListPanel userListPanel = pl.loadingView;
                    String userKey = room.key;
                    String userTitle = room.title;
                    userListPanel.getClass();
                    if (TextUtils.isEmpty(userKey)) {
                        userKey = "";
                    }
                    if (!TextUtils.isEmpty(userTitle)) {
                        int found = -1;
                        int i = 0;
                        ArrayList users;
                        while (true) {
                            // Removal from the user list uses selectedUsers with the same
                            // key-and-title rule, but this list and the payment list are updated
                            // regardless of maxBid or tab.
                            users = userListPanel.selectedUsers;
                            if (i >= users.size()) {
                                break;
                            }
                            if (((RoomInfo) users.get(i)).key.equalsIgnoreCase(userKey)
                                    && ((RoomInfo) users.get(i)).title.equalsIgnoreCase(userTitle)) {
                                found = i;
                            }
                            i++;
                        }
                        if (found != -1) {
                            users.remove(found);
                            userListPanel.adapter.notifyDataSetChanged();
                        }
                    }

                    // Clears the roomState fields tied to iconUrl when the leaving user is the one
                    // stored there.
                    if (pl.roomState.iconUrl.equalsIgnoreCase(room.key)) {
                        ChatStickView state = pl.roomState;
                        state.iconUrl = "";
                        state.label = "";
                        state.content = "";
                        state.getClass();
                        state.getClass();
                        state.tag = "";
                    }
                    // buttonText holds the private target's UID from case 1, so a leaving target
                    // resets every target field and the default hint text.
                    if (pl.roomState.buttonText.equalsIgnoreCase(room.key)) {
                        ChatStickView state = pl.roomState;
                        state.buttonText = "";
                        state.hint = "";
                        state.color = "";
                        state.background = "";
                        state.paddingX = 0;
                        state.paddingY = 0;
                        state.message = "";
                        pl.inputBar.hintLabel.setText("對大家說");
                    }

                    ChatStickView state = pl.roomState;
                    int roomKind = state.stickHelper.liveMode;
                    int mode = state.mode;
                    // Unlike the join branch, live mode is not checked here; only room mode 0 or 1
                    // is required before the leave is added to listView.
                    if (mode == 0 || mode == 1) {
                        pl.listView.addMessage(room);

                        // Post a leave notice unless the user is in the muted list
                        if (AppState.config.roomMode == 1) {
                            // The loop posts an "OUT_" notice only after scanning the whole list
                            // without a match. A match returns from onReceive at once, which also
                            // skips the status and count refresh that follows.
                            int i = 0;
                            while (true) {
                                ArrayList users = AppState.users;
                                if (i >= users.size()) {
                                    ChatMessage msg = new ChatMessage();
                                    msg.id = "OUT_" + room.key + "_" + System.currentTimeMillis();
                                    msg.uid = room.key;
                                    msg.name = room.title;
                                    msg.sex = room.label;
                                    msg.photo = room.note;
                                    msg.level = room.duration;
                                    msg.lTime = String.valueOf(room.fans);
                                    msg.type = "OUT";

                                    pl.chatList.upsertEntry(msg);
                                    break;
                                }
                                if (((RoomInfo) users.get(i)).key.equalsIgnoreCase(room.key)) {
                                    return;
                                }
                                i++;
                            }
                        }
                    }

                    pl.topMenuView.updateStatus();

                    pl.alertPanel.refreshCounts();
                }
                return;
            }

            case 5: {
                Bundle intentBundle = intent.getExtras();
                if (intentBundle.containsKey("CHATNU")) {
                    intentBundle.getInt("CHATNU");
                    int roomId = pl.chatNu;
                }
                return;
            }

            // When this room's sayMode is 250 or more, a lobby exists, the channel tag is not "LA"
            // and no countdown is running (countdownSeconds at or below 0), a 10-second countdown
            // starts in the play view pager. The slot is laid out again in every case.
            case 6: {
                Bundle intentBundle = intent.getExtras();
                if (!intentBundle.containsKey("CHATNU") || intentBundle.getInt("CHATNU") == pl.chatNu) {
                    intentBundle.toString();
                    pl.getClass();
                    int score = pl.roomState.stickHelper.sayMode;
                    APP app = pl.app;
                    if (score >= 250) {
                        PublishView lobby = app.lobbyView;
                        if (lobby != null && !AppState.config.channelTag.equalsIgnoreCase("LA") && lobby.countdownSeconds <= 0) {
                            // The countdown view is detached from its old parent before being
                            // added, since addView rejects a view that already has one.
                            if (lobby.countdownView.getParent() != null && lobby.countdownView.getParent() instanceof ViewGroup) {
                                ((ViewGroup) lobby.countdownView.getParent()).removeView(lobby.countdownView);
                            }
                            lobby.app.playViewPager.addView(lobby.countdownView);

                            lobby.countdownSeconds = 10;
                            lobby.countdownView.setVisibility(View.VISIBLE);
                            lobby.countdownView.setText("" + lobby.countdownSeconds);
                            lobby.updateCountdown();
                        }
                    }
                    app.pageManager.layoutSlot(pl.chatNu);
                }
                return;
            }

            // Maps message-send failure codes in STAT to fixed texts, using the same table as case
            // 9. Only the text for STAT or ERR equal to "ERR" differs: here it is the gift-failure
            // text. Unknown codes get the generic retry text. When STAT matches none of the
            // earlier codes, an ERR extra must be present, because getString("ERR") is
            // dereferenced.
            case 7: {
                Bundle intentBundle = intent.getExtras();
                if (!intentBundle.containsKey("CHATNU") || intentBundle.getInt("CHATNU") == pl.chatNu) {
                    intentBundle.toString();
                    pl.getClass();
                    if (intentBundle.containsKey("STAT") && intentBundle.containsKey("STAT")) {
                        String msg;
                        if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_CONNECT_ID")) {
                            msg = "訊息傳送失敗~連線失敗！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_AID")) {
                            msg = "訊息傳送失敗~包廂編號錯誤！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_NAME")) {
                            msg = "訊息傳送失敗~網名錯誤！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_KNAME") || intentBundle.getString("STAT").equalsIgnoreCase("ERR_KUID") || intentBundle.getString("STAT").equalsIgnoreCase("ERR_KIP")) {
                            msg = "訊息傳送失敗~被禁止傳送訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_LEVEL")) {
                            msg = "訊息傳送失敗~會員才能傳送訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_TONAME")) {
                            msg = "訊息傳送失敗~對像離線！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_RE")) {
                            msg = "訊息傳送失敗~訊息重覆！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_S1")) {
                            // The rate-limit codes ERR_S1 to ERR_S60 each name their own window
                            // and limit. ERR_S10, for example, gives the text for at most 5
                            // messages per 10 seconds.
                            msg = "訊息傳送失敗~每1秒不可超過1則訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_S3")) {
                            msg = "訊息傳送失敗~每3秒不可超過3則訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_S10")) {
                            msg = "訊息傳送失敗~每10秒不可超過5則訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_S30")) {
                            msg = "訊息傳送失敗~每30秒不可超過10則訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_S60")) {
                            msg = "訊息傳送失敗~每60秒不可超過15則訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_SYS")) {
                            msg = "訊息傳送失敗~系統異常！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_SAY")) {
                            msg = "訊息傳送失敗~請輸入發言訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR") || intentBundle.getString("ERR").equalsIgnoreCase("ERR")) {
                            msg = "送禮失敗 : 系統錯誤！";
                        } else {
                            msg = "系統錯誤！請稍候嘗試！";
                        }
                        if (!msg.equalsIgnoreCase("")) {
                            pl.app.runOnMainThread(0, msg);
                        }
                    }
                }
                return;
            }

            // Incoming chat message for this room, matched by its chatNumber field.
            case 8: {
                ChatMessage chatMessage = (ChatMessage) intent.getExtras().getSerializable("DATA");
                if (chatMessage.chatNumber == pl.chatNu) {

                    // Hide names on plain chat messages; gift messages keep them
                    if (chatMessage.type.indexOf("GIFT") < 0) {
                        AppConfig appConfig = AppState.config;
                        if (appConfig.channelTag.equalsIgnoreCase("LA")) {
                            if (!chatMessage.uid.equalsIgnoreCase(AppState.emptyRecord.key)) {
                                chatMessage.name = "";
                                chatMessage.senderLevel = "";
                                chatMessage.receiverLevel = "";
                                chatMessage.toName = "";
                            }
                        } else if (appConfig.channelTag.equalsIgnoreCase("LU")) {
                            chatMessage.name = "";
                            chatMessage.senderLevel = "";
                            chatMessage.receiverLevel = "";
                            chatMessage.toName = "";
                        }
                    }

                    // Messages from any uid listed in AppState.users are dropped, using the same
                    // case-insensitive key scan as the join and leave notices.
                    boolean muted = false;
                    int i = 0;
                    while (true) {
                        ArrayList users = AppState.users;
                        if (i >= users.size()) {
                            break;
                        }
                        if (((RoomInfo) users.get(i)).key.equalsIgnoreCase(chatMessage.uid)) {
                            muted = true;
                            break;
                        }
                        i++;
                    }

                    if (!muted) {
                        pl.chatList.upsertEntry(chatMessage);
                    }
                }
                return;
            }

            // Same code table as case 7, except that STAT or ERR equal to "ERR" gives the
            // message-failure text instead of the gift text.
            case 9: {
                Bundle intentBundle = intent.getExtras();
                if (!intentBundle.containsKey("CHATNU") || intentBundle.getInt("CHATNU") == pl.chatNu) {
                    intentBundle.toString();
                    pl.getClass();
                    if (intentBundle.containsKey("STAT")) {
                        String msg;
                        if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_CONNECT_ID")) {
                            msg = "訊息傳送失敗~連線失敗！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_AID")) {
                            msg = "訊息傳送失敗~包廂編號錯誤！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_NAME")) {
                            msg = "訊息傳送失敗~網名錯誤！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_KNAME") || intentBundle.getString("STAT").equalsIgnoreCase("ERR_KUID") || intentBundle.getString("STAT").equalsIgnoreCase("ERR_KIP")) {
                            msg = "訊息傳送失敗~被禁止傳送訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_LEVEL")) {
                            msg = "訊息傳送失敗~會員才能傳送訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_TONAME")) {
                            msg = "訊息傳送失敗~對像離線！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_RE")) {
                            msg = "訊息傳送失敗~訊息重覆！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_S1")) {
                            msg = "訊息傳送失敗~每1秒不可超過1則訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_S3")) {
                            msg = "訊息傳送失敗~每3秒不可超過3則訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_S10")) {
                            msg = "訊息傳送失敗~每10秒不可超過5則訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_S30")) {
                            msg = "訊息傳送失敗~每30秒不可超過10則訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_S60")) {
                            msg = "訊息傳送失敗~每60秒不可超過15則訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_SYS")) {
                            msg = "訊息傳送失敗~系統異常！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_SAY")) {
                            msg = "訊息傳送失敗~請輸入發言訊息！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR") || intentBundle.getString("ERR").equalsIgnoreCase("ERR")) {
                            msg = "訊息傳送失敗 : 系統錯誤！";
                        } else {
                            msg = "系統錯誤！請稍候嘗試！";
                        }
                        if (!msg.equalsIgnoreCase("")) {
                            pl.app.runOnMainThread(0, msg);
                        }
                    }
                }
                return;
            }

            // Reconnects the room. statusNote is "1" while the client is reset and laid out again,
            // and goes back to "0" once a new connection is scheduled.
            case 10: {
                Bundle intentBundle = intent.getExtras();
                if (!intentBundle.containsKey("CHATNU") || intentBundle.getInt("CHATNU") == pl.chatNu) {
                    intentBundle.toString();
                    pl.getClass();

                    ChatStickView state = pl.roomState;
                    state.stickHelper.statusNote = "1";

                    // The mode is saved before the client reset and restored after, so reinitialising
                    // the room does not change its mode.
                    int mode = state.mode;

                    pl.roomState.stickHelper.reset();
                    pl.roomState.applyLayout();

                    ChatStickView state2 = pl.roomState;
                    state2.mode = mode;

                    AppState appState = pl.app.config;
                    // minBid "PLAY" is set before scheduleConnect. Case 1 clears it to "" when a
                    // private target is chosen.
                    AppState.config.minBid = "PLAY";
                    state2.stickHelper.scheduleConnect();
                    pl.roomState.stickHelper.statusNote = "0";
                }
                return;
            }

            // Refreshes the points display of the gift panel. Because the panel is created
            // elsewhere and may not exist yet, a null panel is skipped.
            case 11: {
                GiftPanel giftPanel = pl.giftPanel;
                if (giftPanel != null) {
                    giftPanel.updatePoints();
                }
                return;
            }

            // New gift record for this room. It is inserted at the front of the record list unless
            // an item with the same name, actionData and gphoto (all compared ignoring case)
            // already exists.
            case 12: {
                GiftRecord gift = (GiftRecord) intent.getExtras().getSerializable("DATA");
                if (gift.chatNumber == pl.chatNu) {
                    pl.topMenuView.updateStatus();

                    RecordPanel recordPanel = pl.chatPanel;
                    int i = 0;
                    ArrayList items;
                    while (true) {
                        items = recordPanel.items;
                        if (i >= items.size()) {
                            // Running off the end sets i to -1. With three items and no match, i
                            // reaches 3 and becomes -1, so the gift is prepended as the newest
                            // entry; on a match, i keeps that index and nothing is added.
                            i = -1;
                            break;
                        }
                        GiftRecord item = (GiftRecord) items.get(i);
                        if (item.name.equalsIgnoreCase(gift.name) && item.actionData.equalsIgnoreCase(gift.actionData) && item.gphoto.equalsIgnoreCase(gift.gphoto)) {
                            break;
                        }
                        i++;
                    }

                    if (i == -1) {
                        items.add(0, gift);
                        recordPanel.adapter.notifyDataSetChanged();
                    }
                }
                return;
            }

            // Same refresh as case 11, for a second event kind.
            case 13: {
                pl.getClass();
                GiftPanel giftPanel = pl.giftPanel;
                if (giftPanel != null) {
                    giftPanel.updatePoints();
                }
                return;
            }

            // Gift failure for this room. STAT, or in some checks ERR, selects a fixed text, and
            // when no code matches the generic default set at the top of onReceive is shown. ERR
            // must be present whenever the first STAT comparison fails, since it is read without a
            // null check.
            case 14: {
                Bundle intentBundle = intent.getExtras();
                if (!intentBundle.containsKey("CHATNU") || intentBundle.getInt("CHATNU") == pl.chatNu) {
                    if (intentBundle.containsKey("STAT")) {
                        if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_AC") || intentBundle.getString("ERR").equalsIgnoreCase("ERR_AC") || intentBundle.getString("STAT").equalsIgnoreCase("AC") || intentBundle.getString("ERR").equalsIgnoreCase("AC")) {
                            message = "送禮失敗 : 點數不足！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("NETWORK")) {
                            message = "網路狀態異常！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_PASSWORD")) {
                            message = "送禮失敗 : 會員帳號密碼錯誤請重新登入";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_RESEND")) {
                            message = "送禮失敗 : 每3分鐘只能送一次禮物";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("RESEND")) {
                            message = "送禮失敗 : 每1秒鐘只能送一次禮物";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR_AID") || intentBundle.getString("ERR").equalsIgnoreCase("ERR_AID")) {
                            message = "送禮失敗 : 主播不在線！";
                        } else if (intentBundle.getString("STAT").equalsIgnoreCase("ERR") || intentBundle.getString("ERR").equalsIgnoreCase("ERR")) {
                            message = "送禮失敗 : 系統錯誤！";
                        }
                        if (!message.equalsIgnoreCase("")) {
                            pl.app.runOnMainThread(0, message);
                        }
                    }
                    // Mark the matching sent message as failed
                    if (intentBundle.containsKey("KID")) {
                        String requestId = intentBundle.getString("KID");
                        ChatListView chatList = pl.chatList;
                        int pos = (Integer) chatList.adapter.pool.get(requestId);
                        ChatMessage entry = (ChatMessage) chatList.adapter.items.get(pos);
                        // The pool gives a position, and the entry there is marked only if its id
                        // still equals KID, so an entry that has moved since the pool was filled
                        // is left untouched.
                        if (entry.id.equalsIgnoreCase(requestId)) {
                            // State -1 marks the entry as failed. With updateMode 0 the list
                            // redraws now; otherwise pendingUpdate 1 records that a redraw is
                            // owed.
                            entry.state = -1;
                            chatList.adapter.items.set(pos, entry);
                            if (chatList.updateMode == 0) {
                                chatList.pendingUpdate = 0;
                                chatList.adapter.notifyDataSetChanged();
                            } else {
                                chatList.pendingUpdate = 1;
                            }
                        }
                    }
                }
                return;
            }

            case 15: {
                Bundle intentBundle = intent.getExtras();
                if (!intentBundle.containsKey("CHATNU") || intentBundle.getInt("CHATNU") == pl.chatNu) {
                    intentBundle.toString();
                    pl.getClass();
                    boolean hasCode = intentBundle.containsKey("CODE");
                    APP app = pl.app;
                    if (!hasCode) {
                        AppState appState = app.config;
                        AppState.config.getClass();
                    } else if (intentBundle.getString("CODE").equalsIgnoreCase("")) {
                        AppState appState = app.config;
                        AppState.config.getClass();
                    } else {
                        intentBundle.getString("ID");
                        String ownerUid = pl.roomState.iconUrl;
                    }
                }
                return;
            }

            // Sticker show data for this room. A missing or empty CODE turns flagC off and hides
            // stickData. A non-empty CODE stores the code in stickData.woodMood, loads PHOTO into
            // its image view through httpClient.display, turns flagC on and lays the slot out
            // again.
            case 16: {
                Bundle intentBundle = intent.getExtras();
                if (!intentBundle.containsKey("CHATNU") || intentBundle.getInt("CHATNU") == pl.chatNu) {
                    intentBundle.toString();
                    pl.getClass();
                    boolean hasCode = intentBundle.containsKey("CODE");
                    APP app = pl.app;
                    if (!hasCode) {
                        AppState appState = app.config;
                        AppState.config.flagC = Boolean.FALSE;
                        pl.stickData.setVisibility(View.INVISIBLE);
                    } else if (intentBundle.getString("CODE").equalsIgnoreCase("")) {
                        AppState appState = app.config;
                        AppState.config.flagC = Boolean.FALSE;
                        pl.stickData.setVisibility(View.INVISIBLE);
                    } else {
                        intentBundle.getString("ID");
                        U_PLAY_STICK_SHOW_DATA stickData = pl.stickData;
                        intentBundle.getString("ID");
                        String code = intentBundle.getString("CODE");
                        String photoUrl = intentBundle.getString("PHOTO");
                        intentBundle.getString("TITLE");
                        intentBundle.getString("MEMO");
                        intentBundle.getString("MUCH");
                        stickData.woodMood = code;
                        stickData.app.httpClient.display(0, photoUrl, stickData.photo);
                        AppState appState = app.config;
                        AppState.config.flagC = Boolean.TRUE;
                        app.pageManager.layoutSlot(pl.chatNu);
                    }
                }
                return;
            }

            // Applies the chat mode carried in this room's bundle, the same call handlePlayState
            // makes when maxBid is "1".
            case 17: {
                Bundle intentBundle = intent.getExtras();
                if (!intentBundle.containsKey("CHATNU") || intentBundle.getInt("CHATNU") == pl.chatNu) {
                    intentBundle.toString();
                    pl.getClass();
                    pl.applyChatMode(intentBundle);
                }
                return;
            }

            case 18: {
                Bundle intentBundle = intent.getExtras();
                if (!intentBundle.containsKey("CHATNU") || intentBundle.getInt("CHATNU") == pl.chatNu) {
                    // Refreshes roomState from the page slot first. A null slot leaves roomState
                    // null and skips every step below.
                    ChatStickView state = pl.app.pageManager.getSlot(pl.chatNu);
                    pl.roomState = state;

                    if (state != null) {
                        // An empty chatMode is defaulted to "PC" before the variant choice below
                        // reads it.
                        if (state.stickHelper.chatMode.equalsIgnoreCase("")) {
                            pl.roomState.stickHelper.chatMode = "PC";
                        }

                        intentBundle.toString();
                        ChatStickView current = pl.roomState;
                        int variant = current.selectedIndex;

                        // Variant -1 means not yet chosen: PC rooms get variant 0 whatever the mode,
                        // other platforms variant 1, then the layout is redone.
                        if (current.selectedIndex == -1) {
                            if (current.stickHelper.chatMode.equalsIgnoreCase("PC")) {
                                ChatStickView target = pl.roomState;
                                if (target.mode == 1) {
                                    target.selectedIndex = 0;
                                } else {
                                    target.selectedIndex = 0;
                                }
                            } else {
                                pl.roomState.selectedIndex = 1;
                            }

                            pl.app.pageManager.layoutSlot(pl.chatNu);
                        }

                        ChatStickView latest = pl.roomState;
                        int latestVariant = latest.selectedIndex;

                        // applyLayout runs on every event, whether or not the variant was just
                        // chosen. The top menu and alert panel are then refreshed to match.
                        latest.applyLayout();

                        pl.topMenuView.updateStatus();

                        pl.alertPanel.updateLayout();
                    }
                }
                return;
            }

            // Kinds 19, 20 and 23 to 26 delegate to the private handlers above. Kinds 21 and 22
            // call showError directly with "" or "NETWORK".
            case 19:
                handleDialogStatus(intent);
                return;

            case 20:
                handleRootStatus(intent);
                return;

            case 21: {
                Bundle intentBundle = intent.getExtras();
                // An empty string is passed to showError for this room.
                if (!intentBundle.containsKey("CHATNU") || intentBundle.getInt("CHATNU") == pl.chatNu) {
                    pl.showError("");
                }
                return;
            }

            case 22: {
                Bundle intentBundle = intent.getExtras();
                if (!intentBundle.containsKey("CHATNU") || intentBundle.getInt("CHATNU") == pl.chatNu) {
                    pl.showError("NETWORK");
                }
                return;
            }

            case 23:
                handleTypeChange(intent);
                return;

            case 24:
                handleRefresh(intent);
                return;

            case 25:
                handlePlayState(intent);
                return;

            case 26:
                handleOpenState(intent);
                return;

            // Every kind above 26, or any negative kind, ends up here.
            default:
                handleRefreshViews(intent);
                return;
        }
    }
}
