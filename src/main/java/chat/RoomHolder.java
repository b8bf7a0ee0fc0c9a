/*
 * RoomHolder is a click handler tied to one ViewerCard and a fixed actionId, and each click runs
 * the branch for that id against the member shown on the card. Most branches first pass a gate:
 * the login check on currentActivity, a channelTag test against LA or LU, or a sayMode threshold
 * in the room's stickHelper. A branch that passes then sends a local broadcast, a parameter map
 * through stickHelper.sendMap, a request through workerFirst, or opens a dialog whose listener
 * gets this holder back. Shared state it touches includes the card's firstDialog and secondDialog
 * slots, flags on pendingMessages entries, and the lazily created app.toolbar. Message text is
 * picked per AppState.config.retryCount: 1 selects simplified-script text, and other values mostly
 * select traditional script.
 */
package chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import app.sdk.IntentFactory;
import app.chat.DialogClickListener;
import app.chat.ListItemHider;
import app.chat.DialogClickListener2;
import app.chat.RoomKickListener;
import app.chat.ViewerCard;
import app.chatui.ChatStickView;
import app.chatui.WebOverlayView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.AppState;
import app.model.RoomInfo;
import app.model.StreamSlot;
import app.model.UserEntry;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._PLAY.U_PLAY_TOP_VIDEO4;

public final class RoomHolder implements View.OnClickListener {
    /**
     * Chooses the onClick branch. Ids 0 to 15 have their own cases, and any other value, including
     * a negative one, reaches the default kick branch.
     */
    public final int actionId;

    /**
     * Card whose member fields (userId, nickname, gender, avatarUrl, the level values) the
     * branches read, and whose firstDialog and secondDialog slots the dialog branches replace.
     */
    public final ViewerCard fragment;

