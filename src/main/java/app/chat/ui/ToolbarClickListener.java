/*
 * Dispatches taps on the StreamControlView toolbar by action code, mostly by flipping a field of
 * the shared AppState.config, saving it with saveIntPref where needed, and calling the panel's
 * matching update method so its controls show the new value. Several codes reach app-wide views
 * held on APP: the PublishView in lobbyView, the TranslatePanel in bottomBar and the OverlayView
 * in navigator, each created on first use and added to the current activity's root layout. Codes 8
 * and 9 also send a reload request through workerFirst when the room is connected, and code 14
 * sends a camera-state request through the room's stickHelper.
 */
package app.chat.ui;

import android.view.View;

import com.chat.uuchat.R;
import com.faceunity.nama.ui.BeautyControlView;

import java.util.HashMap;

import app.chatui.ChatStickView;
import app.chatui.DrawableFactory;
import app.chatui.TranslatePanel;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.ui.AbsoluteLayoutParams;
import beauty.FilterAdapter;
import beauty.FilterState;
import beauty.FilterItem;
import module.ModuleManager;
import app.sdk.IntentFactory;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.LOADING;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; codes 10 and 13, like any code not listed in the switch, take the
     * default branch.
     */
    public final int action;
    public final StreamControlView owner;

    public ToolbarClickListener(StreamControlView owner, int actionCode) {
        this.action = actionCode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        StreamControlView panel = this.owner;
        switch(this.action) {
            case 0: {
                AppConfig appConfig = AppState.config;
                int pageSize = appConfig.pageSize;
                panel.getClass();
                // Toggle: 1 becomes 0, and any other value, including -1, becomes 1.
                if (appConfig.pageSize == 1) {
                    appConfig.pageSize = 0;
                } else {
                    appConfig.pageSize = 1;
                }

                // The shared PublishView, if one exists, updates its camera first; the panel then
                // updates its own camera control.
                PublishView lobby = panel.app.lobbyView;
                if (lobby != null) {
                    lobby.updateCamera();
                }

                panel.updateCameraState();
                // pageIndex follows the new pageSize: 1 gives 1, while 0 or -1 gives -1; for
                // example, switching pageSize from 1 to 0 sets pageIndex to -1 before
                // updateFlashState runs.
                int pageIndex = appConfig.pageIndex;
                int newPageSize = appConfig.pageSize;
                if (newPageSize == -1) {
                    appConfig.pageIndex = -1;
                } else if (newPageSize == 1) {
                    appConfig.pageIndex = 1;
                } else {
                    appConfig.pageIndex = -1;
                }

                panel.updateFlashState();
                return;
            }
            case 1: {
                panel.getClass();
                AppConfig appConfig = AppState.config;
                // The clicked view must carry an Integer tag: a missing tag makes intValue throw
                // NullPointerException, and a tag of another type throws ClassCastException.
                appConfig.timeoutSec = ((Integer)v.getTag()).intValue();
                APP app = panel.app;
                PublishView lobby = app.lobbyView;
                if (lobby != null) {
                    appConfig.channelTag.equalsIgnoreCase("LA");
                }

                // The value is saved under its preference key before the filter button backgrounds
                // are repainted.
                app.saveIntPref(appConfig.timeoutSec, "Model.APP.PUBLISH_SKINLEVEL");
                panel.updateFilterBackgrounds();
                return;
            }
            case 2: {
                panel.getClass();
                APP app = panel.app;
                TranslatePanel bottomBar = app.bottomBar;
                // The TranslatePanel is built once, stored in app.bottomBar and added to the
                // activity root with zero-size absolute params; later taps reuse it and only call
                // show.
                if (bottomBar == null) {
                    bottomBar = new TranslatePanel(app.currentActivity);
                    app.bottomBar = bottomBar;
                    bottomBar.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
                    app.currentActivity.rootLayout.addView(app.bottomBar);
                }
                bottomBar.show(null);
                return;
            }
            case 3: {
                APP app2 = panel.app;
                AppState appState = app2.config;
                AppConfig appConfig = AppState.config;
                // Steps by 2 and wraps past 21 back to 13: 13, 15, 17, 19, 21, then 23 exceeds 21
                // and resets to 13; an even start such as 14 runs 16, 18, 20, 22 before resetting
                // to 13.
                if((appConfig.heartbeatSec+=2)>21) {
                    appConfig.heartbeatSec=13;
                }

                // The chat view for this panel's stream is looked up in pageManager; when none is
                // found the value is still changed and saved, but nothing is redrawn.
                ChatStickView roomView = app2.pageManager.getSlot(panel.streamIndex);
                if (roomView != null) {
                    panel.updateTextSizeState();
                    // notifyDataSetChanged makes the chat list rebind its rows with the new
                    // setting.
                    roomView.playView.chatList.adapter.notifyDataSetChanged();
                }
                int fontSize = appConfig.heartbeatSec;
                panel.app.saveIntPref(fontSize, "Model.APP.CHAT_S_FONTSIZE");
                return;
            }
            case 4: {
                APP app3 = panel.app;
                AppState appState2 = app3.config;
                AppConfig appConfig2 = AppState.config;
                int fontSize = appConfig2.heartbeatSec;
                // Toggle: any positive value becomes 0, and 0 or a negative value becomes 1.
                if(appConfig2.pollSec > 0) {
                    appConfig2.pollSec = 0;
                }
                else {
                    appConfig2.pollSec = 1;
                }

                panel.updateTextBgState();
                // The chat list is reached through currentRoom without a lookup, so currentRoom
                // and its play view must already be set.
                panel.currentRoom.playView.chatList.adapter.notifyDataSetChanged();
                int alpha = appConfig2.pollSec;
                panel.app.saveIntPref(alpha, "Model.APP.CHAT_S_ALPHA");
                return;
            }
            case 5: {
                panel.getClass();
                APP app4 = panel.app;
                PublishView lobby = app4.lobbyView;
                // Cases 5 to 7 do nothing unless the shared PublishView exists; each then creates
                // the navigator OverlayView on first use, adds it to the root layout and sizes it
                // to the activity's layoutWidth by layoutHeight.
                if (lobby != null) {
                    OverlayView nav = app4.navigator;
                    if (nav == null) {
                        nav = new OverlayView(app4.currentActivity);
                        app4.navigator = nav;
                        app4.currentActivity.rootLayout.addView(nav);
                        // Reads back the field just assigned, so the sizing below applies to the
                        // stored navigator.
                        nav = app4.navigator;
                        LOADING loading = app4.currentActivity;
                        nav.setBounds(0, 0, loading.layoutWidth, loading.layoutHeight);
                    }

                    ModuleManager moduleManager = app4.serviceHelper;
                    // When a module manager exists it is passed to the progress view on every
                    // open, not only when the overlay is created.
                    if (moduleManager != null) {
                        app4.navigator.progressView.setModuleManager(moduleManager);
                    }

                    // The toolbar panel is hidden and the navigator shown before the beauty
                    // controls inside it are driven.
                    panel.hidePanel();
                    app4.navigator.show();
                    BeautyControlView bottomSheet = app4.navigator.progressView.alertView;
                    bottomSheet.b();
                }
                return;
            }
            case 6: {
                panel.getClass();
                APP app5 = panel.app;
                PublishView lobby = app5.lobbyView;
                if (lobby != null) {
                    OverlayView overlay = app5.navigator;
                    if (overlay == null) {
                        overlay = new OverlayView(app5.currentActivity);
                        app5.navigator = overlay;
                        app5.currentActivity.rootLayout.addView(overlay);
                        overlay = app5.navigator;
                        LOADING loading = app5.currentActivity;
                        overlay.setBounds(0, 0, loading.layoutWidth, loading.layoutHeight);
                    }

                    ModuleManager moduleManager = app5.serviceHelper;
                    if (moduleManager != null) {
                        app5.navigator.progressView.setModuleManager(moduleManager);
                    }

                    panel.hidePanel();
                    app5.navigator.show();
                    BeautyControlView category = app5.navigator.progressView.alertView;
                    // Same opening steps as the previous case, after which the beauty controls are
                    // pointed at the face shape radio button.
                    category.j.b(R.id.beauty_radio_face_shape);
                    category.i(R.id.beauty_radio_face_shape);
                    category.l(category.m.getCheckedBeautyBoxId());
                    category.getResources().getDimension(R.dimen.x1);
                    // The dimension resource is read in pixels and truncated to int before it is
                    // passed on.
                    category.f((int) category.getResources().getDimension(R.dimen.x268));
                    category.s = true;
                }
                return;
            }
            case 7: {
                panel.getClass();
                APP app6 = panel.app;
                PublishView lobby = app6.lobbyView;
                if (lobby != null) {
                    OverlayView overlay = app6.navigator;
                    if (overlay == null) {
                        overlay = new OverlayView(app6.currentActivity);
                        app6.navigator = overlay;
                        app6.currentActivity.rootLayout.addView(overlay);
                        overlay = app6.navigator;
                        LOADING loading = app6.currentActivity;
                        overlay.setBounds(0, 0, loading.layoutWidth, loading.layoutHeight);
                    }

                    ModuleManager moduleManager = app6.serviceHelper;
                    if (moduleManager != null) {
                        app6.navigator.progressView.setModuleManager(moduleManager);
                    }

                    panel.hidePanel();
                    app6.navigator.show();
                    BeautyControlView beautyView = app6.navigator.progressView.alertView;
                    // This variant targets the filter radio button and lines the filter list up
                    // with FilterState.selectedFilter.
                    beautyView.j.b(R.id.beauty_radio_filter);
                    beautyView.i(R.id.beauty_radio_filter);
                    FilterAdapter filterAdapter = beautyView.q;
                    FilterItem currentFilter = FilterState.selectedFilter;
                    BeautyControlView adapterOwner = filterAdapter.controlView;
                    // The position of the selected filter is stored on the adapter's owning
                    // control view before refresh redraws the filter list.
                    adapterOwner.u_3 = adapterOwner.t.indexOf(currentFilter);
                    beautyView.q.refresh();
                    beautyView.getResources().getDimension(R.dimen.x1);
                    beautyView.f((int) beautyView.getResources().getDimension(R.dimen.x268));
                    beautyView.s = true;
                }
                return;
            }
            case 8: {
                panel.getClass();
                AppConfig appConfig3 = AppState.config;
                // When region is "9", a message is posted through runOnMainThread; retryCount 1
                // selects the simplified-script text, and any other value the traditional-script
                // text.
                boolean cameraBusy = appConfig3.region.equalsIgnoreCase("9");
                APP app7 = panel.app;
                if (cameraBusy) {
                    int language = appConfig3.retryCount;
                    if (language != 1) {
                        if (language != 2) {
                            app7.runOnMainThread(0, "請先停止視訊才能設定");
                        } else {
                            app7.runOnMainThread(0, "請先停止視訊才能設定");
                        }
                    } else {
                        app7.runOnMainThread(0, "请先停止视讯才能设定");
                    }
                }

                // Toggle: 1 becomes 0 and any other value becomes 1; the watermark and beauty
                // controls are refreshed afterwards.
                if (appConfig3.sortOrder == 1) {
                    appConfig3.sortOrder = 0;
                } else {
                    appConfig3.sortOrder = 1;
                }

                PublishView lobbyView = app7.lobbyView;
                if (lobbyView != null) {
                    lobbyView.updateWatermark();
                }

                panel.updateBeautyState();
                // The reload request goes out only when channelTag equals "LA", ignoring case, and
                // the room's stickHelper reports a connection.
                if (appConfig3.channelTag.equalsIgnoreCase("LA") && panel.currentRoom.stickHelper.isConnected()) {
                    HashMap<String, String> map = new HashMap<>();
                    // CHATNU comes from streamIndex via IntentFactory.putNumber; CAM carries the
                    // sortOrder just toggled and MIC carries viewMode, so one request holds both
                    // current values. Case 9 builds this same map, so any change to its keys must
                    // be made in both places.
                    IntentFactory.putNumber(new StringBuilder(""), panel.streamIndex, map, "CHATNU");
                    map.put("PUT", "A_RELOAD");
                    RoomInfo user = AppState.emptyRecord;
                    map.put("AID", user.key);
                    map.put("PASSWORD", user.category);
                    map.put("LTYPE", "A");
                    map.put("FCS_SVR", appConfig3.avatarUrl);
                    map.put("PAY1", appConfig3.packageName);
                    map.put("CAM", "" + appConfig3.sortOrder);
                    IntentFactory.putNumber(new StringBuilder(""), appConfig3.viewMode, map, "MIC");
                    map.put("FID", appConfig3.fid);
                    map.put("WEBID", appConfig3.userType);
                    map.put("OS", "ANDROID");
                    map.put("DID", app7.deviceId);
                    map.put("SYS_LANG", String.valueOf(appConfig3.retryCount));
                    map.put("VER", String.valueOf(appConfig3.versionCode));
                    app7.workerFirst.sendRequest(map);
                }
                return;
            }
            case 9: {
                panel.getClass();
                AppConfig appConfig4 = AppState.config;
                // Toggle: 1 becomes 0 and any other value becomes 1, after which the shared
                // PublishView and the panel's mic control update.
                if (appConfig4.viewMode == 1) {
                    appConfig4.viewMode = 0;
                } else {
                    appConfig4.viewMode = 1;
                }

                APP app8 = panel.app;
                PublishView lobbyView = app8.lobbyView;
                if (lobbyView != null) {
                    lobbyView.updateMicrophone();
                }

                panel.updateMicState();
                if (appConfig4.channelTag.equalsIgnoreCase("LA") && panel.currentRoom.stickHelper.isConnected()) {
                    // Same request as case 8, now carrying the new viewMode as MIC.
                    HashMap<String, String> map = new HashMap<>();
                    IntentFactory.putNumber(new StringBuilder(""), panel.streamIndex, map, "CHATNU");
                    map.put("PUT", "A_RELOAD");
                    RoomInfo user = AppState.emptyRecord;
                    map.put("AID", user.key);
                    map.put("PASSWORD", user.category);
                    map.put("LTYPE", "A");
                    map.put("FCS_SVR", appConfig4.avatarUrl);
                    map.put("PAY1", appConfig4.packageName);
                    map.put("CAM", "" + appConfig4.sortOrder);
                    IntentFactory.putNumber(new StringBuilder(""), appConfig4.viewMode, map, "MIC");
                    map.put("FID", appConfig4.fid);
                    map.put("WEBID", appConfig4.userType);
                    map.put("OS", "ANDROID");
                    map.put("DID", app8.deviceId);
                    map.put("SYS_LANG", String.valueOf(appConfig4.retryCount));
                    map.put("VER", String.valueOf(appConfig4.versionCode));
                    app8.workerFirst.sendRequest(map);
                }
                return;
            }
            case 11: {
                panel.getClass();
                // Only closes the toolbar panel.
                panel.hidePanel();
                return;
            }
            case 12: {
                panel.getClass();
                return;
            }
            case 14: {
                panel.getClass();
                APP app9 = panel.app;
                // Without a login the tap only hides the panel.
                if (!app9.currentActivity.checkLogin()) {
                    panel.hidePanel();
                } else {
                    AppConfig config = AppState.config;
                    // Because && binds tighter than ||, this goes ahead when region is neither "9"
                    // nor "1", or when the shared PublishView is already bound to this stream;
                    // otherwise the else branch posts a message.
                    if (!config.region.equalsIgnoreCase("9") && (!config.region.equalsIgnoreCase("1")) || app9.lobbyView.chatIndex == panel.streamIndex) {
                        String mx = "0";
                        // MX is "3" for nickname APP3, "4" for APP4 and "0" for anything else,
                        // compared without regard to case.
                        if (config.nickname.equalsIgnoreCase("APP3")) {
                            mx = "3";
                        } else if (config.nickname.equalsIgnoreCase("APP4")) {
                            mx = "4";
                        }

                        // The PublishView is made on first use, bound to this stream, attached to
                        // the room's video view and brought to the front so it draws above the
                        // video; it is refreshed again only when it is not publishing.
                        if (app9.lobbyView == null) {
                            app9.lobbyView = new PublishView(panel.getContext());
                            app9.lobbyView.refreshPublishState();
                        }

                        app9.lobbyView.bindRoom(panel.streamIndex);
                        app9.lobbyView.attachTo(panel.currentRoom.playView.topView.videoView);
                        panel.currentRoom.playView.topView.videoView.bringChildToFront(app9.lobbyView);
                        if (!app9.lobbyView.isPublishing) {
                            app9.lobbyView.refreshPublishState();
                        }

                        String regionCode = config.region;
                        // The view is hidden when region is neither "1" nor "9", and also whenever
                        // the room's sayMode is not 250.
                        if (app9.lobbyView != null && (!regionCode.equalsIgnoreCase("1") && !config.region.equalsIgnoreCase("9"))) {
                            app9.lobbyView.setVisibility(View.INVISIBLE);
                        }

                        if (panel.currentRoom.stickHelper.sayMode != 250) {
                            app9.lobbyView.setVisibility(View.INVISIBLE);
                        }

                        // When region is neither "1" nor "9", an active publish is stopped and the
                        // method returns without sending a request or updating the join button;
                        // otherwise region becomes "1" and a request with STAT and CAM_STAT "9" is
                        // sent.
                        if (!config.region.equalsIgnoreCase("1") && !config.region.equalsIgnoreCase("9")) {
                            if (app9.lobbyView.isPublishing) {
                                app9.lobbyView.stopPublish();
                                return;
                            }

                            config.region = "1";
                            HashMap<String, String> request = DrawableFactory.mapOf("P", "CHANGE_CAM_STAT_V1");
                            request.put("AID", panel.currentRoom.stickHelper.aid);
                            request.put("UID", AppState.emptyRecord.key);
                            request.put("ROOM", "0");
                            request.put("STAT", "9");
                            request.put("CAM", "1");
                            request.put("MIC", "1");
                            request.put("CAM_STAT", "9");
                            request.put("MIC_STAT", "1");
                            request.put("MX", mx);
                            panel.currentRoom.stickHelper.sendMap(request);
                        } else {
                            // A region of "1" or "9" is reset to "0" and the same request goes out
                            // with STAT and CAM_STAT "0"; for example, region "1" becomes "0".
                            config.region = "0";
                            HashMap<String, String> request = DrawableFactory.mapOf("P", "CHANGE_CAM_STAT_V1");
                            request.put("AID", panel.currentRoom.stickHelper.aid);
                            request.put("UID", AppState.emptyRecord.key);
                            request.put("ROOM", "0");
                            request.put("STAT", "0");
                            request.put("CAM", "1");
                            request.put("MIC", "1");
                            request.put("CAM_STAT", "0");
                            request.put("MIC_STAT", "1");
                            request.put("MX", mx);
                            panel.currentRoom.stickHelper.sendMap(request);
                        }

                        // Runs after either request so the join button matches the new region.
                        panel.updateJoinButton();
                    } else {
                        // Same language choice as case 8: retryCount 1 picks the simplified-script
                        // text.
                        int langCode = config.retryCount;
                        if (langCode != 1) {
                            if (langCode != 2) {
                                app9.runOnMainThread(0, "請先關閉其他直播間開播");
                            } else {
                                app9.runOnMainThread(0, "請先關閉其他直播間開播");
                            }
                        } else {
                            app9.runOnMainThread(0, "请先关闭其他包厢开播");
                        }
                    }
                }
                return;
            }
            default: {
                AppConfig appConfig5 = AppState.config;
                int pageIndex2 = appConfig5.pageIndex;
                panel.getClass();
                // Toggle: 1 becomes 0 and any other value, including -1, becomes 1, followed by a
                // refresh of the flash control.
                if (appConfig5.pageIndex == 1) {
                    appConfig5.pageIndex = 0;
                } else {
                    appConfig5.pageIndex = 1;
                }

                PublishView lobby = panel.app.lobbyView;
                if (lobby != null) {
                    AppState appState5 = lobby.app.config;
                    int pageIndex3 = appConfig5.pageIndex;
                }

                panel.updateFlashState();
                return;
            }
        }
    }
}
