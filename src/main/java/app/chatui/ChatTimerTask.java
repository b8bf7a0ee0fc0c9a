/*
 * Runs one periodic job chosen by kind: a chat connection watchdog, a per-second status counter,
 * bandwidth statistics for a playback panel, a publish-state report, a loading-screen heartbeat,
 * or a load timeout for one of several web panels. Each run casts target to the class its kind
 * expects and works on that owner's fields. Several branches cancel the owner's Timer and schedule
 * a fresh task of the same kind, so the delay passed to schedule becomes the tick interval and the
 * long period never matters. Timeout kinds instead post UI work to the owner's Handler and keep a
 * retry count on the owner. Any kind without a case, including the 11 the watchdog schedules for
 * itself, runs checkConnection.
 */
package app.chatui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.account2.PayWebPanel;
import app.account2.StopLoadingRunnable;
import app.account2.ActionRunnable;
import app.account2.UserProfileView;
import app.account2.WebActionTask;
import app.sdk.IntentFactory;
import app.broadcast.TaskRunner;
import app.chat.ui.NetworkStatTask;
import app.chat.ui.LiveOverlayView;
import app.chat.ui.PublishView;
import app.chat2.ChatClient;
import app.measure.TaskRunnable;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.ui2.DialogRunnable;
import app.ui2.UrlActionRunnable;
import app.ui2.WebControlRunnable;
import app.ui2.WebOverlayView;
import app.ui2.ServerActionTask;
import app.ui2.WebPageView;
import app.ui2.WebPanelTimeoutTask;
import app.ui2.WebPanelView;
import websocket.ConnectionMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._PLAY.U_PLAY_TOP_VIDEO4;
import tv.solvolor.J1._VIEW.LOADING;

/**
 * A single TimerTask subclass serves every owner, so kind and target must be paired by the caller;
 * nothing checks the pairing until run casts target.
 */
