/*
 * Routes touch events from one PlayToolbar control to a behaviour chosen by the integer mode held
 * in the listener. Most branches act only on ACTION_UP. They then read or change the shared
 * AppState.config and the APP object reached through the toolbar, and they target the chat slot
 * whose index is the toolbar's pendingState. The camera (2) and microphone (8) branches pass a
 * chain of gates (login, overlay, permissions, a single filled slot, pairing and room connection)
 * before they start or stop publishing through a lazily created PublishView. They report the new
 * state as a CHANGE_CAM_STAT_V1 map sent by the session's stickHelper. A config region of "1" or
 * "9" selects the stop side of those toggles, and the start side sets it to "1". Other branches
 * flip display settings and save them as preferences, open panels that are created once and cached
 * on the APP object, or hand intents to IntentFactory.
 */
package app.chatui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.chat.uuchat.R;

import im.zego.zegoexpress.constants.ZegoRoomState;

import java.util.HashMap;

import app.sdk.IntentFactory;
import app.chat.ui.OverlayView;
import app.chat.ui.PublishView;
import app.chat.ui.StreamControlView;
import androidx.core.content.ContextCompat;
import app.model.AppConfig;
import app.model.AppState;
import module.ModuleManager;
import app.ui.AbsoluteLayoutParams;
import androidx.core.app.ActivityCompat;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.LOADING;

/**
 * One instance is attached per control as its touch listener. The boolean from onTouch tells the
 * framework whether the event was consumed; when it is, the view's own onTouchEvent is skipped.
 */
public final class ChatView implements View.OnTouchListener {
    /**
     * Read afresh on every event, so writing this public field switches the behaviour of a
     * listener that is already attached. Values with no case of their own fall to the default
     * branch.
     */
    public int mode;
    /**
     * Supplies the toolbar's views, its pendingState slot index, its session and the APP object;
     * the listener keeps no other state.
     */
    public final PlayToolbar panel;

