/*
 * Handles broadcasts for one player, with eventType, fixed at construction, choosing one of seven
 * handlers. Most handlers skip intents whose CHATNU extra, or the chatNo of the StreamSlot in
 * DATA, names another chat. Cases 0 and 1 build a single-choice dialog with a direct entry plus
 * one row per titled Notice in the stick helper slots, and keep the matching slot indexes in a
 * parallel list for DialogClickListener2. Cases 2 and 3 update a slot in the player's video view
 * and post SlotPlayTask work. Case 4 refreshes text, and the last case switches the proxy server
 * number, may report bandwidth counters first, and restarts playing slots.
 */
package app.chatui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import app.chat.DialogClickListener2;
import app.model.AppConfig;
import app.model.AppState;
import app.model.Notice;
import app.model.StreamSlot;
import app.model.RoomInfo;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._PLAY.U_PLAY_TOP;
import tv.solvolor.J1._PLAY.U_PLAY_TOP_VIDEO4;

public final class PlayEventReceiver2 extends BroadcastReceiver {
    /**
     * Selects the switch branch in onReceive; indexes 0 to 5 have their own handlers and any other
     * value uses the proxy-switch handler.
     */
    public final int eventType;
    public final U_PLAY_TOP player;

    public PlayEventReceiver2(U_PLAY_TOP player, int i) {
        this.eventType = i;
        this.player = player;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int i = this.eventType;
        U_PLAY_TOP player = this.player;
        switch (i) {
            case 0:
                Bundle extras = intent.getExtras();
                // An intent with no CHATNU extra is treated as addressed to every player; one with
                // CHATNU is handled only by the player with that chat number.
                if (!extras.containsKey("CHATNU") || extras.getInt("CHATNU") == player.chatNo) {
                    extras.toString();
                    player.getClass();
                    // Only offer the chooser when at least one accelerator entry has a title
                    Object obj = null;
                    // Index 0 of the slot list is never checked, so only entries from index 1 up
                    // can enable the chooser.
                    for (int i3 = 1; i3 < player.current.stickHelper.slots.size(); i3++) {
                        Notice Notice = (Notice) player.current.stickHelper.slots.get(i3);
                        if (!Notice.title.equalsIgnoreCase("")) {
                            obj = 1;
                            break;
                        }
                    }
                    // Returns before any list or dialog is built when no slot from index 1 up has
                    // a title.
                    if (obj == null) {
                        return;
                    }
                    ArrayList arrayList = new ArrayList();
                    ArrayList arrayList2 = new ArrayList();
                    // The condition reduces to retryCount != 1, so retryCount 1 selects the second
                    // label set and any other value, such as 0 or 2, selects the first.
                    if (AppState.config.retryCount == 2 || AppState.config.retryCount != 1) {
                        arrayList.add("\u8996\u8a0a\u76f4\u9023");
                    } else {
                        arrayList.add("\u89c6\u9891\u76f4\u8fde");
                    }
                    // Row 0 of the dialog always maps to slot index 0, the direct entry.
                    arrayList2.add(Integer.valueOf(0));
                    // Row preselected in the dialog; it stays 0, the direct entry, unless
                    // connectState equals the index of a titled slot.
                    int i4 = 0;
                    // 1-based dialog row number of the next titled slot; it grows only for titled
                    // slots, so untitled ones leave no gap. E.g. titles "", "a", "b" at indexes 1
                    // to 3 give rows 1 and 2 mapped to indexes 2 and 3, and connectState 3
                    // preselects row 2.
                    int i5 = 1;
                    for (int i6 = 1; i6 < player.current.stickHelper.slots.size(); i6++) {
                        if (!((Notice) player.current.stickHelper.slots.get(i6)).title.equalsIgnoreCase("")) {
                            String str = ((Notice) player.current.stickHelper.slots.get(i6)).title;
                            if (AppState.config.connectState == i6) {
                                i4 = i5;
                            }
                            // Row labels exist only for rows 1 through 9, each in the label set
                            // chosen by retryCount.
                            if (i5 == 1) {
                                if (AppState.config.retryCount == 2 || AppState.config.retryCount != 1) {
                                    arrayList.add("\u8996\u8a0a\u52a0\u901f1");
                                } else {
                                    arrayList.add("\u89c6\u9891\u52a0\u901f1");
                                }
                            } else if (i5 == 2) {
                                if (AppState.config.retryCount == 2 || AppState.config.retryCount != 1) {
                                    arrayList.add("\u8996\u8a0a\u52a0\u901f2");
                                } else {
                                    arrayList.add("\u89c6\u9891\u52a0\u901f2");
                                }
                            } else if (i5 == 3) {
                                if (AppState.config.retryCount == 2 || AppState.config.retryCount != 1) {
                                    arrayList.add("\u8996\u8a0a\u52a0\u901f3");
                                } else {
                                    arrayList.add("\u89c6\u9891\u52a0\u901f3");
                                }
                            } else if (i5 == 4) {
                                if (AppState.config.retryCount == 2 || AppState.config.retryCount != 1) {
                                    arrayList.add("\u8996\u8a0a\u52a0\u901f4");
                                } else {
                                    arrayList.add("\u89c6\u9891\u52a0\u901f4");
                                }
                            } else if (i5 == 5) {
                                if (AppState.config.retryCount == 2 || AppState.config.retryCount != 1) {
                                    arrayList.add("\u8996\u8a0a\u52a0\u901f5");
                                } else {
                                    arrayList.add("\u89c6\u9891\u52a0\u901f5");
                                }
                            } else if (i5 == 6) {
                                if (AppState.config.retryCount == 2 || AppState.config.retryCount != 1) {
                                    arrayList.add("\u8996\u8a0a\u52a0\u901f6");
                                } else {
                                    arrayList.add("\u89c6\u9891\u52a0\u901f6");
                                }
                            } else if (i5 == 7) {
                                if (AppState.config.retryCount == 2 || AppState.config.retryCount != 1) {
                                    arrayList.add("\u8996\u8a0a\u52a0\u901f7");
                                } else {
                                    arrayList.add("\u89c6\u9891\u52a0\u901f7");
                                }
                            } else if (i5 == 8) {
                                if (AppState.config.retryCount == 2 || AppState.config.retryCount != 1) {
                                    arrayList.add("\u8996\u8a0a\u52a0\u901f8");
                                } else {
                                    arrayList.add("\u89c6\u9891\u52a0\u901f8");
                                }
                            } else if (i5 == 9) {
                                if (AppState.config.retryCount == 2 || AppState.config.retryCount != 1) {
                                    arrayList.add("\u8996\u8a0a\u52a0\u901f9");
                                } else {
                                    arrayList.add("\u89c6\u9891\u52a0\u901f9");
                                }
                            }
                            // Keeps the slot index at the same position as its row label, so the
                            // chosen row position maps straight to a slot index.
                            arrayList2.add(Integer.valueOf(i6));
                            i5++;
                        }
                    }
                    // Built on the app's current activity, which must still be non-null when the
                    // broadcast arrives.
                    ArrayAdapter arrayAdapter = new ArrayAdapter(player.app.currentActivity, android.R.layout.simple_list_item_single_choice, arrayList);
                    // A dialog that is already showing is left alone, so repeated broadcasts never
                    // stack a second chooser.
                    if (player.dialog == null || !player.dialog.isShowing()) {
                        String str2;
                        String str3;
                        if (AppState.config.retryCount == 2 || AppState.config.retryCount != 1) {
                            str2 = "\u8996\u8a0a\u52a0\u901f\u5668";
                        } else {
                            str2 = "\u89c6\u9891\u52a0\u901f\u5668";
                        }
                        if (AppState.config.retryCount == 2 || AppState.config.retryCount != 1) {
                            str3 = "\u78ba\u5b9a";
                        } else {
                            str3 = "\u786e\u5b9a";
                        }
                        // The positive button's DialogClickListener2 gets type 1, this receiver
                        // and the index list; the negative button has no listener and only closes
                        // the dialog.
                        player.dialog = new AlertDialog.Builder(player.app.currentActivity).
                                setTitle(str2).
                                setSingleChoiceItems(arrayAdapter, i4, null).
                                setPositiveButton(str3,
                                        new DialogClickListener2(1, this, arrayList2)).
                                setNegativeButton("\u53d6\u6d88", null).
                                create();
                        // When the activity is finishing the dialog is created and stored in
                        // player.dialog but not shown.
                        if (!player.app.currentActivity.isFinishing()) {
                            player.dialog.show();
                        }
                    }
                }
                return;
            // Same chooser as case 0, but labels never depend on retryCount and the positive
            // listener gets type 2.
            case 1:
                Bundle extras2 = intent.getExtras();
                if (!extras2.containsKey("CHATNU") || extras2.getInt("CHATNU") == player.chatNo) {
                    extras2.toString();
                    player.getClass();
                    Object obj2 = null;
                    for (int i11 = 1; i11 < player.current.stickHelper.slots.size(); i11++) {
                        Notice Notice2 = (Notice) player.current.stickHelper.slots.get(i11);
                        if (!Notice2.title.equalsIgnoreCase("")) {
                            obj2 = 1;
                            break;
                        }
                    }
                    if (obj2 == null) {
                        return;
                    }
                    ArrayList arrayList5 = new ArrayList();
                    ArrayList arrayList6 = new ArrayList();
                    // Fixed label for the direct entry, mapped to slot index 0 just below.
                    arrayList5.add("\u8996\u8a0a\u76f4\u9023");
                    arrayList6.add(Integer.valueOf(0));
                    int i14 = 0;
                    int i15 = 1;
                    for (int i16 = 1; i16 < player.current.stickHelper.slots.size(); i16++) {
                        Notice Notice3 = (Notice) player.current.stickHelper.slots.get(i16);
                        if (!Notice3.title.equalsIgnoreCase("")) {
                            if (AppState.config.connectState == i16) {
                                i14 = i15;
                            }
                            if (i15 == 1) {
                                arrayList5.add("\u8996\u8a0a\u52a0\u901f1");
                            } else if (i15 == 2) {
                                arrayList5.add("\u8996\u8a0a\u52a0\u901f2");
                            } else if (i15 == 3) {
                                arrayList5.add("\u8996\u8a0a\u52a0\u901f3");
                            } else if (i15 == 4) {
                                arrayList5.add("\u8996\u8a0a\u52a0\u901f4");
                            } else if (i15 == 5) {
                                arrayList5.add("\u8996\u8a0a\u52a0\u901f5");
                            } else if (i15 == 6) {
                                arrayList5.add("\u8996\u8a0a\u52a0\u901f6");
                            } else if (i15 == 7) {
                                arrayList5.add("\u8996\u8a0a\u52a0\u901f7");
                            } else if (i15 == 8) {
                                arrayList5.add("\u8996\u8a0a\u52a0\u901f8");
                            } else if (i15 == 9) {
                                arrayList5.add("\u8996\u8a0a\u52a0\u901f9");
                            }
                            arrayList6.add(Integer.valueOf(i16));
                            i15++;
                        }
                    }
                    ArrayAdapter arrayAdapter3 = new ArrayAdapter(player.app.currentActivity, android.R.layout.simple_list_item_single_choice, arrayList5);
                    if (player.dialog == null || !player.dialog.isShowing()) {
                        player.dialog = new AlertDialog.Builder(player.app.currentActivity).
                                setTitle("\u8996\u8a0a\u52a0\u901f\u5668").
                                setSingleChoiceItems(arrayAdapter3, i14, null).
                                setPositiveButton("\u78ba\u5b9a", new DialogClickListener2(2, this, arrayList6)).
                                setNegativeButton("\u53d6\u6d88", null).
                                create();
                        if (!player.app.currentActivity.isFinishing()) {
                            player.dialog.show();
                        }
                    }
                }
                return;
            case 2:
                Bundle extras3 = intent.getExtras();
                // The StreamSlot's state field is used from here on as a slot index into the video
                // view's slot list, not as a play state.
                StreamSlot data1 = (StreamSlot) extras3.getSerializable("DATA");
                if (data1.chatNo == player.chatNo) {
                    extras3.toString();
                    APP app = player.app;
                    ChatStickView chatState = app.pageManager.getSlot(player.chatNo);
                    StreamSlot data2 = (StreamSlot) chatState.playView.topView.videoView.slots.get(data1.state);
                    // Only for slot index 1, an APP chat mode is refined to APP3 or APP4 by codec
                    // "3" or "4"; other codecs keep APP.
                    if (data1.state == 1) {
                        if (chatState.stickHelper.chatMode.equalsIgnoreCase("APP")) {
                            if (data1.codec.equalsIgnoreCase("3")) {
                                chatState.stickHelper.chatMode = "APP3";
                            } else if (data1.codec.equalsIgnoreCase("4")) {
                                chatState.stickHelper.chatMode = "APP4";
                            }
                        }
                        // Looks for another slot in 1 to 9 whose state is 2; if none, the incoming
                        // slot takes state 2, otherwise 1. E.g. slot 4 at state 2 with incoming
                        // index 1 gives slot 1 state 1.
                        int i17 = 0;
                        for (int i18 = 1; i18 <= 9; i18++) {
                            if (((StreamSlot) player.videoView.slots.get(i18)).state == 2
                                    && data1.state != i18) {
                                i17 = i18;
                            }
                        }
                        if (i17 == 0) {
                            ((StreamSlot) player.videoView.slots.get(data1.state)).state = 2;
                        } else {
                            ((StreamSlot) player.videoView.slots.get(data1.state)).state = 1;
                        }
                    } else if (chatState.stickHelper.chatMode.equalsIgnoreCase("PC")) {
                        // Unlike the branch above, the incoming slot itself counts, so a slot
                        // already at state 2 is set to 1.
                        int i20 = 0;
                        for (int i21 = 1; i21 <= 9; i21++) {
                            if (((StreamSlot) player.videoView.slots.get(i21)).state == 2) {
                                i20 = i21;
                            }
                        }
                        if (i20 == 0) {
                            ((StreamSlot) player.videoView.slots.get(data1.state)).state = 2;
                        } else {
                            ((StreamSlot) player.videoView.slots.get(data1.state)).state = 1;
                        }
                    } else if (data1.state == 1) {
                        ((StreamSlot) player.videoView.slots.get(data1.state)).state = 2;
                    } else {
                        ((StreamSlot) player.videoView.slots.get(data1.state)).state = 1;
                    }
                    // When the lobby view exists, the incoming userId matches
                    // AppState.emptyRecord.key, and pendingFlag is 1 to 9, only source, host, port
                    // and streamName are copied; the handler then resizes and returns without
                    // posting a SlotPlayTask.
                    if (app.lobbyView != null
                            && data1.userId.equalsIgnoreCase(AppState.emptyRecord.key)) {
                        int slot = app.lobbyView.pendingFlag;
                        if (slot == 1
                                || slot == 2
                                || slot == 3
                                || slot == 4
                                || slot == 5
                                || slot == 6
                                || slot == 7
                                || slot == 8
                                || slot == 9) {
                            ((StreamSlot) player.videoView.slots.get(data1.state)).source = "PUBLISH";
                            ((StreamSlot) player.videoView.slots.get(data1.state)).host = data1.host;
                            ((StreamSlot) player.videoView.slots.get(data1.state)).port = data1.port;
                            ((StreamSlot) player.videoView.slots.get(data1.state)).streamName = data1.streamName;
                            // Reapplies the player's current offset and size so the layout
                            // reflects the slot just changed.
                            player.resize(player.offsetX, player.offsetY, player.width, player.height);
                            return;
                        }
                    }
                    ((StreamSlot) player.videoView.slots.get(data1.state)).extra = data1.extra;
                    ((StreamSlot) player.videoView.slots.get(data1.state)).userId = data1.userId;
                    ((StreamSlot) player.videoView.slots.get(data1.state)).mode = data1.mode;
                    ((StreamSlot) player.videoView.slots.get(data1.state)).label = data1.label;
                    ((StreamSlot) player.videoView.slots.get(data1.state)).host = data1.host;
                    ((StreamSlot) player.videoView.slots.get(data1.state)).port = data1.port;
                    ((StreamSlot) player.videoView.slots.get(data1.state)).streamName = data1.streamName;
                    ((StreamSlot) player.videoView.slots.get(data1.state)).codec = data1.codec;
                    ((StreamSlot) player.videoView.slots.get(data1.state)).source = "PLAY";
                    // The fields above have been copied and the slot marked PLAY; a SlotPlayTask
                    // with code 6 is posted only for indexes 1 to 9, though the resize below runs
                    // for any index.
                    int i22 = data1.state;
                    if (i22 >= 1 && i22 <= 9) {
                        SlotPlayTask delayedTask = new SlotPlayTask(this, i22, 6);
                        player.post(delayedTask);
                    }
                    player.resize(player.offsetX, player.offsetY, player.width, player.height);
                    return;
                }
                return;
            case 3:
                Bundle extras4 = intent.getExtras();
                StreamSlot data3 = (StreamSlot) extras4.getSerializable("DATA");
                if (data3.chatNo == player.chatNo) {
                    extras4.toString();
                    for (int i23 = 1; i23 <= 9; i23++) {
                        StreamSlot data11 = (StreamSlot) player.videoView.slots.get(i23);
                    }
                    int i24 = data3.state;
                    // Posts a SlotPlayTask with code 7 for the slot index from DATA; nothing in
                    // the player's slots is changed here.
                    player.post(new SlotPlayTask(this, i24, 7));
                    return;
                }
                return;
            case 4:
                Bundle extras5 = intent.getExtras();
                // Same CHATNU filter as case 0; an intent with no CHATNU refreshes every player.
                if (!extras5.containsKey("CHATNU") || extras5.getInt("CHATNU") == player.chatNo) {
                    extras5.toString();
                    player.getClass();
                    // Text is refreshed only while the slot has a room (selectedIndex other than -1).
                    if (player.current.selectedIndex != -1) {
                        player.updateHintText();
                        player.updateFloatingText();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 5:
                Bundle extras6 = intent.getExtras();
                player.getClass();
                if (extras6.containsKey("CHATNU")) {
                    extras6.getInt("CHATNU");
                }
                return;
            default:
                Bundle extras7 = intent.getExtras();
                if (!extras7.containsKey("CHATNU") || extras7.getInt("CHATNU") == player.chatNo) {
                    extras7.toString();
                    player.getClass();
                    // Nothing changes unless PSERVER_NU is present; the player must also pass the
                    // CHATNU filter above.
                    if (extras7.containsKey("PSERVER_NU")) {
                        U_PLAY_TOP_VIDEO4 video = player.videoView;
                        int serverNo = extras7.getInt("PSERVER_NU");
                        // Connection state is read before connectState changes, and decides
                        // whether the old server's counters are reported.
                        boolean streaming = video.currentRoom.stickHelper.isConnected();
                        APP app2 = video.app;
                        if (streaming) {
                            RoomInfo user = AppState.emptyRecord;
                            AppConfig config;
                            // The report is sent when the region is not TW or the first configured
                            // host contains either of the two fixed hosts, and the channel tag is
                            // not LA.
                            if (!user.region.equalsIgnoreCase("TW")
                                    || ((String) (config = AppState.config).hosts.get(0)).contains("http://203.0.113.10")
                                    || ((String) config.hosts.get(0)).contains("http://203.0.113.11")) {
                                AppConfig config1 = AppState.config;
                                if (!config1.channelTag.equalsIgnoreCase("LA")) {
                                    ChatStickView state = video.currentRoom;
                                    // Report bandwidth statistics of the current proxy before switching
                                    if (state != null && video.statCounterC > 1L) {
                                        HashMap map = DrawableFactory.mapOf("PUT", "CDN_LOG");
                                        map.put("CHATNU", String.valueOf(video.currentRoomIndex));
                                        map.put("AID", video.currentRoom.stickHelper.aid);
                                        map.put("UID", user.key);
                                        map.put("CDN_SERVER_IP", "" + video.serverHost);
                                        map.put("SERVER_IP", "" + video.currentRoom.stickHelper.host);
                                        // Still the old server number, since connectState is
                                        // overwritten only after this report.
                                        map.put("PROXYSERVER_NU", "" + config1.connectState);
                                        map.put("BW_PLAY", "" + video.lastUpdateTime);
                                        map.put("BW_IN", "" + video.currentRoom.stickHelper.inCount);
                                        map.put("BW_OUT", "" + video.currentRoom.stickHelper.outCount);
                                        map.put("BW_ERROR", "" + video.retryCount);
                                        map.put("BW_IN2", "" + video.currentRoom.stickHelper.cdnIn);
                                        map.put("BW_OUT2", "" + video.currentRoom.stickHelper.lastCheckTime);
                                        map.put("BW_PLAY1", "" + video.statCounterA);
                                        map.put("BW_IN_TIME1", "" + video.statCounterC);
                                        map.put("FID", config1.fid);
                                        map.put("WEBID", config1.userType);
                                        map.put("OS", "ANDROID");
                                        map.put("DID", app2.deviceId);
                                        map.put("SYS_LANG", String.valueOf(config1.retryCount));
                                        map.put("VER", String.valueOf(config1.versionCode));
                                        // Sent through workerFirst before any state changes, so
                                        // every counter describes the server being left.
                                        app2.workerFirst.sendRequest(map);
                                    }
                                }
                            }
                        }
                        // The retry count restarts at zero whether or not a report was sent, so
                        // the next report covers only the new server.
                        video.retryCount = 0;
                        // Updated in memory first, then saved under the Model.APP.PROXYSERVER_NU
                        // preference, so the choice outlasts the current session.
                        AppState.config.connectState = serverNo;
                        app2.saveIntPref(serverNo, "Model.APP.PROXYSERVER_NU");
                        // Restarts each slot 1 to 9 that is playing, while the room stays
                        // connected and the slot has a video view; other slots keep their state.
                        for (int i3 = 1; i3 <= 9; i3++) {
                            if (((StreamSlot) video.slots.get(i3)).playing && video.currentRoom.stickHelper.isConnected() && video.getVideoView(i3) != null) {
                                video.restartPlay(video.getVideoView(i3));
                            }
                        }
                    }
                }
                return;
        }
    }

}