public final class ChatTimerTask extends TimerTask {
    // selects the type of target and the job this task runs
    public int kind;
    /**
     * The owner this task reads and updates; a target whose class does not match the kind's case
     * fails with ClassCastException inside run, on the Timer thread.
     */
    public final Object target;
    /**
     * Kind 1 drives the per-second status counter on the controller.
     */
    public ChatTimerTask(ChatController holder) {
        this(1, holder);
    }
    /**
     * Kind 9 drives the loading-screen heartbeat.
     */
    public ChatTimerTask(LOADING loading) {
        this(9, loading);
    }
    /**
     * General form used by owners and by run itself when it reschedules the same kind.
     */
    public ChatTimerTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Watchdog for the chat client in target: it sends enter or reload requests, polls the socket,
     * counts failures, broadcasts disconnects, and reschedules itself six seconds later unless it
     * returned early.
     */
    private void checkConnection() {
        ChatClient chatClient = (ChatClient) target;
        // Clears the client's own timer first; a new one is created at the end of the method, so
        // an early return leaves the watchdog stopped.
        if (chatClient.reconnectTimer != null) {
            chatClient.reconnectTimer.cancel();
            chatClient.reconnectTimer = null;
        }
        // With no aid set, the method returns before rescheduling, so the watchdog stops until
        // something else starts it again.
        if (chatClient.aid.equalsIgnoreCase("")) {
            return;
        }
        if (chatClient.connectState == 1) {
            RoomInfo channel2 = AppState.emptyRecord;
            if (channel2.key.equalsIgnoreCase(chatClient.aid)) {
                // Seconds since the last event, for example now 1,000,400 and lastEventTime
                // 1,000,000 give 400, which exceeds the 300 limit below.
                int idleSeconds = (int) (System.currentTimeMillis() / 1000 - chatClient.lastEventTime);
                // For viewCount 2 or 3 the timestamp is refreshed every tick, so the idle limit
                // can never trip in those modes.
                if (chatClient.viewCount == 2 || chatClient.viewCount == 3) {
                    chatClient.lastEventTime = System.currentTimeMillis() / 1000;
                }
                // nothing received for five minutes: drop the connection
                if (idleSeconds > 300) {
                    if (chatClient.viewCount != 2 && chatClient.viewCount != 3) {
                        if (chatClient.reconnectTimer != null) {
                            chatClient.reconnectTimer.cancel();
                            chatClient.reconnectTimer = null;
                        }
                        chatClient.reset();
                        Bundle bundle = new Bundle();
                        bundle.putString("STAT", "DISCONNECT_ACTION");
                        bundle.putString("ERR", "");
                        Intent intent = IntentFactory.create("DISCONNECT_ACTION", bundle);
                        IntentFactory.send(chatClient.app, intent);
                        // The dialog is posted to the client's Handler because this code runs on
                        // the Timer thread; the return skips rescheduling, which ends the watchdog
                        // after a timeout disconnect.
                        chatClient.handler.post(new DialogRunnable(3, this));
                        return;
                    }
                }
                AppConfig currentChannel = AppState.config;
                if (currentChannel.channelTag.equalsIgnoreCase("LA") && chatClient.connectState == 1) {
                    // promptCount cycles 0, 1, 2: the first two ticks only increment it, and the
                    // third sends A_RELOAD and resets it to 0, so the reload goes out every third
                    // tick while connected.
                    int dialogState = chatClient.promptCount;
                    if (dialogState > 1) {
                        chatClient.promptCount = 0;
                        // The reload request carries the room number, owner credentials and device
                        // and config values, and goes out through workerFirst.
                        HashMap params = new HashMap<>();
                        IntentFactory.putNumber(new StringBuilder(""), chatClient.roomId, params, "CHATNU");
                        params.put("PUT", "A_RELOAD");
                        params.put("AID", channel2.key);
                        params.put("PASSWORD", channel2.category);
                        params.put("LTYPE", "A");
                        params.put("FCS_SVR", currentChannel.avatarUrl);
                        params.put("PAY1", currentChannel.packageName);
                        params.put("CAM", "" + currentChannel.sortOrder);
                        IntentFactory.putNumber(new StringBuilder(""), currentChannel.viewMode, params, "MIC");
                        params.put("FID", currentChannel.fid);
                        params.put("WEBID", currentChannel.userType);
                        params.put("OS", "ANDROID");
                        params.put("DID", chatClient.app.deviceId);
                        params.put("SYS_LANG", String.valueOf(currentChannel.retryCount));
                        params.put("VER", String.valueOf(currentChannel.versionCode));
                        chatClient.app.workerFirst.sendRequest(params);
                    } else {
                        chatClient.promptCount = dialogState + 1;
                    }
                }
            }
        }
        // Read again here because reset may have changed the state during the idle check above.
        int connectionState = chatClient.connectState;
        // Any state other than 1 or -999 means the client is not in the room, so an enter request
        // is sent again on every tick.
        if (connectionState != 1 && connectionState != -999) {
            RoomInfo currentChannel = AppState.emptyRecord;
            // When the client's aid matches the logged-in record's key, the owner login (LTYPE A)
            // is used; otherwise a user login (LTYPE U) that sends both the room aid and the
            // user's own key.
            if (currentChannel.key.equalsIgnoreCase(chatClient.aid)) {
                AppConfig currentChannel2 = AppState.config;
                if (currentChannel2.channelTag.equalsIgnoreCase("LA")) {
                    chatClient.promptCount = 0;
                    HashMap params = new HashMap<>();
                    IntentFactory.putNumber(new StringBuilder(""), chatClient.roomId, params, "CHATNU");
                    params.put("PUT", "A_ENTER");
                    params.put("AID", currentChannel.key);
                    params.put("PASSWORD", currentChannel.category);
                    params.put("LTYPE", "A");
                    params.put("FCS_SVR", currentChannel2.avatarUrl);
                    params.put("PAY1", currentChannel2.packageName);
                    params.put("CAM", "" + currentChannel2.sortOrder);
                    IntentFactory.putNumber(new StringBuilder(""), currentChannel2.viewMode, params, "MIC");
                    params.put("FID", currentChannel2.fid);
                    params.put("WEBID", currentChannel2.userType);
                    params.put("OS", "ANDROID");
                    params.put("DID", chatClient.app.deviceId);
                    params.put("SYS_LANG", String.valueOf(currentChannel2.retryCount));
                    params.put("VER", String.valueOf(currentChannel2.versionCode));
                    chatClient.app.workerFirst.sendRequest(params);
                } else {
                    // For channel tags other than LA, the owner logon goes through
                    // mediaPlayer.sendLogon instead of a request map.
                    chatClient.app.mediaPlayer.sendLogon(chatClient.roomId, currentChannel.cover, currentChannel.category, "", "AID_LOGON", "ENTER", chatClient.aid, "A");
                }
            } else {
                AppConfig config3 = AppState.config;
                if (config3.channelTag.equalsIgnoreCase("LU")) {
                    HashMap params2 = DrawableFactory.mapOf("PUT", "U_ENTER");
                    params2.put("CHATNU", String.valueOf(chatClient.roomId));
                    params2.put("AID", chatClient.aid);
                    params2.put("UID", currentChannel.key);
                    params2.put("PASSWORD", currentChannel.category);
                    params2.put("LTYPE", "U");
                    params2.put("FID", config3.fid);
                    params2.put("WEBID", config3.userType);
                    params2.put("OS", "ANDROID");
                    params2.put("DID", chatClient.app.deviceId);
                    params2.put("SYS_LANG", String.valueOf(config3.retryCount));
                    params2.put("VER", String.valueOf(config3.versionCode));
                    chatClient.app.workerFirst.sendRequest(params2);
                } else {
                    // The user logon uses mediaPlayer.sendLogon whenever the channel tag is not
                    // LU.
                    chatClient.app.mediaPlayer.sendLogon(chatClient.roomId, currentChannel.cover, currentChannel.category, "", "UID_LOGON", "ENTER", chatClient.aid, "U");
                }
            }
        } else if (!chatClient.connectStat.equalsIgnoreCase("1")) {
            // Pre-increment: a count of 3 becomes 4 and trips the disconnect, so the fourth
            // failing tick in a row ends the session.
            if (++chatClient.pollFailures > 3) {
                if (chatClient.reconnectTimer != null) {
                    chatClient.reconnectTimer.cancel();
                    chatClient.reconnectTimer = null;
                }
                // After reset and the broadcast, the code falls through to the end and schedules
                // the watchdog again.
                chatClient.reset();
                Bundle bundle = new Bundle();
                bundle.putString("STAT", "DISCONNECT_ACTION");
                bundle.putString("ERR", "");
                Intent intent = IntentFactory.create("DISCONNECT_ACTION", bundle);
                IntentFactory.send(chatClient.app, intent);
                chatClient.handler.post(new DialogRunnable(2, chatClient));
            }
        } else {
            ConnectionMonitor socket = chatClient.socket;
            // No socket object counts as a failed poll, the same as a socket that exists but is
            // not connected.
            if (socket == null) {
                chatClient.pollFailures++;
                // connectState was 1 or -999 when this branch was chosen, so connect runs only if
                // the field has changed since that read.
                if (chatClient.connectState != 1 && chatClient.connectState != -999) {
                    chatClient.connect();
                }
            } else if (!socket.isConnected()) {
                chatClient.pollFailures++;
                if (chatClient.connectState != 1 && chatClient.connectState != -999) {
                    chatClient.connect();
                }
            } else {
                // Escalation by failure count on a connected socket: 0 or 1 sends CHECK_ONLINE, 2
                // and 3 do nothing, 4 to 10 broadcast a NETWORK warning, 11 to 100 broadcast
                // NETWORK_DISCONNECT and reset, and above 100 nothing is sent.
                int checkCount = chatClient.pollFailures;
                if (checkCount <= 100) {
                    Context context = chatClient.context;
                    if (checkCount > 10) {
                        // 999 plus the increment below gives 1000, which is above 100, so later
                        // ticks skip every broadcast until the counter is lowered elsewhere.
                        chatClient.pollFailures = 999;
                        Intent intent = new Intent("FCS_CHAT3_CHECK_ONLINE_ERR");
                        intent.putExtra("CHATNU", chatClient.roomId);
                        intent.putExtra("STAT", "NETWORK_DISCONNECT");
                        intent.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        chatClient.reset();
                    } else if (checkCount > 3) {
                        Intent intent = new Intent("FCS_CHAT3_CHECK_ONLINE_ERR");
                        intent.putExtra("CHATNU", chatClient.roomId);
                        intent.putExtra("STAT", "NETWORK");
                        // putExtraAndBroadcast adds the empty ERR extra and broadcasts the
                        // warning.
                        IntentFactory.putExtraAndBroadcast(intent, "ERR", "", context, intent);
                    } else if (checkCount <= 1) {
                        // CHECK_ONLINE goes out only while the count is 0 or 1, so after two
                        // unanswered ticks the client stops asking and starts warning.
                        HashMap params = DrawableFactory.mapOf("P", "CHECK_ONLINE");
                        params.put("AID", chatClient.aid);
                        params.put("CONNECT_ID", "");
                        chatClient.sendMap(params);
                    }
                }
                // Every tick on a connected socket counts as a failure here; the escalation above
                // depends on the counter being lowered by other code when the server answers.
                chatClient.pollFailures++;
            }
        }
        // Re-arms the watchdog with a new kind-11 task after six seconds.
        if (chatClient.reconnectTimer == null) {
            chatClient.reconnectTimer = new Timer();
            // Each run cancels this Timer, so the 24-hour period never elapses and the 6000 ms
            // delay is the real interval.
            chatClient.reconnectTimer.schedule(new ChatTimerTask(11, chatClient), 6000, 86400000);
        }
    }