    /**
     * Keeps no other state, so each instance stands for one card and one action, and the dialog
     * branches can pass it on to their listeners as this.
     */
    public RoomHolder(ViewerCard chatPanel3, int i) {
        actionId = i;
        fragment = chatPanel3;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are read into locals once. Every case ends in a return, so no case runs into
        // the next.
        int i = actionId;
        ViewerCard chatPanel3 = fragment;
        switch (i) {
            // Filter action. It needs a logged-in user and a channelTag equal to LA ignoring case,
            // and other tags get the host-only message. When checkLogin fails, nothing happens.
            case 0: {
                APP app = chatPanel3.app;
                if (app.currentActivity.checkLogin())
                    if (!AppState.config.channelTag.equalsIgnoreCase("LA")) {
                        AppState AppState = app.config;
                        // Both retryCount branches post the same host-only text, so the language
                        // setting makes no difference here.
                        switch (AppState.config.retryCount) {
                            case 1:
                                app.runOnMainThread(0, "主持人才能使用此功能");
                                return;
                            case 2:
                            default:
                                app.runOnMainThread(0, "主持人才能使用此功能");
                                return;
                        }
                    } else {
                        // An open filter dialog is cancelled and cleared first, so secondDialog
                        // never tracks more than one, and the new dialog takes its place.
                        if (chatPanel3.secondDialog != null) {
                            chatPanel3.secondDialog.cancel();
                            chatPanel3.secondDialog = null;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(app.currentActivity);
                        builder.setTitle("您是否要將 " + chatPanel3.nickname + " 過濾");
                        // Both buttons get a DialogClickListener built around this holder, told
                        // apart by 0 for confirm and 1 for cancel.
                        builder.setPositiveButton("確定", new DialogClickListener(this, 0));
                        builder.setNeutralButton("取消", new DialogClickListener(this, 1));
                        chatPanel3.secondDialog = builder.show();
                    }
                return;
            }
            case 1: {
                String str = chatPanel3.userId;
                // When checkLogin returns false, nothing is broadcast.
                if (chatPanel3.app.currentActivity.checkLogin()) {
                    // Sends the report as a local broadcast that carries the target user id as MID
                    // (the report dialog reads MID) and the room caption as AID.
                    Intent intent = IntentFactory.create("UID_REPORT_ACTION", "STAT", "UID_REPORT_ACTION", "ERR", "");
                    intent.putExtra("MID", chatPanel3.userId);
                    intent.putExtra("AID", chatPanel3.roomSession.caption);
                    LocalBroadcastManager.getInstance(chatPanel3.getContext()).sendBroadcast(intent);
                }
                return;
            }
            case 2: {
                // Only runs the login check. Its result is not used, and this action changes no
                // state.
                chatPanel3.app.currentActivity.checkLogin();
                return;
            }
            case 3: {
                String str2 = chatPanel3.userId;
                if (chatPanel3.app.currentActivity.checkLogin()) {
                    // Copies the member's id, nickname, gender and avatar into the room view
                    // before the gift panel is asked to update its target, and then the card
                    // hides.
                    ChatStickView chatStickView = chatPanel3.roomSession;
                    chatStickView.iconUrl = chatPanel3.userId;
                    chatStickView.label = chatPanel3.nickname;
                    chatStickView.content = chatPanel3.gender;
                    int viewerLevel = chatPanel3.viewerLevel;
                    int roleLevel = chatPanel3.roleLevel;
                    chatStickView.extra = chatPanel3.avatarUrl;
                    chatStickView.playView.giftPanel.updateTarget();
                    chatPanel3.hideWithAnimation();
                }
                return;
            }
            case 4: {
                String str3 = chatPanel3.userId;
                APP app2 = chatPanel3.app;
                // Same login and LA gate as action 0, with the same host-only text for other tags.
                if (app2.currentActivity.checkLogin())
                    if (!AppState.config.channelTag.equalsIgnoreCase("LA")) {
                        AppState AppState = app2.config;
                        switch (AppState.config.retryCount) {
                            case 1:
                                app2.runOnMainThread(0, "主持人才能使用此功能");
                                return;
                            case 2:
                            default:
                                app2.runOnMainThread(0, "主持人才能使用此功能");
                                return;
                        }
                    } else {
                        // Packs the member profile for a TONAME_ACTION local broadcast. Numbers go
                        // in as strings, so a viewerLevel of 12 becomes "12", and LTIME carries
                        // viewerType. STAT and PM are fixed at "1", and SEX_TYPE and ACTION are
                        // empty.
                        Bundle bundle = new Bundle();
                        bundle.putInt("CHATNU", chatPanel3.pendingIndex);
                        bundle.putString("STAT", "1");
                        bundle.putString("ERR", "");
                        bundle.putString("UID", chatPanel3.userId);
                        bundle.putString("UID_TYPE", chatPanel3.blankText);
                        bundle.putString("NAME", chatPanel3.nickname);
                        bundle.putString("SEX", chatPanel3.gender);
                        bundle.putString("SEX_TYPE", "");
                        bundle.putString("PHOTO", chatPanel3.avatarUrl);
                        bundle.putString("PM", "1");
                        bundle.putString("LEVEL", String.valueOf(chatPanel3.viewerLevel));
                        bundle.putString("CLEVEL", String.valueOf(chatPanel3.roleLevel));
                        bundle.putString("LTIME", String.valueOf(chatPanel3.viewerType));
                        bundle.putString("ACTION", "");
                        Intent intent2 = new Intent("TONAME_ACTION");
                        intent2.putExtras(bundle);
                        LocalBroadcastManager.getInstance(chatPanel3.getContext()).sendBroadcast(intent2);
                        // The card hides only after the broadcast has been sent.
                        chatPanel3.hideWithAnimation();
                    }
                return;
            }
            case 5: {
                String str4 = chatPanel3.userId;
                // Video toggle for this member. The scan looks for the entry in the room's
                // pendingMessages whose key matches userId ignoring case. If no entry matches,
                // nothing flips, but the player resync below still runs.
                for (int i2 = 0; i2 < chatPanel3.roomSession.stickHelper.pendingMessages.size(); ++i2) {
                    if (!((RoomInfo) chatPanel3.roomSession.stickHelper.pendingMessages.get(i2)).key.equalsIgnoreCase(chatPanel3.userId))
                        continue;
                    // Flips the flag: 0 becomes 1 and any other value becomes 0. Only the first
                    // matching entry is flipped before the loop breaks.
                    if (((RoomInfo) chatPanel3.roomSession.stickHelper.pendingMessages.get(i2)).maxAge == 0)
                        ((RoomInfo) chatPanel3.roomSession.stickHelper.pendingMessages.get(i2)).maxAge = 1;
                    else
                        ((RoomInfo) chatPanel3.roomSession.stickHelper.pendingMessages.get(i2)).maxAge = 0;
                    break;
                }
                // The card's button is refreshed from the flipped flag before the players are
                // synced.
                chatPanel3.updateViewButton();
                U_PLAY_TOP_VIDEO4 tVPlayer = chatPanel3.roomSession.playView.topView.videoView;
                // Resyncs each slot from 1 to 9 whose state is above 0 against the current room's
                // entries. The inner continue only moves on to the next entry, so when several
                // entries match one user, the last one decides. Example: the flag for user ab goes
                // from 0 to 1, and slot 4 playing ab gets setVideoMute(4, 1).
                for (int i3 = 1; i3 <= 9; ++i3) {
                    StreamSlot session = (StreamSlot) tVPlayer.slots.get(i3);
                    if (session.state <= 0)
                        continue;
                    for (int i5 = 0; i5 < tVPlayer.currentRoom.stickHelper.pendingMessages.size(); ++i5) {
                        if (((RoomInfo) tVPlayer.currentRoom.stickHelper.pendingMessages.get(i5)).key.equalsIgnoreCase(session.userId)) {
                            if (((RoomInfo) tVPlayer.currentRoom.stickHelper.pendingMessages.get(i5)).maxAge == 1) {
                                tVPlayer.setVideoMute(i3, 1);
                                continue;
                            }
                            tVPlayer.setVideoMute(i3, 0);
                        }
                    }
                }
                return;
            }
            case 6: {
                String str5 = chatPanel3.userId;
                // Audio counterpart of action 5. It runs the same first-match toggle, but on
                // minAge, followed by updateVolumeButton and setAudioMute for each active slot
                // from 1 to 9.
                for (int i6 = 0; i6 < chatPanel3.roomSession.stickHelper.pendingMessages.size(); ++i6) {
                    if (!((RoomInfo) chatPanel3.roomSession.stickHelper.pendingMessages.get(i6)).key.equalsIgnoreCase(chatPanel3.userId))
                        continue;
                    if (((RoomInfo) chatPanel3.roomSession.stickHelper.pendingMessages.get(i6)).minAge == 0)
                        ((RoomInfo) chatPanel3.roomSession.stickHelper.pendingMessages.get(i6)).minAge = 1;
                    else
                        ((RoomInfo) chatPanel3.roomSession.stickHelper.pendingMessages.get(i6)).minAge = 0;
                    break;
                }
                chatPanel3.updateVolumeButton();
                U_PLAY_TOP_VIDEO4 tVPlayer2 = chatPanel3.roomSession.playView.topView.videoView;
                for (int i7 = 1; i7 <= 9; ++i7) {
                    StreamSlot session = (StreamSlot) tVPlayer2.slots.get(i7);
                    if (session.state <= 0)
                        continue;
                    for (int i9 = 0; i9 < tVPlayer2.currentRoom.stickHelper.pendingMessages.size(); ++i9) {
                        if (((RoomInfo) tVPlayer2.currentRoom.stickHelper.pendingMessages.get(i9)).key.equalsIgnoreCase(session.userId)) {
                            // Example: minAge 1 on the entry for the user in slot 2 gives
                            // setAudioMute(2, 1), and minAge 0 gives setAudioMute(2, 0).
                            if (((RoomInfo) tVPlayer2.currentRoom.stickHelper.pendingMessages.get(i9)).minAge == 1) {
                                tVPlayer2.setAudioMute(i7, 1);
                                continue;
                            }
                            tVPlayer2.setAudioMute(i7, 0);
                        }
                    }
                }
                return;
            }
            case 7: {
                String str6 = chatPanel3.userId;
                // Approving needs a sayMode of at least 150 in the room's stickHelper. Below that,
                // the role message is posted with the current sayMode and pendingIndex appended,
                // ending for example in ": 100:self.CHATNU:3".
                if (chatPanel3.roomSession.stickHelper.sayMode >= 150) {
                    // retryCount 1 gives simplified text with 开播, 2 gives traditional text with
                    // 開播, and any other value gives traditional text ending in 連麥.
                    switch (AppState.config.retryCount) {
                        case 1:
                            chatPanel3.app.runOnMainThread(0, "同意会员 " + chatPanel3.nickname + " 开播");
                            break;
                        case 2:
                            chatPanel3.app.runOnMainThread(0, "同意會員 " + chatPanel3.nickname + " 開播");
                            break;
                        default:
                            chatPanel3.app.runOnMainThread(0, "同意會員 " + chatPanel3.nickname + " 連麥");
                            break;
                    }
                    // Sends CAM_STAT_CONFORM with STAT 99 to approve. Action 8 sends the same map
                    // with STAT -99, and both fix ROOM at 0 and CAM_STAT and MIC_STAT at 1.
                    HashMap<String, String> params = IntentFactory.mapOf("P", "CAM_STAT_CONFORM", "STAT", "99");
                    params.put("AID", chatPanel3.roomSession.caption);
                    params.put("ROOM", "0");
                    params.put("UID", chatPanel3.userId);
                    params.put("NAME", chatPanel3.nickname);
                    params.put("CAM_STAT", "1");
                    params.put("MIC_STAT", "1");
                    chatPanel3.roomSession.stickHelper.sendMap(params);
                } else {
                    switch (AppState.config.retryCount) {
                        case 1:
                            chatPanel3.app.runOnMainThread(0, "主持人/副主/守麦才能使用此功能: " + chatPanel3.roomSession.stickHelper.sayMode + ":self.CHATNU:" + chatPanel3.pendingIndex);
                            break;
                        case 2:
                        default:
                            chatPanel3.app.runOnMainThread(0, "主持人/副主/守麥才能使用此功能: " + chatPanel3.roomSession.stickHelper.sayMode + ":self.CHATNU:" + chatPanel3.pendingIndex);
                            break;
                    }
                }
                return;
            }
            case 8: {
                String str7 = chatPanel3.userId;
                // Reject counterpart of action 7, with the same sayMode gate, the same role
                // message and the same map fields apart from STAT.
                if (chatPanel3.roomSession.stickHelper.sayMode >= 150) {
                    switch (AppState.config.retryCount) {
                        case 1:
                            chatPanel3.app.runOnMainThread(0, "拒绝会员 " + chatPanel3.nickname + " 开播");
                            break;
                        case 2:
                            chatPanel3.app.runOnMainThread(0, "拒絕會員 " + chatPanel3.nickname + " 開播");
                            break;
                        default:
                            chatPanel3.app.runOnMainThread(0, "拒絕會員 " + chatPanel3.nickname + " 連麥");
                            break;
                    }
                    HashMap<String, String> params = IntentFactory.mapOf("P", "CAM_STAT_CONFORM", "STAT", "-99");
                    params.put("AID", chatPanel3.roomSession.caption);
                    params.put("ROOM", "0");
                    params.put("UID", chatPanel3.userId);
                    params.put("NAME", chatPanel3.nickname);
                    params.put("CAM_STAT", "1");
                    params.put("MIC_STAT", "1");
                    chatPanel3.roomSession.stickHelper.sendMap(params);
                } else {
                    switch (AppState.config.retryCount) {
                        case 1:
                            chatPanel3.app.runOnMainThread(0, "主持人/副主/守麦才能使用此功能: " + chatPanel3.roomSession.stickHelper.sayMode + ":self.CHATNU:" + chatPanel3.pendingIndex);
                            break;
                        case 2:
                        default:
                            chatPanel3.app.runOnMainThread(0, "主持人/副主/守麥才能使用此功能: " + chatPanel3.roomSession.stickHelper.sayMode + ":self.CHATNU:" + chatPanel3.pendingIndex);
                            break;
                    }
                }
                return;
            }
            case 9: {
                APP app8 = chatPanel3.app;
                // The overlay is created and added to the root layout only on the first use. Later
                // clicks reuse the same app.toolbar.
                if (app8.toolbar == null) {
                    app8.toolbar = new WebOverlayView(app8.currentActivity);
                    // Starts with all-zero AbsoluteLayoutParams. layoutChildren then runs on every
                    // click, including right after creation.
                    app8.toolbar.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
                    app8.currentActivity.rootLayout.addView(app8.toolbar);
                }
                app8.toolbar.layoutChildren();
                // Only uid and name carry member data. Photo, sex and memo go in as empty strings.
                UserEntry my = new UserEntry();
                my.uid = chatPanel3.userId;
                my.name = chatPanel3.nickname;
                my.photo = "";
                my.sex = "";
                my.memo = "";
                app8.toolbar.show(my);
                return;
            }
            case 10: {
                String str8 = chatPanel3.userId;
                // Mic off. With a sayMode of at least 150, it sends CHANGE_MIC_STAT with STAT and
                // MIC_STAT at 0. Unlike action 11, it carries no NAME and posts no message of its
                // own.
                if (chatPanel3.roomSession.stickHelper.sayMode >= 150) {
                    HashMap<String, String> params = IntentFactory.mapOf("P", "CHANGE_MIC_STAT", "STAT", "0");
                    params.put("AID", chatPanel3.roomSession.caption);
                    params.put("ROOM", "0");
                    params.put("UID", chatPanel3.userId);
                    params.put("MIC_STAT", "0");
                    chatPanel3.roomSession.stickHelper.sendMap(params);
                } else {
                    switch (AppState.config.retryCount) {
                        case 1:
                            chatPanel3.app.runOnMainThread(0, "主持人/副主/守麦才能使用此功能: " + chatPanel3.roomSession.stickHelper.sayMode + ":self.CHATNU:" + chatPanel3.pendingIndex);
                            break;
                        case 2:
                        default:
                            chatPanel3.app.runOnMainThread(0, "主持人/副主/守麥才能使用此功能: " + chatPanel3.roomSession.stickHelper.sayMode + ":self.CHATNU:" + chatPanel3.pendingIndex);
                            break;
                    }
                }
                return;
            }
            case 11: {
                String str9 = chatPanel3.userId;
                // The mic-on text is posted before the sayMode check, so a caller below 150 gets
                // it followed by the role message.
                switch (AppState.config.retryCount) {
                    case 1:
                        chatPanel3.app.runOnMainThread(0, "开启麦克风");
                        break;
                    case 2:
                    default:
                        chatPanel3.app.runOnMainThread(0, "開啟麥克風");
                        break;
                }
                // Same sayMode gate as action 10. On success, it sends CHANGE_MIC_STAT with STAT
                // and MIC_STAT at 1, plus the member's NAME.
                if (chatPanel3.roomSession.stickHelper.sayMode >= 150) {
                    HashMap<String, String> params = IntentFactory.mapOf("P", "CHANGE_MIC_STAT", "STAT", "1");
                    params.put("AID", chatPanel3.roomSession.caption);
                    params.put("ROOM", "0");
                    params.put("UID", chatPanel3.userId);
                    params.put("NAME", chatPanel3.nickname);
                    params.put("MIC_STAT", "1");
                    chatPanel3.roomSession.stickHelper.sendMap(params);
                } else {
                    switch (AppState.config.retryCount) {
                        case 1:
                            chatPanel3.app.runOnMainThread(0, "主持人/副主/守麦才能使用此功能: " + chatPanel3.roomSession.stickHelper.sayMode + ":self.CHATNU:" + chatPanel3.pendingIndex);
                            break;
                        case 2:
                        default:
                            chatPanel3.app.runOnMainThread(0, "主持人/副主/守麥才能使用此功能: " + chatPanel3.roomSession.stickHelper.sayMode + ":self.CHATNU:" + chatPanel3.pendingIndex);
                            break;
                    }
                }
                return;
            }
            case 12: {
                // Closes the card with its hide animation and does nothing else.
                chatPanel3.hideWithAnimation();
                return;
            }
            case 13: {
                // Action 13 has no effect.
                return;
            }
            case 14: {
                APP app2 = chatPanel3.app;
                // Changing a role needs a sayMode above both the member's roleLevel and 100. For
                // example, sayMode 200 against roleLevel 200 is refused, and so is sayMode 100
                // against roleLevel 1.
                if (chatPanel3.roomSession.stickHelper.sayMode <= chatPanel3.roleLevel || chatPanel3.roomSession.stickHelper.sayMode <= 100) {
                    switch (AppState.config.retryCount) {
                        case 1:
                            app2.runOnMainThread(0, "權限不足無法使用此功能");
                            return;
                        case 2:
                            app2.runOnMainThread(0, "權限不足無法使用此功能");
                            return;
                        default:
                            app2.runOnMainThread(0, "權限不足無法使用此功能");
                            return;
                    }
                } else {
                    // names and levels are parallel lists, so row p of the dialog maps to
                    // levels.get(p). selected holds at most one index into names.
                    ArrayList<String> names = new ArrayList<>();
                    ArrayList<Integer> levels = new ArrayList<>();
                    ArrayList<Integer> selected = new ArrayList<>();
                    // The options shrink with sayMode. 250 or more gives four rows with levels
                    // 200, 150, 100 and 1. 200 to 249 gives three rows with 150, 100 and 1. 150 to
                    // 199 gives two rows with 100 and 1.
                    if (chatPanel3.roomSession.stickHelper.sayMode >= 250) {
                        switch (AppState.config.retryCount) {
                            case 1:
                                names.add("副主持");
                                break;
                            case 2:
                                names.add("副主持");
                                break;
                            default:
                                names.add("副主持");
                                break;
                        }
                        levels.add(200);
                    }
                    if (chatPanel3.roomSession.stickHelper.sayMode >= 200) {
                        switch (AppState.config.retryCount) {
                            case 1:
                                names.add("守麦");
                                break;
                            case 2:
                                names.add("守麥");
                                break;
                            default:
                                names.add("守麥");
                                break;
                        }
                        levels.add(150);
                    }
                    if (chatPanel3.roomSession.stickHelper.sayMode >= 150) {
                        switch (AppState.config.retryCount) {
                            case 1:
                                names.add("管理");
                                // levels.add(100) sits between the two names, and levels.add(1)
                                // follows the switch, which keeps both lists the same length.
                                levels.add(100);
                                names.add("会员");
                                break;
                            case 2:
                                names.add("管理");
                                levels.add(100);
                                names.add("會員");
                                break;
                            default:
                                names.add("管理");
                                levels.add(100);
                                names.add("會員");
                                break;
                        }
                        levels.add(1);
                    }
                    // Preselect the entry matching the member's current role
                    if (chatPanel3.roleLevel >= 200) {
                        // For retryCount 1, a failed lookup falls through to the next case label
                        // and checks again. For 守麦, that second check uses the traditional
                        // spelling 守麥.
                        switch (AppState.config.retryCount) {
                            case 1:
                                if (names.contains("副主持")) {
                                    selected.add(names.indexOf("副主持"));
                                    break;
                                }
                            case 2:
                            default:
                                if (names.contains("副主持")) {
                                    selected.add(names.indexOf("副主持"));
                                    break;
                                }
                        }
                    } else if (chatPanel3.roleLevel >= 150) {
                        switch (AppState.config.retryCount) {
                            case 1:
                                if (names.contains("守麦")) {
                                    selected.add(names.indexOf("守麦"));
                                    break;
                                }
                            case 2:
                            default:
                                if (names.contains("守麥")) {
                                    selected.add(names.indexOf("守麥"));
                                    break;
                                }
                        }
                    } else {
                        label91:
                        {
                            // The label lets a roleLevel of 100 or more skip the member lookup,
                            // and a roleLevel of 0 or below selects nothing. Example: sayMode 250
                            // with roleLevel 120 preselects index 2, the 管理 row.
                            if (chatPanel3.roleLevel >= 100) {
                                switch (AppState.config.retryCount) {
                                    case 1:
                                        if (names.contains("管理")) {
                                            selected.add(names.indexOf("管理"));
                                        }
                                        break label91;
                                    case 2:
                                    default:
                                        if (names.contains("管理")) {
                                            selected.add(names.indexOf("管理"));
                                        }
                                        break label91;
                                }
                            }
                            if (chatPanel3.roleLevel >= 1) {
                                switch (AppState.config.retryCount) {
                                    case 1:
                                        if (names.contains("会员")) {
                                            selected.add(names.indexOf("会员"));
                                        }
                                        break;
                                    case 2:
                                    default:
                                        if (names.contains("會員")) {
                                            selected.add(names.indexOf("會員"));
                                        }
                                        break;
                                }
                            }
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(app2.currentActivity);
                    // DialogClickListener2 gets this holder and the levels list, so a tapped row
                    // can be matched to its level. ListItemHider gets the selected indices for
                    // when the dialog is shown.
                    builder.setItems(names.toArray(new CharSequence[names.size()]), new DialogClickListener2(0, this, levels));
                    AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(new ListItemHider(selected));
                    dialog.setCanceledOnTouchOutside(true);
                    // The dialog is shown only while the activity is not finishing. Otherwise it
                    // is built and then dropped.
                    if (!app2.currentActivity.isFinishing()) {
                        dialog.show();
                    }
                    return;
                }
            }
            case 15: {
                APP app9 = chatPanel3.app;
                // Toggles the current room in the user's list. An LA tag is refused with a message
                // that the host cannot use this, and any other tag first looks the room up by its
                // caption.
                if (app9.currentActivity.checkLogin()) {
                    if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
                        switch (AppState.config.retryCount) {
                            case 1:
                                app9.runOnMainThread(0, "主持人不可使用此功能");
                                return;
                            default:
                                app9.runOnMainThread(0, "主持人不可使用此功能");
                                return;
                        }
                    } else {
                        // 1 when the room is already in the user's list, -1 otherwise
                        int checkId = -1;
                        int i8;
                        String err;
                        // LU searches AppState.filters by aid, while other tags search
                        // AppState.rooms by key. Both compare with the room caption ignoring case
                        // and stop at the first match.
                        if (AppState.config.channelTag.equalsIgnoreCase("LU")) {
                            i8 = 0;
                            while (i8 < AppState.filters.size()) {
                                if (!((UserEntry) AppState.filters.get(i8)).aid.equalsIgnoreCase(chatPanel3.roomSession.caption)) {
                                    ++i8;
                                    continue;
                                }
                                checkId = 1;
                                break;
                            }
                        } else {
                            i8 = 0;
                            while (i8 < AppState.rooms.size()) {
                                if (!((RoomInfo) AppState.rooms.get(i8)).key.equalsIgnoreCase(chatPanel3.roomSession.caption)) {
                                    ++i8;
                                    continue;
                                }
                                checkId = 1;
                                break;
                            }
                        }
                        // For LU, the toggle goes out through workerFirst.sendRequest. A found
                        // room sends A_MY_MOVE with STAT 0, and a missing one sends A_MY_ADD with
                        // STAT 1. The other fields match, with SYS_LANG and VER set to retryCount
                        // and versionCode as strings.
                        if (AppState.config.channelTag.equalsIgnoreCase("LU")) {
                            HashMap<String, String> params = new HashMap<>();
                            Bundle bundle3;
                            if (checkId == 1) {
                                params.put("PUT", "A_MY_MOVE");
                                params.put("UID", AppState.emptyRecord.key);
                                params.put("PASSWORD", AppState.emptyRecord.category);
                                params.put("AID", chatPanel3.roomSession.caption);
                                params.put("LTYPE", "U");
                                params.put("STAT", "0");
                                params.put("FID", AppState.config.fid);
                                params.put("WEBID", AppState.config.userType);
                                params.put("OS", "ANDROID");
                                params.put("DID", app9.deviceId);
                                params.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
                                params.put("VER", String.valueOf(AppState.config.versionCode));
                                bundle3 = app9.workerFirst.sendRequest(params);
                            } else {
                                params.put("PUT", "A_MY_ADD");
                                params.put("UID", AppState.emptyRecord.key);
                                params.put("PASSWORD", AppState.emptyRecord.category);
                                params.put("AID", chatPanel3.roomSession.caption);
                                params.put("LTYPE", "U");
                                params.put("STAT", "1");
                                params.put("FID", AppState.config.fid);
                                params.put("WEBID", AppState.config.userType);
                                params.put("OS", "ANDROID");
                                params.put("DID", app9.deviceId);
                                params.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
                                params.put("VER", String.valueOf(AppState.config.versionCode));
                                bundle3 = app9.workerFirst.sendRequest(params);
                            }
                            // A null result shows nothing. For a non-null result, each known STAT
                            // code overwrites the generic message, and the last matching code
                            // wins. Any other STAT still shows the generic system error text.
                            // sendRequest hands back no reply, only an error found before sending.
                            if (bundle3 != null) {
                                switch (AppState.config.retryCount) {
                                    case 1:
                                        err = "系统错误！请稍后再试！";
                                        break;
                                    default:
                                        err = "系統錯誤！請稍候嘗試！";
                                        break;
                                }
                                // Example: STAT RE with retryCount 2 passes the NICKNAME,
                                // PASSWORD, NETWORK and UID_LOGON_ERR checks unchanged and ends as
                                // the busy text.
                                if (bundle3.getString("STAT", "").equalsIgnoreCase("NICKNAME")) {
                                    switch (AppState.config.retryCount) {
                                        case 1:
                                            err = "用戶名格式错误！";
                                            break;
                                        default:
                                            err = "會員帳號格式錯誤！";
                                            break;
                                    }
                                }
                                String err2 = err;
                                if (bundle3.getString("STAT", "").equalsIgnoreCase("PASSWORD")) {
                                    switch (AppState.config.retryCount) {
                                        case 1:
                                            err2 = "密码格式错误！";
                                            break;
                                        default:
                                            err2 = "會員密碼格式錯誤！";
                                            break;
                                    }
                                }
                                String err3 = err2;
                                if (bundle3.getString("STAT", "").equalsIgnoreCase("NETWORK")) {
                                    switch (AppState.config.retryCount) {
                                        case 1:
                                            err3 = "网路状态异常！";
                                            break;
                                        default:
                                            err3 = "網路狀態異常！";
                                            break;
                                    }
                                }
                                String err4 = err3;
                                if (bundle3.getString("STAT", "").equalsIgnoreCase("UID_LOGON_ERR")) {
                                    switch (AppState.config.retryCount) {
                                        case 1:
                                            err4 = "登入失败，账号或密码错误！";
                                            break;
                                        default:
                                            err4 = "登入失敗，帳號或密碼錯誤！";
                                            break;
                                    }
                                }
                                String err5 = err4;
                                if (bundle3.getString("STAT", "").equalsIgnoreCase("RE")) {
                                    switch (AppState.config.retryCount) {
                                        case 1:
                                            err5 = "系统繁忙，请稍候！";
                                            break;
                                        default:
                                            err5 = "系統忙碌中，請稍候！";
                                            break;
                                    }
                                }
                                app9.runOnMainThread(0, err5);
                                bundle3.toString();
                            }
                        } else if (checkId == -1) {
                            app9.dispatcher2.setGoodStatus("1", chatPanel3.roomSession.caption);
                        } else {
                            app9.dispatcher2.setGoodStatus("0", chatPanel3.roomSession.caption);
                        }
                    }
                }
                return;
            }
            default: {
                // Kick confirmation for any id outside 0 to 15. It is allowed only for LA, the
                // reverse of the gate in action 0, and a failed login does nothing.
                APP app7 = chatPanel3.app;
                if (app7.currentActivity.checkLogin()) {
                    if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
                        // Any previous kick dialog in firstDialog is cancelled and cleared before
                        // the new one takes its place, so only one stays tracked.
                        Dialog dialog = chatPanel3.firstDialog;
                        if (dialog != null) {
                            dialog.cancel();
                            chatPanel3.firstDialog = null;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(app7.currentActivity);
                        builder.setTitle("您是否要將 " + chatPanel3.nickname + " 踢出包廂");
                        // Unlike the filter dialog, this one also sets a message body under its
                        // title.
                        builder.setMessage("主播無正當理由使用踢人功能經網管確認為隨便踢人扣業績200點");
                        // RoomKickListener gets this holder, with 0 for agree and 1 for cancel.
                        builder.setPositiveButton("同意", new RoomKickListener(this, 0));
                        builder.setNeutralButton("取消", new RoomKickListener(this, 1));
                        chatPanel3.firstDialog = builder.show();
                    } else {
                        // Callers with any tag other than LA get the host-only text, whatever
                        // retryCount is set to.
                        switch (AppState.config.retryCount) {
                            case 1:
                                app7.runOnMainThread(0, "主持人才能使用此功能");
                                return;
                            case 2:
                            default:
                                app7.runOnMainThread(0, "主持人才能使用此功能");
                                return;
                        }
                    }
                }
                return;
            }
        }
    }
}
