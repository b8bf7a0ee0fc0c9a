/*
 * Handles touches on gift panel buttons, with the mode given at construction choosing the action.
 * Work is done only on ACTION_UP. Mode 0 flips the shared AppState.config.flagD and broadcasts
 * GIFT_NU_ACTION. Mode 1 checks the connection, the quantity, the login, the balance and whether
 * the recipient is present. It then builds a ChatMessage, caches it, broadcasts it locally and
 * sends a GIFT_SENT map through the stick helper. Mode 3 toggles target.icon between "0" and "1".
 * Mode 2 and every other mode either open the keyboard or run stickAction once the connection and
 * membership checks pass.
 */
package app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

import app.sdk.IntentFactory;
import app.chatui.DrawableFactory;
import app.model.AppState;
import app.model.ChatMessage;
import app.model.GiftItem;
import app.model.RoomInfo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class GiftTouchListener implements android.view.View.OnTouchListener {
    /**
     * Modes 0 to 3 each have their own branch in onTouch; any other value takes the default
     * branch.
     */
    public int mode;
    /**
     * onTouch reads panel.target, chatNumber and app on every event, and mode 2 and the default
     * branch can replace panel.target.
     */
    public final GiftPanel panel;

    public GiftTouchListener(GiftPanel panel, int mode2) {
        this.mode = mode2;
        this.panel = panel;
    }

    /**
     * Modes 0 and 3 return true for every action, DOWN and MOVE included, so they consume the
     * gesture. All other modes return false on every path.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Bundle data;
        ChatMessage chat;
            boolean found;
            int i;
            int selectIndex;
            double dM;
            double dCost;
            String selectedActionMsg;
            String nowIs;
            switch (mode) {
                case 0:

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A plain toggle: each ACTION_UP inverts flagD, and listeners learn of it
                        // through the GIFT_NU_ACTION broadcast below.
                        if (AppState.config.flagD) {
                            AppState.config.flagD = false;
                        } else {
                            AppState.config.flagD = true;
                        }
                        data = new Bundle();
                        data.putInt("CHATNU", panel.chatNumber);
                        data.putString("STAT", "GIFT_NU_ACTION");
                        data.putString("ERR", "");
                        Intent eventAlert = IntentFactory.create("GIFT_NU_ACTION", data);
                        IntentFactory.send(panel.app, eventAlert);
                    }
                    return true;

                case 1:/* 送禮物*/

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // With no connection, a message is shown through runOnMainThread and the
                        // send stops here.
                        if (!panel.target.stickHelper.isConnected()) {
                            this.panel.app.runOnMainThread(0, "系統未連線不可送禮");
                            return false;

                        } else if (this.panel.target.level == 0) {

                            // target.level is the gift count (it becomes chat.number and the NU
                            // entry below), so zero is reported as a wrong quantity.
                            data = new Bundle();
                            data.putInt("CHATNU", panel.chatNumber);
                            data.putString("MSG", "禮物數量錯誤!!");
                            data.putString("TYPE", "GIFT_NU");
                            Intent eventAlert = IntentFactory.create("U_PLAY_ALERT_ACTION", data);
                            IntentFactory.send(panel.app, eventAlert);
                            return false;
                        } else if (AppState.emptyRecord.key.equalsIgnoreCase("")) {
                            // An empty user key means no one is logged in, so the logon form is
                            // requested instead of sending.
                            data = new Bundle();
                            data.putInt("CHATNU", panel.chatNumber);
                            data.putString("STAT", "GO_UID_LOGON_FORM");
                            data.putString("ERR", "");
                            Intent eventAlert = IntentFactory.create("GO_UID_LOGON_FORM", data);
                            IntentFactory.send(panel.app, eventAlert);
                            return false;
                        } else {
                            // The cost comes from DrawableFactory.scale, given the quantity in
                            // four argument positions and ratio in the fourth.
                            // Integer.valueOf(...).intValue() only yields level back.
                            dM = this.panel.target.ratio;
                            dCost = DrawableFactory.scale(Integer.valueOf(this.panel.target.level).intValue(), Integer.valueOf(this.panel.target.level).intValue(), Integer.valueOf(this.panel.target.level).intValue(), dM, Integer.valueOf(this.panel.target.level).intValue());
                            // AppState.emptyRecord.latitude is compared as the sender's balance;
                            // any cost above it aborts the send with an alert.
                            if (AppState.emptyRecord.latitude < dCost) {/*點數不足*/

                                data = new Bundle();
                                data.putInt("CHATNU", panel.chatNumber);
                                data.putString("MSG", "送禮失敗 : 點數不足！");
                                data.putString("TYPE", "GIFT_AC");
                                Intent eventAlert = IntentFactory.create("U_PLAY_ALERT_ACTION", data);
                                IntentFactory.send(panel.app, eventAlert);
                                return false;
                            } else {
                                // A non-empty iconUrl names a specific recipient, who must appear
                                // among the stick helper's pendingMessages. With an empty iconUrl
                                // this presence check is skipped.
                                if (!this.panel.target.iconUrl.equalsIgnoreCase("")) {/*是否贈送正開啟對話的會員*/
                                    found = false;
                                    i = 0;
                                    while (true) {
                                        // A linear scan that stops at the first RoomInfo whose key
                                        // matches iconUrl, ignoring case. An empty list leaves
                                        // found false.
                                        if (i >= this.panel.target.stickHelper.pendingMessages.size()) {
                                            break;
                                        } else if (((RoomInfo) this.panel.target.stickHelper.pendingMessages.get(i)).key.equalsIgnoreCase(this.panel.target.iconUrl)) {
                                            found = true;
                                            break;
                                        } else {
                                            i++;
                                        }
                                    }
                                    // Recipient not present, so the send is refused with an
                                    // offline alert.
                                    if (!found) {
                                        data = new Bundle();
                                        data.putInt("CHATNU", panel.chatNumber);
                                        data.putString("MSG", "送禮對像離線不可送禮!");
                                        data.putString("TYPE", "GIFT_TO_CLOSE");
                                        Intent eventAlert = IntentFactory.create("U_PLAY_ALERT_ACTION", data);
                                        IntentFactory.send(panel.app, eventAlert);
                                        return false;
                                    }
                                }
                                // The message text stays empty unless subtitle maps to a
                                // non-negative index in AppState.labels.
                                selectedActionMsg = "";
                                if (AppState.labels.containsKey(panel.target.subtitle)) {
                                    // Unboxing assumes the labels values are Integers; the index
                                    // is then used to look up the gift title in AppState.tags.
                                    selectIndex = (Integer) AppState.labels.get(panel.target.subtitle);
                                    if (selectIndex >= 0) {
                                        // For level 3, title "Rose", iconUrl "1001" and label
                                        // "Amy", the builder holds "送 3個 Rose 給 1001[", and concat
                                        // receives "Amy" and "] " after it.
                                        selectedActionMsg = IntentFactory.concat(new StringBuilder("送 ").append(panel.target.level).append("個 ").append(((GiftItem) AppState.tags.get(selectIndex)).title).append(" 給 ").append(panel.target.iconUrl).append("["), panel.target.label, "] ");
                                    }
                                }
                                // One millisecond timestamp serves as kid, id, cache key and the
                                // ID/KID entries sent, which ties the local message to the network
                                // one. Two sends in the same millisecond get the same key.
                                nowIs = String.valueOf(System.currentTimeMillis());
                                chat = new ChatMessage();
                                chat.state = 1;
                                chat.kid = nowIs;
                                chat.id = nowIs;
                                chat.chatNumber = panel.chatNumber;
                                // This second assignment wins, so the message carries the stick
                                // helper's roomId rather than the panel's chatNumber.
                                chat.chatNumber = panel.target.stickHelper.roomId;
                                chat.extra = "";
                                chat.uid = AppState.emptyRecord.key;
                                chat.name = AppState.emptyRecord.title;
                                chat.sex = AppState.emptyRecord.label;
                                chat.photo = AppState.emptyRecord.note;
                                chat.say = selectedActionMsg;
                                chat.toUid = panel.target.iconUrl;
                                chat.toPhoto = panel.target.icon;
                                chat.toName = panel.target.label;
                                chat.toSex = panel.target.content;
                                // This replaces the empty extra set above with the target's value.
                                chat.extra = panel.target.extra;
                                chat.number = panel.target.level;
                                chat.data = panel.target.subtitle;
                                chat.emptyText = panel.target.emptyText;
                                chat.type = panel.target.giftType;
                                chat.color = panel.target.zeroColor;
                                chat.size = panel.target.fallbackSize;
                                // The message is stored under the timestamp key before it is
                                // broadcast.
                                AppState.cache.put(nowIs, chat);
                                data = new Bundle();
                                data.putInt("CHATNU", panel.chatNumber);
                                data.putSerializable("DATA", chat);
                                Intent eventAlert = IntentFactory.create("FCS_CHAT3_SAY_OK", data);
                                // The message travels in-process through LocalBroadcastManager,
                                // with chat serialized into the bundle.
                                LocalBroadcastManager.getInstance(panel.app.getApplicationContext()).sendBroadcast(eventAlert);
                                // In the outgoing map, P names the packet, AID is the recipient,
                                // ACTION_DATA the gift's subtitle, MUCH the ratio as text, NU the
                                // quantity (added by putNumber), PM the target icon and SAY the
                                // display text.
                                HashMap<String, String> json = new HashMap<String, String>();
                                json.put("P", "GIFT_SENT");
                                json.put("ID", nowIs);
                                json.put("KID", nowIs);
                                json.put("AID", panel.target.iconUrl);
                                json.put("ACTION_DATA", panel.target.subtitle);
                                json.put("MUCH", "" + panel.target.ratio);
                                IntentFactory.putNumber(new StringBuilder(""), panel.target.level, json, "NU");
                                json.put("PM", panel.target.icon);
                                json.put("SAY", selectedActionMsg);
                                panel.target.stickHelper.sendMap(json);
                                // If flagD is still on after a send, it is turned off and
                                // GIFT_NU_ACTION is broadcast again so listeners see the change.
                                if (AppState.config.flagD) {
                                    AppState.config.flagD = false;
                                    data = new Bundle();
                                    data.putInt("CHATNU", this.panel.chatNumber);
                                    data.putString("STAT", "GIFT_NU_ACTION");
                                    data.putString("ERR", "");
                                    Intent nuIntent = IntentFactory.create("GIFT_NU_ACTION", data);
                                    IntentFactory.send(this.panel.app, nuIntent);
                                }
                                // When pointCount is 1 or vipLevel is 0, dailyLimit, flagA and
                                // flagD are reset and the chat slot is laid out again.
                                if ((AppState.config.pointCount) == 1 ||
                                        (AppState.config.vipLevel) == 0) {
                                    AppState.config.dailyLimit = "0";
                                    AppState.config.flagA = false;
                                    AppState.config.flagD = false;
                                    panel.app.pageManager.layoutSlot(panel.chatNumber);
                                }
                            }
                        }
                    }
                    // Every path of the gift branch, successful sends included, returns false.
                    return false;

                case 2:/* 發送對話*/

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (!panel.target.stickHelper.isConnected()) {
                            this.panel.app.runOnMainThread(0, "系統未連線不可發言");
                            return false;
                        } else if (this.panel.app.showMemberDialog("會員才能發言")) {
                            if (panel.target.playView.statusView.canSendMessage()) {
                                // target is replaced with the current slot for this chat number,
                                // so later events on this listener use the refreshed value. A null
                                // slot skips the keyboard.
                                this.panel.target = this.panel.app.pageManager.getSlot(panel.chatNumber);
                                if (this.panel.target != null) {
                                    this.panel.target.playView.inputBar.showInputKeyboard();
                                }
                                return false;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }

                case 3:

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Any value other than "0", including an empty string, becomes "0";
                        // updateTabs then redraws from the new value.
                        if (panel.target.icon.equalsIgnoreCase("0")) {
                            panel.target.icon = "1";
                        } else {
                            panel.target.icon = "0";
                        }
                        panel.updateTabs();
                    }
                    return true;

                default:/*發送*/

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Same gate as mode 2 (connection, membership, canSendMessage, fresh
                        // slot), but it ends in stickAction instead of the keyboard.
                        if(!panel.target.stickHelper.isConnected()) {
                            this.panel.app.runOnMainThread(0, "系統未連線不可發言");
                            return false;
                        } else if (this.panel.app.showMemberDialog("會員才能發言")) {
                            if (panel.target.playView.statusView.canSendMessage()) {
                                this.panel.target = this.panel.app.pageManager.getSlot(panel.chatNumber);
                                if (this.panel.target != null) {
                                    this.panel.target.playView.stickView.stickAction();
                                }
                                return false;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
            }
        }

    /*模式1到4以外的值一律當作0*/
    public GiftTouchListener(GiftPanel panel, int mode2, int extra) {
        // Mode 4 is kept and reaches onTouch's default branch; a value such as 7 or -1 becomes 0.
        this(panel, mode2 >= 1 && mode2 <= 4 ? mode2 : 0);
    }
    }