    @Override
    public final void run() {
        // Cases 0 through 10 all return, so only other kinds reach checkConnection after the
        // switch.
        switch (kind) {
            case 0: {
                // Fully qualified because case 8 uses the imported app.ui2.WebOverlayView, a
                // different class with the same simple name.
                app.chatui.WebOverlayView chatHolder = (app.chatui.WebOverlayView) target;
                // Timeout pattern shared by kinds 0, 4, 5, 6, 7, 8 and 10: post action 0 at once,
                // then either post action 1 after 30 seconds as another try, or after three tries
                // post action 2 and reset the count.
                chatHolder.handler.post(new LoadingAction(this, 0));
                // Counts 0, 1 and 2 allow another delayed try; the fourth timeout sees 3, resets
                // to 0 and takes the final path.
                if (chatHolder.retryCount < 3) {
                    chatHolder.retryCount++;
                    // The owner's timer is cancelled before the delayed retry is posted.
                    chatHolder.cancelTimer();
                    chatHolder.handler.postDelayed(new LoadingAction(this, 1), 30000);
                } else {
                    chatHolder.retryCount = 0;
                    chatHolder.handler.post(new LoadingAction(this, 2));
                }
                return;
            }
            case 1: {
                ChatController controller = (ChatController) target;
                // No aid means no room, so the counter stops without rescheduling.
                if (controller.seat.stickHelper.aid.equalsIgnoreCase("")) {
                    return;
                }
                if (controller.timer != null) {
                    controller.timer.cancel();
                    controller.timer = null;
                }
                // The status codes 2020, 202, 203, 2030 and 1160 each add one second; any other
                // status resets the count to 0.
                if (controller.seat.stickHelper.lastStat.equalsIgnoreCase("2020")) {
                    controller.elapsedSeconds = controller.elapsedSeconds + 1;
                } else {
                    if (controller.seat.stickHelper.lastStat.equalsIgnoreCase("202")) {
                        controller.elapsedSeconds = controller.elapsedSeconds + 1;
                    } else {
                        if (controller.seat.stickHelper.lastStat.equalsIgnoreCase("203")) {
                            controller.elapsedSeconds = controller.elapsedSeconds + 1;
                        } else {
                            if (controller.seat.stickHelper.lastStat.equalsIgnoreCase("2030")) {
                                controller.elapsedSeconds = controller.elapsedSeconds + 1;
                            } else {
                                if (controller.seat.stickHelper.lastStat.equalsIgnoreCase("1160")) {
                                    controller.elapsedSeconds = controller.elapsedSeconds + 1;
                                } else {
                                    controller.elapsedSeconds = 0;
                                }
                            }
                        }
                    }
                }
                // Always true here because the timer was cleared above; a fresh Timer is created
                // each tick.
                if (controller.timer == null) {
                    controller.timer = new Timer();
                    // The 1000 ms delay gives one tick per second, so elapsedSeconds counts
                    // seconds spent in the listed states; the 864000 ms period is never reached.
                    controller.timer.schedule(new ChatTimerTask(controller), 1000, 864000);
                }
                Bundle data = new Bundle();
                data.putInt("CHATNU", controller.seatIndex);
                // Asks the UI to redraw the top-menu title for this seat after each tick.
                Intent intent = new Intent("SET_U_PLAY_TOP_MENU_TITLE_ACTION");
                intent.putExtras(data);
                IntentFactory.send(controller.app, intent);
                return;
            }
            case 2: {
                U_PLAY_TOP_VIDEO4 panel = (U_PLAY_TOP_VIDEO4) target;
                if (panel.refreshTimer != null) {
                    panel.refreshTimer.cancel();
                    panel.refreshTimer = null;
                }
                ChatClient client = panel.currentRoom.stickHelper;
                // In these viewing modes there is nothing to judge, so the low-bandwidth streak is
                // cleared.
                if (client.viewCount > 1 && client.userViewCount < 2) {
                    panel.retryCount = 0;
                } else if (client.payOne == 0 && client.userViewCount != 2 && client.userViewCount != 3) {
                    panel.retryCount = 0;
                } else {
                    // Running average of playback bandwidth: for example statCounterB 1000 plus
                    // lastUpdateTime 600 gives 1600, the sample count goes from 1 to 2, and
                    // statCounterA becomes 800.
                    long newCount = panel.statCounterB += panel.lastUpdateTime;
                    long samples = panel.statCounterC + 1L;
                    panel.statCounterC = samples;
                    panel.statCounterA = (int) (newCount / samples);
                    long inCount = client.inCount;
                    if (inCount >= 0L) {
                        // Running averages for inbound and outbound server bandwidth use the same
                        // sample count; negative readings are not added.
                        client.cdnIn = (int) ((client.lastConnectTime += inCount) / samples);
                    }
                    long outCount = client.outCount;
                    if (outCount >= 0L) {
                        client.lastCheckTime = (int) ((client.lastPingTime += outCount) / samples);
                    }
                    // With outbound bandwidth at 500 or below, nothing is judged and the streak
                    // resets.
                    if (outCount > 500L) {
                        double playBw = outCount;
                        // A tick counts as low when inbound or playback bandwidth falls below the
                        // scaled outbound figure and is also under 700; either one extends the
                        // streak.
                        if (inCount < DrawableFactory.scale(playBw, playBw, playBw, playBw, 0.5) && panel.currentRoom.stickHelper.inCount < 700L) {
                            panel.retryCount = panel.retryCount + 1;
                        } else {
                            double lastBw = panel.lastUpdateTime;
                            double outBw = panel.currentRoom.stickHelper.outCount;
                            if (lastBw < DrawableFactory.scale(outBw, outBw, outBw, outBw, 0.5) && panel.lastUpdateTime < 700L) {
                                panel.retryCount = panel.retryCount + 1;
                            } else {
                                panel.retryCount = 0;
                            }
                        }
                    } else {
                        panel.retryCount = 0;
                    }
                }

                ChatClient current = panel.currentRoom.stickHelper;
                // Builds two diagnostic texts: part2 with live readings and view counts, part3
                // with the sample count and averages.
                String s1 = current.host + ":" + panel.serverHost + "\t";
                String s2 = s1 + ":BW_ERROR:" + panel.retryCount + "\n";
                String s3 = s2 + ":RTMPSERVER.BW_OUT:" + current.outCount + "\n";
                String s4 = s3 + ":RTMPSERVER.BW_IN:" + current.inCount + "\n";
                String s5 = s4 + ":BW_PLAY:" + panel.lastUpdateTime + "\t";
                String s6 = s5 + ":AVIEW:" + current.viewCount + ":UVIEW:" + current.userViewCount;

                String s8 = ":IN_TIME1:" + panel.statCounterC + ":PLAY1:" + panel.statCounterA + "\n";
                String s9 = s8 + ":(CDN)BW_IN2:" + current.cdnIn + ":";
                String s10 = s9 + "(\u4e3b\u64ad)";
                String part3 = s10 + "BW_OUT2:" + current.lastCheckTime;
                String part2 = s6;
                APP app = panel.app;
                // More than ten low ticks in a row, about a minute at the six-second interval,
                // triggers the status change and clears the streak.
                if (panel.retryCount > 10) {
                    app.currentActivity.runOnUiThread(new StatusRunnable(0));
                    panel.retryCount = 0;
                    // Reads the first configured host, so hosts must hold at least one entry or
                    // get throws.
                    if (AppState.emptyRecord.summary.equalsIgnoreCase("CN")
                            || ((String) AppState.config.hosts.get(0)).contains("http://203.0.113.1")
                            || ((String) AppState.config.hosts.get(0)).contains("http://203.0.113.2")) {
                        // Asks the app to set up a proxy server for this room index.
                        Intent proxyIntent = new Intent("PROXYSERVER_SETUP");
                        proxyIntent.putExtra("CHATNU", panel.currentRoomIndex);
                        proxyIntent.putExtra("STAT", "OK");
                        proxyIntent.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(proxyIntent);
                    }
                } else {
                    app.currentActivity.runOnUiThread(new StatusRunnable(1));
                }
                AppConfig appState2 = AppState.config;
                if (((String) appState2.hosts.get(0)).contains("http://203.0.113.1")
                        || ((String) appState2.hosts.get(0)).contains("http://203.0.113.2")) {
                    // The diagnostic texts are handed to the UI thread only when the first host
                    // matches one of these two values.
                    app.currentActivity.runOnUiThread(new TaskRunner((Object) this, (Object) part2, (Object) part3, 28));
                }
                if (panel.refreshTimer == null) {
                    panel.refreshTimer = new Timer();
                    // Re-arms the statistics tick six seconds later; the 24-hour period never
                    // elapses because each run cancels the timer.
                    panel.refreshTimer.schedule(new ChatTimerTask(2, panel), 6000, 86400000);
                }
                return;
            }
            case 3: {
                PublishView view = (PublishView) target;
                if (view.countdownTimer != null) {
                    view.countdownTimer.cancel();
                    view.countdownTimer = null;
                }
                APP app = view.app;
                AppConfig connectState = AppState.config;
                // A publish report is sent only when region is not "0", the room's chat link
                // reports connected, and the view is not already publishing.
                if (!connectState.region.equalsIgnoreCase("0") && app.pageManager.getSlot(view.chatIndex).stickHelper.connectStat.equalsIgnoreCase("1") && !view.isPublishing) {
                    if (connectState.region.equalsIgnoreCase("1") || connectState.region.equalsIgnoreCase("9")) {
                        // Only regions "1" and "9" send the camera and microphone state; other
                        // non-zero regions just refresh the title and keep ticking.
                        HashMap params = DrawableFactory.mapOf("P", "CHANGE_CAM_STAT_V1");
                        params.put("AID", AppState.emptyRecord.key);
                        params.put("ROOM", "0");
                        params.put("STAT", "9");
                        params.put("CAM", "" + connectState.sortOrder);
                        IntentFactory.putNumber(new StringBuilder(""), connectState.viewMode, params, "MIC");
                        params.put("CAM_STAT", "1");
                        params.put("MIC_STAT", "1");
                        // MX is 4 only for APP4; APP3 and every other nickname send 3.
                        if (connectState.nickname.equalsIgnoreCase("APP3")) {
                            params.put("MX", "3");
                        } else if (connectState.nickname.equalsIgnoreCase("APP4")) {
                            params.put("MX", "4");
                        } else {
                            params.put("MX", "3");
                        }
                        app.pageManager.getSlot(view.chatIndex).stickHelper.sendMap(params);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("CHATNU", view.chatIndex);
                Intent intent = new Intent("SET_U_PLAY_PUBLISH_TITLE_ACTION");
                intent.putExtras(bundle);
                IntentFactory.send(app, intent);
                // Region "0" ends the cycle, because no new timer is created.
                if (!connectState.region.equalsIgnoreCase("0") && view.countdownTimer == null) {
                    view.countdownTimer = new Timer();
                    // Ticks every three seconds; the three-hour period never elapses.
                    view.countdownTimer.schedule(new ChatTimerTask(3, view), 3000, 10800000);
                }
                return;
            }
            case 4: {
                LiveOverlayView overlay = (LiveOverlayView) target;
                overlay.handler.post(new NetworkStatTask(this, 0));
                // Same three-try timeout pattern as kind 0, using NetworkStatTask.
                if (overlay.retryCount < 3) {
                    overlay.retryCount = overlay.retryCount + 1;
                    overlay.cancelTimer();
                    overlay.handler.postDelayed(new NetworkStatTask(this, 1), 30000);
                    return;
                } else {
                    overlay.retryCount = 0;
                    overlay.handler.post(new NetworkStatTask(this, 2));
                    return;
                }
            }
            case 5: {
                PayWebPanel payPanel = (PayWebPanel) target;
                payPanel.handler.post(new StopLoadingRunnable(this, 0));
                // Same three-try pattern, using StopLoadingRunnable.
                if (payPanel.retryCount < 3) {
                    payPanel.retryCount = payPanel.retryCount + 1;
                    payPanel.cancelTimer();
                    payPanel.handler.postDelayed(new StopLoadingRunnable(this, 1), 30000);
                    return;
                } else {
                    payPanel.retryCount = 0;
                    payPanel.handler.post(new StopLoadingRunnable(this, 2));
                    return;
                }
            }
            case 6: {
                UserProfileView panel2 = (UserProfileView) target;
                panel2.handler.post(new ActionRunnable(this, 0));
                // Same pattern, counted in logonRetryCount and cancelled with cancelRetryTimer.
                if (panel2.logonRetryCount < 3) {
                    panel2.logonRetryCount = panel2.logonRetryCount + 1;
                    panel2.cancelRetryTimer();
                    panel2.handler.postDelayed(new ActionRunnable(this, 1), 30000);
                    return;
                } else {
                    panel2.logonRetryCount = 0;
                    panel2.handler.post(new ActionRunnable(this, 2));
                    return;
                }
            }
            case 7: {
                WebPageView webPageView = (WebPageView) target;
                webPageView.handler.post(new ServerActionTask(this, 0));
                // Same pattern, using ServerActionTask.
                if (webPageView.retryCount < 3) {
                    webPageView.retryCount = webPageView.retryCount + 1;
                    webPageView.cancelTimer();
                    webPageView.handler.postDelayed(new ServerActionTask(this, 1), 30000);
                    return;
                } else {
                    webPageView.retryCount = 0;
                    webPageView.handler.post(new ServerActionTask(this, 2));
                    return;
                }
            }
            case 8: {
                WebOverlayView overlay2 = (WebOverlayView) target;
                overlay2.handler.post(new WebControlRunnable(this, 0));
                // Same pattern on the app.ui2 overlay, using WebControlRunnable and cancelRetry.
                if (overlay2.retryCount < 3) {
                    overlay2.retryCount = overlay2.retryCount + 1;
                    overlay2.cancelRetry();
                    overlay2.handler.postDelayed(new WebControlRunnable(this, 1), 30000);
                    return;
                } else {
                    overlay2.retryCount = 0;
                    overlay2.handler.post(new WebControlRunnable(this, 2));
                    return;
                }
            }
            case 9: {
                LOADING loadingActivity = (LOADING) target;
                if (loadingActivity.timer != null) {
                    loadingActivity.timer.cancel();
                    loadingActivity.timer = null;
                }
                RoomInfo appState = AppState.emptyRecord;
                // Hourly check for a logged-in record: it runs when more than 3600 seconds have
                // passed and sid is "0", for example lastTime 10,000 and now 13,601.
                if (!TextUtils.isEmpty(appState.key) && !TextUtils.isEmpty(appState.token)) {
                    long currentTime = System.currentTimeMillis() / 1000;
                    if (currentTime - AppState.lastTime > 3600 && AppState.sid.equalsIgnoreCase("0")) {
                        AppState.lastTime = currentTime;
                        // only verifies that the dispatcher exists
                        loadingActivity.app.dispatcher3.getClass();
                    }
                }
                AppConfig appState3 = AppState.config;
                if (appState3.channelTag.equalsIgnoreCase("LU")) {
                    // These two fields serve as tick counters; both rise on every LU tick.
                    int statusCount = ++loadingActivity.statusBarHeight;
                    int navCount = ++loadingActivity.navBarHeight;
                    // On the 31st tick the first counter resets and the current page reloads; the
                    // second counter keeps rising and is checked only on ticks when the first is
                    // not over 30.
                    if (statusCount > 30) {
                        loadingActivity.statusBarHeight = 0;
                        // With no logged-in key, the loading flags on both panels are cleared.
                        if (appState.key.equalsIgnoreCase("")) {
                            APP app = loadingActivity.app;
                            app.friendPanel.loading = false;
                            app.chatPanel.pageLoaded = false;
                        }
                        if (appState3.pushToken.equalsIgnoreCase("A_SHOW2")) {
                            if (loadingActivity.app.rewardPanel.refreshFlag.equalsIgnoreCase("1")) {
                                loadingActivity.app.rewardPanel.requestTabData();
                            }
                        } else if (appState3.pushToken.equalsIgnoreCase("UID_PROFILE")) {
                            // With no child views, the panel itself reloads, and only when its
                            // retry count is 0, so it does not clash with a running timeout retry.
                            if (loadingActivity.app.chatPanel.childViews.size() == 0) {
                                UserProfileView panel4 = loadingActivity.app.chatPanel;
                                if (panel4.logonRetryCount == 0) {
                                    panel4.handler.post(new WebActionTask(panel4, "RELOAD();", 1));
                                }
                            } else {
                                ArrayList children = loadingActivity.app.chatPanel.childViews;
                                // The topmost child, the last one added, is reloaded only when it
                                // is a WebPanelView with no retries pending.
                                View childView = (View) children.get(children.size() - 1);
                                if (childView instanceof WebPanelView) {
                                    WebPanelView webPanelView2 = (WebPanelView) childView;
                                    if (webPanelView2.logonRetries == 0) {
                                        webPanelView2.handler.post(new UrlActionRunnable(webPanelView2, "RELOAD();", 1));
                                    }
                                }
                            }
                        }
                    } else if (navCount > 33) {
                        // After 34 ticks the toolbar reloads, but only when its state is 1 and it
                        // has no retry in progress.
                        loadingActivity.navBarHeight = 0;
                        app.chatui.WebOverlayView topBarFragment = loadingActivity.app.toolbar;
                        if (topBarFragment != null && topBarFragment.state == 1 && topBarFragment.retryCount == 0) {
                            topBarFragment.handler.post(new TaskRunnable(12, topBarFragment, "RELOAD();"));
                        }
                    }
                }
                // For LA the first counter alone runs, and it acts on the 34th tick.
                if (appState3.channelTag.equalsIgnoreCase("LA") && ++loadingActivity.statusBarHeight > 33) {
                    loadingActivity.statusBarHeight = 0;
                    if (appState.key.equalsIgnoreCase("")) {
                        APP app = loadingActivity.app;
                        app.loginPanel.loading = false;
                        app.signupPanel.loading = false;
                        app.forumPanel.loading = false;
                    } else if (appState3.pushToken.equalsIgnoreCase("A_HOME")) {
                        if (loadingActivity.app.loginPanel.children.size() == 0) {
                            WebPageView pageView = loadingActivity.app.loginPanel;
                            if (pageView.retryCount == 0) {
                                pageView.handler.post(new TaskRunnable(16, pageView, "RELOAD();"));
                            }
                        } else {
                            ArrayList children = loadingActivity.app.loginPanel.children;
                            // Unlike the LU branch, the cast is unchecked, so the last child must
                            // be a WebPanelView or a ClassCastException ends this run.
                            WebPanelView article = (WebPanelView) children.get(children.size() - 1);
                            if (article.logonRetries == 0) {
                                article.handler.post(new UrlActionRunnable(article, "RELOAD();", 1));
                            }
                        }
                    } else if (appState3.pushToken.equalsIgnoreCase("A_PROFILE") && loadingActivity.app.signupPanel.children.size() != 0) {
                        ArrayList children = loadingActivity.app.signupPanel.children;
                        WebPanelView webPanelView = (WebPanelView) children.get(children.size() - 1);
                        if (webPanelView.logonRetries == 0) {
                            webPanelView.handler.post(new UrlActionRunnable(webPanelView, "RELOAD();", 1));
                        }
                    }
                }
                // Reached on every path through this case, after the timer was cleared at the top.
                loadingActivity.startTimer();
                return;
            }
            case 10: {
                WebPanelView panel7 = (WebPanelView) target;
                panel7.handler.post(new WebPanelTimeoutTask(this, 0));
                if (panel7.logonRetries < 3) {
                    panel7.logonRetries = panel7.logonRetries + 1;
                    panel7.cancelTimer();
                    panel7.handler.postDelayed(new WebPanelTimeoutTask(this, 1), 30000);
                    return;
                } else {
                    panel7.logonRetries = 0;
                    panel7.handler.post(new WebPanelTimeoutTask(this, 2));
                    return;
                }
            }
        }
        // Every kind without a case, including the 11 that checkConnection schedules, runs the
        // watchdog here.
        checkConnection();
    }

}