    // Modes outside 2..16 fall back to mode 1.
    public ChatView(PlayToolbar toolbar, int mode, int extra) {
      // For example mode 17 or mode 0 becomes 1, while 16 passes through and later lands in the
      // default branch. Mode 0 is therefore reachable only through the two-argument constructor or
      // by setting the field.
      this(toolbar, (mode >= 2) && (mode <= 16) ? mode : 1);
    }
    /**
     * Stores the mode unchecked, so any int is accepted here.
     */
    public ChatView(PlayToolbar toolbar, int mode) {
      this.mode = mode;
      this.panel = toolbar;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // getAction() is compared whole against ACTION_UP. DOWN, MOVE and secondary-pointer events
        // therefore take the early-return path of every branch that waits for a finger lift.
        int action = event.getAction();
        int mode = this.mode;
        PlayToolbar app = this.panel;
        switch (mode) {
            // Consumes every event. On lift it shows the navigator overlay, but only while the
            // status bar mode is non-zero and a PublishView exists.
            case 0: {
                if (action != MotionEvent.ACTION_UP) {
                  return true;
                }
                APP ctx = app.app;
                if ((ctx.statusBar.mode == 0) || (ctx.lobbyView == null)) {
                  return true;
                }
                // The overlay is built once, attached to the current activity's root layout and
                // sized to the activity's layout width and height. Later taps reuse it, and so do
                // the gates in modes 2 and 8.
                if (ctx.navigator == null) {
                    ctx.navigator = new OverlayView(ctx.currentActivity);
                    ctx.currentActivity.rootLayout.addView(ctx.navigator);
                    LOADING activity = ctx.currentActivity;
                    ctx.navigator.setBounds(0, 0, activity.layoutWidth, activity.layoutHeight);
                }
                // A null serviceHelper leaves the overlay's progress view with whatever manager it
                // had before.
                ModuleManager mgr = ctx.serviceHelper;
                if (mgr != null) {
                    ctx.navigator.progressView.setModuleManager(mgr);
                }
                ctx.navigator.show();
                return true;
            }
            // Returns false for every action, so the view's own touch handling still runs; on lift
            // it puts the top view of the pending slot into mode 2.
            case 1: {
                if (action == MotionEvent.ACTION_UP) {
                    APP ctx = app.app;
                    int idx = app.pendingState;
                    ctx.pageManager.getSlot(idx).playView.topView.setMode(2);
                }
                return false;
            }
            // Camera toggle. Each gate that fails calls finishPlayLoading before returning, so the
            // toolbar's play control leaves its loading state.
            case 2: {
                if (action != MotionEvent.ACTION_UP) {
                    return false;
                }
                AppConfig appState = AppState.config;
                APP ctx = app.app;
                // Without a login nothing else is checked.
                if (!ctx.currentActivity.checkLogin()) {
                    PlayToolbar.finishPlayLoading(app);
                    return false;
                }
                // While the navigator overlay reports state "1", a tap only dismisses it and is
                // consumed; the toggle needs a second tap.
                OverlayView gate = ctx.navigator;
                if (gate != null && gate.state.equalsIgnoreCase("1")) {
                    ctx.navigator.hide();
                    return true;
                }
                if (APP.getCameraPermissionState() == 1) {
                    int micPerm = ContextCompat.checkSelfPermission(APP.getAppContext(), "android.permission.RECORD_AUDIO");
                    // Maps the RECORD_AUDIO check to 1 only for PERMISSION_GRANTED (0); DENIED
                    // (-1) becomes 0 and any other result becomes -100. Only a granted microphone
                    // together with camera state 1 goes on; everything else falls through to the
                    // permission request below.
                    if ((micPerm != -1 ? (micPerm != 0 ? -100 : 1) : 0) == 1) {
                        // With more than one filled slot, a fixed message is passed to
                        // runOnMainThread and the toggle stops.
                        if (ctx.pageManager.countFilledSlots() > 1) {
                            ctx.runOnMainThread(0, "\u907f\u514d\u8ff4\u97f3\u4e3b\u8acb\u95dc\u9589\u5176\u4ed6\u4e3b\u64ad\u5305\u5ec2\u624d\u80fd\u9023\u9ea5");
                            PlayToolbar.finishPlayLoading(app);
                            return false;
                        }
                        // Resetting region when no PublishView exists makes the next condition
                        // false before it reads lobbyView.chatIndex. That read therefore happens
                        // only when region says a publish is on.
                        if (ctx.lobbyView == null) {
                            appState.region = "0";
                        }
                        // A region of "1" or "9" bound to a slot other than pendingState blocks
                        // this slot from toggling.
                        if ((appState.region.equalsIgnoreCase("1") || appState.region.equalsIgnoreCase("9")) && (ctx.lobbyView.chatIndex != app.pendingState)) {
                            ctx.runOnMainThread(0, "\u8acb\u5148\u95dc\u9589\u5176\u4ed6\u76f4\u64ad\u9593\u958b\u64ad");
                            PlayToolbar.finishPlayLoading(app);
                            return false;
                        }
                        // ensurePaired is the last precondition before the room state is checked;
                        // a false result ends the tap.
                        boolean ready = app.ensurePaired();
                        if (!ready) {
                            PlayToolbar.finishPlayLoading(app);
                            return false;
                        }
                        // When the room is not CONNECTED, retryCount picks one of two fixed
                        // messages: 1 selects the first, while 2 and every other value share the
                        // second.
                        if (ctx.roomState != ZegoRoomState.CONNECTED) {
                            int retry = appState.retryCount;
                            switch (retry) {
                                case 1:
                                    ctx.runOnMainThread(0, "\u7f51\u8def\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u8def\u662f\u5426\u7a33\u5b9a\u540e\u518d\u8bd5\u4e00\u6b21\u3002");
                                    break;
                                case 2:
                                    ctx.runOnMainThread(0, "\u7db2\u8def\u9023\u7dda\u7570\u5e38\uff0c\u8acb\u6aa2\u67e5\u60a8\u7684\u7db2\u8def\u662f\u5426\u7a69\u5b9a\u5f8c\u518d\u8a66\u4e00\u6b21\u3002");
                                    break;
                                default:
                                    ctx.runOnMainThread(0, "\u7db2\u8def\u9023\u7dda\u7570\u5e38\uff0c\u8acb\u6aa2\u67e5\u60a8\u7684\u7db2\u8def\u662f\u5426\u7a69\u5b9a\u5f8c\u518d\u8a66\u4e00\u6b21\u3002");
                                    break;
                            }
                            PlayToolbar.finishPlayLoading(app);
                            return false;
                        }
                        // Region "1" or "9" takes the stop side here; any other region takes the
                        // start side in the else branch.
                        if ((appState.region.equalsIgnoreCase("1")) || (appState.region.equalsIgnoreCase("9"))) {
                            View currentView = ctx.lobbyView;
                            if ((currentView != null) && (appState.pointCount != 1)) {
                                currentView.setVisibility(View.INVISIBLE);
                            }
                            // The view is hidden when pointCount is not 1, and independently when
                            // the session's sayMode is not 250; either condition is enough.
                            if (app.session.stickHelper.sayMode != 250) {
                                ctx.lobbyView.setVisibility(View.INVISIBLE);
                            }
                            appState.region = "0";
                            // The stop report carries STAT and CAM_STAT "0" with CAM and MIC both
                            // "1"; mapOf seeds the map with the P key before the other entries are
                            // added.
                            HashMap msg = DrawableFactory.mapOf("P", "CHANGE_CAM_STAT_V1");
                            msg.put("AID", app.session.stickHelper.aid);
                            msg.put("UID", AppState.emptyRecord.key);
                            msg.put("ROOM", "0");
                            msg.put("STAT", "0");
                            msg.put("CAM", "1");
                            msg.put("MIC", "1");
                            msg.put("CAM_STAT", "0");
                            msg.put("MIC_STAT", "1");
                            // MX is "4" only when the nickname equals APP4 ignoring case; APP3 and
                            // every other nickname send "3".
                            if (appState.nickname.equalsIgnoreCase("APP3")) {
                                msg.put("MX", "3");
                            } else if (appState.nickname.equalsIgnoreCase("APP4")) {
                                msg.put("MX", "4");
                            } else {
                                msg.put("MX", "3");
                            }
                            app.session.stickHelper.sendMap(msg);
                        } else {
                            // Swaps the play button for its progress view and marks playLoading,
                            // so the control shows work in progress while publishing starts.
                            app.playLoading = true;
                            app.playButton.setVisibility(View.INVISIBLE);
                            app.playProgress.setVisibility(View.VISIBLE);
                            // The no-argument Handler binds to the calling thread's Looper, the UI
                            // thread that delivers touches. It runs DialogRunnable with argument 0
                            // after 10000 ms; mode 8 posts the same runnable with 1.
                            new Handler().postDelayed(new DialogRunnable(app, 0), 10000L);
                            PublishView lobby = ctx.lobbyView;
                            // The PublishView is created once, fills its parent through (-1, -1)
                            // layout params, is bound to the pendingState slot and is added inside
                            // the session's video view.
                            if (lobby == null) {
                                ctx.lobbyView = new PublishView(ctx.currentActivity);
                                ctx.lobbyView.setLayoutParams(new AbsoluteLayoutParams(-1, -1, 0, 0));
                                ctx.lobbyView.bindRoom(app.pendingState);
                                ctx.lobbyView.refreshPublishState();
                                app.session.playView.topView.videoView.addView(ctx.lobbyView);
                            } else if (lobby.isPublishing) {
                                lobby.stopPublish();
                                return false;
                            }
                            // Mode 8's stop test and mode 15's button rule both read these two
                            // values.
                            appState.sortOrder = 1;
                            appState.viewMode = 1;
                            lobby = ctx.lobbyView;
                            if (lobby != null) {
                                lobby.updateMicrophone();
                                ctx.lobbyView.updateWatermark();
                            }
                            // Region is set before the report is built, so the visibility step
                            // after both branches sees the new state.
                            appState.region = "1";
                            HashMap msg = DrawableFactory.mapOf("P", "CHANGE_CAM_STAT_V1");
                            msg.put("AID", app.session.stickHelper.aid);
                            msg.put("UID", AppState.emptyRecord.key);
                            msg.put("ROOM", "0");
                            // The start report differs from the stop report only in STAT and
                            // CAM_STAT, both "9" here.
                            msg.put("STAT", "9");
                            msg.put("CAM", "1");
                            msg.put("MIC", "1");
                            msg.put("CAM_STAT", "9");
                            msg.put("MIC_STAT", "1");
                            if (appState.nickname.equalsIgnoreCase("APP3")) {
                                msg.put("MX", "3");
                            } else if (appState.nickname.equalsIgnoreCase("APP4")) {
                                msg.put("MX", "4");
                            } else {
                                msg.put("MX", "3");
                            }
                            app.session.stickHelper.sendMap(msg);
                        }
                        // Runs after either branch, so the PublishView ends up visible exactly
                        // while region is "1" or "9".
                        if ((appState.region.equalsIgnoreCase("1")) || (appState.region.equalsIgnoreCase("9"))) {
                            ctx.lobbyView.setVisibility(View.VISIBLE);
                        } else {
                            ctx.lobbyView.setVisibility(View.INVISIBLE);
                        }
                        // Both icons are refreshed because the camera and microphone branches
                        // share the region and publish state.
                        app.updatePlayIcon();
                        app.updateMicIcon();
                        return false;
                    }
                }
                // Reached whenever camera state is not 1 or the microphone is not granted. Both
                // permissions are requested together with request code 5, and the outcome is
                // delivered to the activity's onRequestPermissionsResult.
                ActivityCompat.requestPermissions(ctx.currentActivity, new String[]{
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO"
                }, 5);
                PlayToolbar.finishPlayLoading(app);
                return false;
            }
            // Consumes every event and does nothing else, so touches never reach the view's own
            // handling.
            case 3: {
                return true;
            }
            // Any positive pollSec becomes 0, and zero or a negative value becomes 1, so repeated
            // taps alternate between 0 and 1.
            case 4: {
                if (action != MotionEvent.ACTION_UP) {
                    return false;
                }
                AppConfig cfg = AppState.config;
                int pollR = cfg.pollSec;
                if (pollR > 0) {
                    cfg.pollSec = 0;
                } else {
                    cfg.pollSec = 1;
                }
                app.updateTextBgIcon();
                // The chat list is redrawn so its rows pick up the new value at once.
                app.session.playView.chatList.adapter.notifyDataSetChanged();
                int alpha = cfg.pollSec;
                // The new value is persisted as an int preference under this key.
                app.app.saveIntPref(alpha, "Model.APP.CHAT_S_ALPHA");
                return false;
            }
            case 5: {
                if (action != MotionEvent.ACTION_UP) {
                    return false;
                }
                APP ctx = app.app;
                AppConfig cfg = AppState.config;
                // Steps by 2 and wraps past 21 back to 13. From 13, taps give 15, 17, 19, 21, then
                // 23, which resets to 13; a start value of 20 gives 22 and so also lands on 13.
                cfg.heartbeatSec = cfg.heartbeatSec + 2;
                if (cfg.heartbeatSec > 21) {
                    cfg.heartbeatSec = 13;
                }
                int idx = app.pendingState;
                // When no slot sits at pendingState, the icon and list refresh are skipped, but
                // the new value is still saved.
                ChatStickView slot = ctx.pageManager.getSlot(idx);
                if (slot != null) {
                    app.updateTextSizeIcon();
                    slot.playView.chatList.adapter.notifyDataSetChanged();
                }
                int pollR = cfg.heartbeatSec;
                app.app.saveIntPref(pollR, "Model.APP.CHAT_S_FONTSIZE");
                return false;
            }
            // Consumes every event; it acts on lift only when the session's stickHelper reports a
            // connection.
            case 6: {
                if (action != MotionEvent.ACTION_UP) {
                    return true;
                }
                if (app.session.stickHelper.isConnected()) {
                    APP ctx = app.app;
                    // showMemberDialog gates the action; when it returns false nothing more
                    // happens.
                    if (ctx.showMemberDialog("\u6703\u54e1\u624d\u80fd\u4f7f\u7528\u6b64\u529f\u80fd")) {
                        int idx = app.pendingState;
                        ChatStickView current = ctx.pageManager.getSlot(idx);
                        // The toolbar's session is repointed to the pending slot before use, so
                        // later branches reading app.session see the same slot.
                        app.session = current;
                        if (current != null) {
                            current.playView.giftPanel.sendConfirmed();
                        }
                    }
                } else {
                    APP ctx = app.app;
                    ctx.runOnMainThread(0, "\u7cfb\u7d71\u672a\u9023\u7dda\u4e0d\u53ef\u4f7f\u7528\u6b64\u529f\u80fd");
                }
                return true;
            }
            // Ignores the touch and leaves it to the view.
            case 7: {
                return false;
            }
            // Microphone toggle. It shares the gates of mode 2 but clears the mic control's
            // loading state through finishMicLoading.
            case 8: {
                if (action != MotionEvent.ACTION_UP) {
                    return false;
                }
                AppConfig cfg = AppState.config;
                APP ctx = app.app;
                if (!ctx.currentActivity.checkLogin()) {
                    PlayToolbar.finishMicLoading(app);
                    return false;
                }
                OverlayView gate = ctx.navigator;
                if (gate != null && gate.state.equalsIgnoreCase("1")) {
                    ctx.navigator.hide();
                    return true;
                }
                if (APP.getCameraPermissionState() == 1) {
                    int micPerm = ContextCompat.checkSelfPermission(APP.getAppContext(), "android.permission.RECORD_AUDIO");
                    if ((micPerm != -1 ? (micPerm != 0 ? -100 : 1) : 0) == 1) {
                        if (ctx.pageManager.countFilledSlots() > 1) {
                            ctx.runOnMainThread(0, "\u907f\u514d\u8ff4\u97f3\u4e3b\u8acb\u95dc\u9589\u5176\u4ed6\u4e3b\u64ad\u5305\u5ec2\u624d\u80fd\u9023\u9ea5");
                            PlayToolbar.finishMicLoading(app);
                            return false;
                        }
                        if (ctx.lobbyView == null) {
                            cfg.region = "0";
                        }
                        if ((cfg.region.equalsIgnoreCase("1") || cfg.region.equalsIgnoreCase("9")) && (ctx.lobbyView.chatIndex != app.pendingState)) {
                            ctx.runOnMainThread(0, "\u8acb\u5148\u95dc\u9589\u5176\u4ed6\u76f4\u64ad\u9593\u958b\u64ad");
                            PlayToolbar.finishMicLoading(app);
                            return false;
                        }
                        boolean ready = app.ensurePaired();
                        if (!ready) {
                            PlayToolbar.finishMicLoading(app);
                            return false;
                        }
                        // Same connection check and messages as mode 2.
                        if (ctx.roomState != ZegoRoomState.CONNECTED) {
                            int retry = cfg.retryCount;
                            switch (retry) {
                                case 1:
                                    ctx.runOnMainThread(0, "\u7f51\u8def\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u8def\u662f\u5426\u7a33\u5b9a\u540e\u518d\u8bd5\u4e00\u6b21\u3002");
                                    break;
                                case 2:
                                    ctx.runOnMainThread(0, "\u7db2\u8def\u9023\u7dda\u7570\u5e38\uff0c\u8acb\u6aa2\u67e5\u60a8\u7684\u7db2\u8def\u662f\u5426\u7a69\u5b9a\u5f8c\u518d\u8a66\u4e00\u6b21\u3002");
                                    break;
                                default:
                                    ctx.runOnMainThread(0, "\u7db2\u8def\u9023\u7dda\u7570\u5e38\uff0c\u8acb\u6aa2\u67e5\u60a8\u7684\u7db2\u8def\u662f\u5426\u7a69\u5b9a\u5f8c\u518d\u8a66\u4e00\u6b21\u3002");
                                    break;
                            }
                            PlayToolbar.finishPlayLoading(app);
                            return false;
                        }
                        // Here an active publish is not stopped outright: the tap flips the
                        // microphone state, and the stop report goes out only in the case noted
                        // below.
                        if ((cfg.region.equalsIgnoreCase("1")) || (cfg.region.equalsIgnoreCase("9"))) {
                            View currentView = ctx.lobbyView;
                            if ((currentView != null) && (cfg.pointCount != 1)) {
                                currentView.setVisibility(View.INVISIBLE);
                            }
                            if (app.session.stickHelper.sayMode != 250) {
                                ctx.lobbyView.setVisibility(View.INVISIBLE);
                            }
                            // Flips viewMode between 0 and 1 (any value other than 1 becomes 1),
                            // then lets the PublishView apply it.
                            if (cfg.viewMode == 1) {
                                cfg.viewMode = 0;
                            } else {
                                cfg.viewMode = 1;
                            }
                            PublishView pub = ctx.lobbyView;
                            if (pub != null) {
                                pub.updateMicrophone();
                            }
                            // Only report the stream as stopped once both camera and microphone are off.
                            if ((cfg.sortOrder == 0) && (cfg.viewMode == 0)) {
                                cfg.region = "0";
                                HashMap msg = DrawableFactory.mapOf("P", "CHANGE_CAM_STAT_V1");
                                msg.put("AID", app.session.stickHelper.aid);
                                msg.put("UID", AppState.emptyRecord.key);
                                msg.put("ROOM", "0");
                                msg.put("STAT", "0");
                                msg.put("CAM", "0");
                                msg.put("MIC", "1");
                                msg.put("CAM_STAT", "0");
                                msg.put("MIC_STAT", "1");
                                if (cfg.nickname.equalsIgnoreCase("APP3")) {
                                    msg.put("MX", "3");
                                } else if (cfg.nickname.equalsIgnoreCase("APP4")) {
                                    msg.put("MX", "4");
                                } else {
                                    msg.put("MX", "3");
                                }
                                app.session.stickHelper.sendMap(msg);
                            }
                        } else {
                            // From idle this path sets sortOrder 0 and viewMode 1, and the report
                            // below carries CAM "0".
                            app.micLoading = true;
                            app.micButton.setVisibility(View.INVISIBLE);
                            app.micProgress.setVisibility(View.VISIBLE);
                            // Same ten-second delayed DialogRunnable as in mode 2, but with
                            // argument 1.
                            new Handler().postDelayed(new DialogRunnable(app, 1), 10000L);
                            cfg.sortOrder = 0;
                            cfg.viewMode = 1;
                            PublishView lobby = ctx.lobbyView;
                            if (lobby == null) {
                                ctx.lobbyView = new PublishView(ctx.currentActivity);
                                ctx.lobbyView.setLayoutParams(new AbsoluteLayoutParams(-1, -1, 0, 0));
                                ctx.lobbyView.bindRoom(app.pendingState);
                                ctx.lobbyView.refreshPublishState();
                                app.session.playView.topView.videoView.addView(ctx.lobbyView);
                            } else if (lobby.isPublishing) {
                                lobby.stopPublish();
                                return false;
                            }
                            lobby = ctx.lobbyView;
                            if (lobby != null) {
                                lobby.updateMicrophone();
                                ctx.lobbyView.updateWatermark();
                            }
                            cfg.region = "1";
                            HashMap msg = DrawableFactory.mapOf("P", "CHANGE_CAM_STAT_V1");
                            msg.put("AID", app.session.stickHelper.aid);
                            msg.put("UID", AppState.emptyRecord.key);
                            msg.put("ROOM", "0");
                            msg.put("STAT", "9");
                            // CAM "0" is the only field that differs from the start report of mode
                            // 2.
                            msg.put("CAM", "0");
                            msg.put("MIC", "1");
                            msg.put("CAM_STAT", "9");
                            msg.put("MIC_STAT", "1");
                            if (cfg.nickname.equalsIgnoreCase("APP3")) {
                                msg.put("MX", "3");
                            } else if (cfg.nickname.equalsIgnoreCase("APP4")) {
                                msg.put("MX", "4");
                            } else {
                                msg.put("MX", "3");
                            }
                            app.session.stickHelper.sendMap(msg);
                        }
                        if ((cfg.region.equalsIgnoreCase("1")) || (cfg.region.equalsIgnoreCase("9"))) {
                            ctx.lobbyView.setVisibility(View.VISIBLE);
                        } else {
                            ctx.lobbyView.setVisibility(View.INVISIBLE);
                        }
                        app.updatePlayIcon();
                        app.updateMicIcon();
                        return false;
                    }
                }
                // Same combined permission request as mode 2, with request code 5.
                ActivityCompat.requestPermissions(ctx.currentActivity, new String[]{
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO"
                }, 5);
                return false;
            }
            // Flips tier between 0 and 1 (any value other than 1 becomes 1) and re-lays out the
            // pending slot so the change shows.
            case 9: {
                if (action != MotionEvent.ACTION_UP) {
                    return false;
                }
                APP ctx = app.app;
                AppConfig cfg = AppState.config;
                if (cfg.tier == 1) {
                    cfg.tier = 0;
                } else {
                    cfg.tier = 1;
                }
                ctx.pageManager.layoutSlot(app.pendingState);
                return false;
            }
            // Opens the stream control panel, or the info panel when the user key is empty.
            case 10: {
                if (action != MotionEvent.ACTION_UP) {
                    return false;
                }
                // An empty UID key in AppState.emptyRecord sends the tap to the info panel
                // instead.
                boolean noUser = AppState.emptyRecord.key.equalsIgnoreCase("");
                APP ctx = app.app;
                if (noUser) {
                    ctx.infoPanel.show();
                } else {
                    // These checks run only when sayMode is not 250. More than one filled slot
                    // ends the tap, while the message shown with debug off lets the tap go on.
                    if (app.session.stickHelper.sayMode != 250) {
                        ctx.pageManager.countFilledSlots();
                        if (ctx.pageManager.countFilledSlots() > 1) {
                            ctx.runOnMainThread(0, "\u907f\u514d\u8ff4\u97f3\u4e3b\u8acb\u95dc\u9589\u5176\u4ed6\u4e3b\u64ad\u5305\u5ec2\u624d\u80fd\u9023\u9ea5");
                            return false;
                        }
                        if (!AppState.config.debug) {
                            ctx.runOnMainThread(0, "\u9ea5\u514b\u98a8\u95dc\u9589~\u907f\u514d\u8ff4\u97f3\u4f7f\u7528\u8033\u6a5f\u624d\u80fd\u958b\u555f\u9ea5\u514b\u98a8");
                        }
                    }
                    // As in mode 2, clearing region without a PublishView keeps the next test from
                    // reading lobbyView.chatIndex. Here a mismatch only shows a message and does
                    // not stop the panel from opening.
                    if (ctx.lobbyView == null) {
                        AppState.config.region = "0";
                    }
                    AppConfig config0 = AppState.config;
                    if ((config0.region.equalsIgnoreCase("1") || config0.region.equalsIgnoreCase("9")) && (ctx.lobbyView.chatIndex != app.pendingState)) {
                        ctx.runOnMainThread(0, "\u8acb\u5148\u95dc\u9589\u5176\u4ed6\u76f4\u64ad\u9593\u958b\u64ad");
                    }
                    // The panel is created once with zero-size layout params and added to the
                    // session's play view. Its streamIndex and currentRoom are set only at
                    // creation, so later taps reuse the slot bound on the first tap.
                    if (ctx.contentView == null) {
                        ctx.contentView = new StreamControlView(app.getContext());
                        ctx.contentView.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
                        app.session.playView.addView(ctx.contentView);
                        StreamControlView stream = ctx.contentView;
                        int idx = stream.streamIndex = app.pendingState;
                        stream.currentRoom = stream.app.pageManager.getSlot(idx);
                    }
                    ctx.contentView.showPanel();
                }
                return false;
            }
            // Opens the chat input. It consumes every event and, on lift, needs a connection, a
            // true showMemberDialog result and canSendMessage.
            case 11: {
                if (action != MotionEvent.ACTION_UP) {
                    return true;
                }
                if (app.session.stickHelper.isConnected()) {
                    APP ctx = app.app;
                    if (ctx.showMemberDialog("\u6703\u54e1\u624d\u80fd\u767c\u8a00")) {
                        if (app.canSendMessage()) {
                            int idx = app.pendingState;
                            ChatStickView current = ctx.pageManager.getSlot(idx);
                            app.session = current;
                            if (current != null) {
                                current.playView.inputBar.showInputKeyboard();
                            }
                        }
                    }
                } else {
                    APP ctx = app.app;
                    ctx.runOnMainThread(0, "\u7cfb\u7d71\u672a\u9023\u7dda\u4e0d\u53ef\u767c\u8a00");
                }
                return true;
            }
            // Shows the chat overlay panel for the pending slot, creating it once and caching it
            // on the APP object as layoutHolder.
            case 12: {
                if (action != MotionEvent.ACTION_UP) {
                    return false;
                }
                APP ctx = app.app;
                if (ctx.layoutHolder == null) {
                    ctx.layoutHolder = new ChatOverlayPanel(app.getContext());
                }
                ChatOverlayPanel overlay = app.app.layoutHolder;
                // Rebinds the cached panel to the current pendingState slot on every tap, then
                // syncs its two checks from that slot.
                int idx = overlay.pendingIndex = app.pendingState;
                overlay.playState = overlay.app.pageManager.getSlot(idx);
                overlay.syncSpeakCheck();
                overlay.syncContinuousCheck();
                ChatStickView curView = overlay.app.pageManager.getActiveSlot();
                if (curView != null) {
                    // A view may belong to only one parent, and addView throws if it already has
                    // one, so the panel is detached before it moves into the active slot's play
                    // view.
                    if (overlay.getParent() != null && overlay.getParent() instanceof ViewGroup) {
                        ((ViewGroup) overlay.getParent()).removeView(overlay);
                    }
                    curView.playView.addView(overlay);
                    // offsetY is set before layoutViews so the layout pass uses it.
                    overlay.offsetY = 1;
                    overlay.layoutViews();
                    overlay.bringToFront();
                    overlay.setVisibility(View.VISIBLE);
                    // Slide the panel up from below.
                    Animation anim = new TranslateAnimation(0.0F, 0.0F, overlay.panelHeight, 0.0F);
                    // The animation starts the inner panel panelHeight pixels below its resting
                    // place and moves it to 0 over 300 ms; AnimationEndListener with argument 0
                    // receives its end.
                    anim.setAnimationListener(new AnimationEndListener(overlay, 0));
                    anim.setDuration(300L);
                    overlay.panel.startAnimation(anim);
                }
                return false;
            }
            // Packs the pending slot's number and caption with the user key and config fid into a
            // Bundle, and hands a SHARE_ACTION intent to IntentFactory.send; ERR and AID go out
            // empty.
            case 13: {
                if (action != MotionEvent.ACTION_UP) {
                    return false;
                }
                Bundle data = new Bundle();
                int chatIdx = app.pendingState;
                data.putInt("CHATNU", chatIdx);
                data.putString("STAT", "SHARE_ACTION");
                data.putString("ERR", "");
                APP ctx = app.app;
                data.putString("MID", ctx.pageManager.getSlot(app.pendingState).caption);
                data.putString("AID", "");
                data.putString("UID", AppState.emptyRecord.key);
                data.putString("FID", AppState.config.fid);
                Intent broadcast = new Intent("SHARE_ACTION");
                broadcast.putExtras(data);
                IntentFactory.send(ctx, broadcast);
                return false;
            }
            // Same gates as mode 11. When the pending slot exists, it sets the shared config flags
            // and sends a STICK_ICON_ACTION intent built by IntentFactory.create.
            case 14: {
                if (action != MotionEvent.ACTION_UP) {
                    return true;
                }
                if (app.session.stickHelper.isConnected()) {
                    APP ctx = app.app;
                    if (ctx.showMemberDialog("\u6703\u54e1\u624d\u80fd\u767c\u8a00")) {
                        if (app.canSendMessage()) {
                            int idx = app.pendingState;
                            app.session = ctx.pageManager.getSlot(idx);
                            if (app.session != null) {
                                AppConfig cfg = AppState.config;
                                cfg.dailyLimit = "1";
                                // Setting flagB to TRUE makes the default branch's condition
                                // false, so after this runs the default mode no longer resets the
                                // top view.
                                cfg.flagB = Boolean.TRUE;
                                Bundle bundle = new Bundle();
                                int chatIdx = app.pendingState;
                                bundle.putInt("CHATNU", chatIdx);
                                bundle.putString("STAT", "STICK_ICON_ACTION");
                                bundle.putString("ERR", "");
                                IntentFactory.send(ctx, IntentFactory.create("STICK_ICON_ACTION", bundle));
                            }
                        }
                    }
                } else {
                    APP ctx = app.app;
                    ctx.runOnMainThread(0, "\u7cfb\u7d71\u672a\u9023\u7dda\u4e0d\u53ef\u767c\u8a00");
                }
                return true;
            }
            // Flips pageSize between 0 and 1 (any value other than 1 becomes 1) and lets the
            // PublishView apply the camera change.
            case 15: {
                if (action != MotionEvent.ACTION_UP) {
                    return false;
                }
                APP ctx = app.app;
                AppConfig cfg = AppState.config;
                if (cfg.pageSize == 1) {
                    cfg.pageSize = 0;
                } else {
                    cfg.pageSize = 1;
                }
                PublishView pub = ctx.lobbyView;
                if (pub != null) {
                    pub.updateCamera();
                }
                int camMode = cfg.pageSize;
                Drawable icon;
                switch (camMode) {
                    case -1: {
                        icon = ContextCompat.getDrawable(app.getContext(), R.drawable.v_front_camera_b);
                        break;
                    }
                    case 0: {
                        icon = ContextCompat.getDrawable(app.getContext(), R.drawable.v_front_camera_b);
                        break;
                    }
                    default: {
                        icon = ContextCompat.getDrawable(app.getContext(), R.drawable.v_front_camera_b);
                        break;
                    }
                }
                float screenDensity = APP.density;
                // The icon is drawn at 24 density-independent pixels: at a density of 3.0 that is
                // 72 by 72 pixels. setBounds is needed because setCompoundDrawables uses the
                // drawable's bounds as given.
                int iconSize = (int) (screenDensity * 24.0F);
                icon.setBounds(0, 0, iconSize, iconSize);
                app.frontCamButton.setCompoundDrawables(icon, null, null, null);
                // Live mode 4 always hides the camera-switch button. Otherwise it shows only
                // while a video stream is live (sortOrder 1).
                if (app.session.stickHelper.liveMode == 4) {
                    app.frontCamButton.setVisibility(View.INVISIBLE);
                } else {
                    // Outside live mode 4, the button also requires region "1" or "9"; with any
                    // other region it stays hidden whatever sortOrder holds.
                    if ((cfg.region.equalsIgnoreCase("1")) || (cfg.region.equalsIgnoreCase("9"))) {
                        if (cfg.sortOrder == 1) {
                            app.frontCamButton.setVisibility(View.VISIBLE);
                        } else {
                            app.frontCamButton.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        app.frontCamButton.setVisibility(View.INVISIBLE);
                    }
                }
                return false;
            }
            // Handles mode 16 and any other value without a case. On lift it resets the pending
            // slot's top view to mode 0, only when flagB, debug and verified are all false.
            default: {
                if (action != MotionEvent.ACTION_UP) {
                    return false;
                }
                APP ctx = app.app;
                AppConfig cfg = AppState.config;
                if ((!cfg.flagB) && (!cfg.debug) && (!cfg.verified)) {
                    int idx = app.pendingState;
                    ctx.pageManager.getSlot(idx).playView.topView.setMode(0);
                }
                return false;
            }
        }
    }
}
