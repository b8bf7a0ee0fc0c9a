/*
 * Handles clicks on a room card. The kind code fixed at construction picks the behavior: kind 0
 * ignores the click, kind 1 opens a member menu or sends a root click, and any other kind sends an
 * add request or a status flag. Every branch reads the host card's currentItem and selectedIndex
 * along with shared settings in AppState. Results leave as local broadcasts or as calls through
 * host.app.workerFirst or host.app.dispatcher2.
 */
package app.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

import app.model.AppState;
import app.model.RoomInfo;
import app.model.UserEntry;

/**
 * One class serves several buttons. kind selects the branch in onClick, and host supplies card
 * state that is read at click time rather than captured at construction.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final int kind;
    public final RoomCardView host;
    public ChatClickListener(RoomCardView host, int kind) {
        this.kind = kind;
        this.host = host;
    }
    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                return;
                
            case 1:
                // When the top view is not in mode 1, the click only calls selectChat and nothing
                // else runs. The rest of this branch assumes mode 1.
                if (host.currentItem.playView.topView.mode != 1) {
                    host.currentItem.playView.topView.selectChat();
                } else {
                    // rootMode is true if any of the three config flags is set or maxBid equals
                    // "1" ignoring case. For example, with all flags false and maxBid "1", it is
                    // true and ROOT_CLICK is sent instead of the menu.
                    boolean rootMode = AppState.config.verified || AppState.config.flagB ||
                    AppState.config.flagA || AppState.config.maxBid.equalsIgnoreCase("1");
                    if (!rootMode) {
                        // Under channel tag LU, the menu opens here only when the current aid
                        // matches a pending message's key. With no match, the request below is
                        // sent instead.
                        if (AppState.config.channelTag.equalsIgnoreCase("LU")) {
                            // The scan stops at the first match, so with duplicate keys only the
                            // earliest entry's duration and size fill LEVEL and CLEVEL. Each
                            // element is cast to RoomInfo, so the list must hold only that type.
                            for (int i = 0; i < host.currentItem.stickHelper.pendingMessages.size(); i++) {
                                RoomInfo m = (RoomInfo) host.currentItem.stickHelper.pendingMessages.get(i);
                            
                                if (m.key.equalsIgnoreCase(host.currentItem.stickHelper.aid)) {
                                    Intent j = new Intent("O_SHOW_MENU_ACTION");
                                    j.putExtra("STAT", "OPEN");
                                    j.putExtra("CHATNU", host.selectedIndex);
                                    j.putExtra("ERR", "");
                                    j.putExtra("UID", host.currentItem.stickHelper.aid);
                                    j.putExtra("NAME", host.currentItem.stickHelper.lastAid);
                                    j.putExtra("SEX", host.currentItem.stickHelper.lastUid);
                                    j.putExtra("PHOTO", host.currentItem.stickHelper.lastMid);
                                    j.putExtra("TITLE", "");
                                    j.putExtra("MEMO", "");
                                    j.putExtra("CAM", "");
                                    j.putExtra("LEVEL", String.valueOf(m.duration));
                                    j.putExtra("CLEVEL", String.valueOf(m.size));
                                    LocalBroadcastManager.getInstance(host.getContext()).sendBroadcast(j);
                                    // Returning here skips the request that follows, so that
                                    // request is sent only when no pending message matched.
                                    return;
                                }
                            }
                            
                            // The request map starts from PUT=A. UID and PASSWORD come from
                            // AppState.emptyRecord, and AID comes from the page manager's slot at
                            // selectedIndex rather than from currentItem.
                            HashMap<String, String> items = DrawableFactory.mapOf("PUT", "A");
                            items.put("UID", AppState.emptyRecord.key);
                            items.put("PASSWORD", AppState.emptyRecord.category);
                            items.put("AID", host.app.pageManager.getSlot(host.selectedIndex).stickHelper.aid);
                            items.put("LTYPE", "U");
                            items.put("OS", "ANDROID");
                            items.put("DID", host.app.deviceId);
                            items.put("FID", AppState.config.fid);
                            items.put("WEBID", AppState.config.userType);
                            items.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
                            items.put("VER", String.valueOf(AppState.config.versionCode));
                            // A null result from sendRequest shows nothing; a non-null Bundle is
                            // handed to showLoginStatus.
                            Bundle m = host.app.workerFirst.sendRequest(items);
                            if (m != null) {
                                RoomCardView.showLoginStatus(host, m);
                            }
                        } else {
                            // Outside LU the menu opens without checking pending messages. LEVEL
                            // comes from emptyRecord.duration and CLEVEL from the helper's level,
                            // unlike the LU branch, which takes both from the matched message.
                            Intent j = new Intent("O_SHOW_MENU_ACTION");
                            j.putExtra("STAT", "OPEN");
                            j.putExtra("CHATNU", host.selectedIndex);
                            j.putExtra("ERR", "");
                            j.putExtra("UID", host.currentItem.stickHelper.aid);
                            j.putExtra("NAME", host.currentItem.stickHelper.lastAid);
                            j.putExtra("SEX", host.currentItem.stickHelper.lastUid);
                            j.putExtra("PHOTO", host.currentItem.stickHelper.lastMid);
                            j.putExtra("TITLE", "");
                            j.putExtra("MEMO", "");
                            j.putExtra("CAM", "");
                            j.putExtra("LEVEL", String.valueOf(AppState.emptyRecord.duration));
                            j.putExtra("CLEVEL", String.valueOf(host.currentItem.stickHelper.level));
                            LocalBroadcastManager.getInstance(host.getContext()).sendBroadcast(j);
                        }
                    } else {
                        Intent i = new Intent("ROOT_CLICK");
                        i.putExtra("CHATNU", host.selectedIndex);
                        i.putExtra("STAT", "0");
                        LocalBroadcastManager.getInstance(host.app.getApplicationContext()).sendBroadcast(i);
                    }
                }
                return;
                
            default:
                // Nothing happens in this branch unless checkLogin returns true.
                if (host.app.currentActivity.checkLogin()) {
                    int inList = 0;
                    if (AppState.config.channelTag.equalsIgnoreCase("LU")) {
                        for (int i = 0; i < AppState.filters.size(); i++) {
                            if (((UserEntry)AppState.filters.get(i)).aid.equalsIgnoreCase(host.currentItem.stickHelper.aid)) {
                                inList = 1;
                                break;
                            }
                        }
                    } else {
                        // The scan stops at the first room whose key matches the slot's aid.
                        // inList becomes 1 only if that room's stamp is "1", so a match with any
                        // other stamp leaves it 0 and later rooms are not checked.
                        for (int i = 0; i < AppState.rooms.size(); i++) {
                            RoomInfo m = (RoomInfo) AppState.rooms.get(i);
                            if (m.key.equalsIgnoreCase(host.app.pageManager.getSlot(host.selectedIndex).stickHelper.aid)) {
                                if (m.stamp.equalsIgnoreCase("1")) inList = 1;
                                break;
                            }
                        }
                    }
                    
                    if (AppState.config.channelTag.equalsIgnoreCase("LU")) {
                        // Under LU, A_MY_ADD is always sent with STAT 1, whatever the scan above
                        // found.
                        HashMap<String, String> items = DrawableFactory.mapOf("PUT", "A_MY_ADD");
                        items.put("UID", AppState.emptyRecord.key);
                        items.put("PASSWORD", AppState.emptyRecord.category);
                        items.put("AID", host.app.pageManager.getSlot(host.selectedIndex).stickHelper.aid);
                        items.put("LTYPE", "U");
                        items.put("STAT", "1");
                        items.put("OS", "ANDROID");
                        items.put("DID", host.app.deviceId);
                        items.put("FID", AppState.config.fid);
                        items.put("WEBID", AppState.config.userType);
                        items.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
                        items.put("VER", String.valueOf(AppState.config.versionCode));
                        Bundle m = host.app.workerFirst.sendRequest(items);
                        if (m != null) {
                            RoomCardView.showLoginStatus(host, m);
                        }
                    } else {
                        // Outside LU the status toggles. A room already marked (inList 1) is sent
                        // "0"; anything else, including an aid not found in rooms, is sent "1".
                        if (inList == 1) {
                            host.app.dispatcher2.setGoodStatus("0", host.app.pageManager.getSlot(host.selectedIndex).stickHelper.aid);
                        } else {
                            host.app.dispatcher2.setGoodStatus("1", host.app.pageManager.getSlot(host.selectedIndex).stickHelper.aid);
                        }
                    }
                }
                return;
        }
    }
}
