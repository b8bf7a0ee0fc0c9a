/*
 * Keeps the user lists of an FCS_A_SHOW screen in step with broadcasts. The mode fixed at
 * construction decides the work: it upserts or removes the UserEntry carried in the "DATA" extra,
 * or relayouts the screen's top bars. For entry broadcasts, the receiver first edits the
 * RecordPanel list held by the current activity's loadingOverlay, but only when config.maxBid is
 * "1" and the active page slot has playState 2. It then refreshes that panel's adapter. After that
 * it forwards the entry to pageOne or pageTwo according to the entry's own mode.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Collections;

import app.chat.RecordComparator;
import app.chat.RecordPanel;
import app.chatui.ChatStickView;
import app.model.AppState;
import app.model.UserEntry;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.FCS_A_SHOW;

public final class ChatDataReceiver extends BroadcastReceiver {
    public final int mode;
    public final FCS_A_SHOW screen;

    public ChatDataReceiver(FCS_A_SHOW screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Stays -1 unless a list position with the entry's aid is found; both entry branches test
        // it to choose between replace/append or remove.
        int foundIndex = -1;
        FCS_A_SHOW show = this.screen;
        // Mode 0 adds or updates an entry, mode 1 removes one, any other mode relayouts the screen
        switch (this.mode) {
            case 0: {
                Bundle extras = intent.getExtras();
                if (extras.containsKey("DATA")) {
                    UserEntry userEntry = (UserEntry) extras.getSerializable("DATA");
                    // The panel list is only touched when config.maxBid equals "1" ignoring case
                    // and the active slot exists with playView.playState 2. Otherwise only pageOne
                    // or pageTwo is updated.
                    if (AppState.config.maxBid.equalsIgnoreCase("1")) {
                        ChatStickView current = show.app.pageManager.getActiveSlot();
                        if (current != null && current.playView.playState == 2) {
                            // The panel comes from the app's current activity, not from this
                            // screen, so the list edited is whatever that activity holds at the
                            // moment.
                            RecordPanel recordPanel = show.app.currentActivity.loadingOverlay;
                            APP app = recordPanel.app;
                            AppState.history.size();
                            // Captions of slots 0 to 3 are read so that an entry already shown on
                            // one of those four pages is not appended again. Each of these slots
                            // must be non-null here because its caption is read unconditionally.
                            ChatStickView firstPage = app.pageManager.getSlot(0);
                            ChatStickView secondPage = app.pageManager.getSlot(1);
                            ChatStickView thirdPage = app.pageManager.getSlot(2);
                            ChatStickView fourthPage = app.pageManager.getSlot(3);
                            int index = 0;
                            while (true) {
                                // Linear, case-insensitive search by aid that stops at the first
                                // match. For example, items with aids "a","B" and an entry with
                                // aid "b" give index 1, so position 1 is replaced and foundIndex
                                // becomes 1.
                                if (index >= recordPanel.items.size()) {
                                    break;
                                } else if (((UserEntry) recordPanel.items.get(index)).aid.equalsIgnoreCase(userEntry.aid)) {
                                    recordPanel.items.set(index, userEntry);
                                    foundIndex = index;
                                    break;
                                } else {
                                    index++;
                                }
                            }
                            // A found entry keeps its position. A new one is appended only when
                            // its aid matches none of the four slot captions; for example, aid "c"
                            // with slot 2 captioned "C" is not appended.
                            if (foundIndex >= 0) {
                                recordPanel.items.set(foundIndex, userEntry);
                            } else if (!userEntry.aid.equalsIgnoreCase(firstPage.caption) && !userEntry.aid.equalsIgnoreCase(secondPage.caption) && !userEntry.aid.equalsIgnoreCase(thirdPage.caption) && !userEntry.aid.equalsIgnoreCase(fourthPage.caption)) {
                                recordPanel.items.add(userEntry);
                            }
                            // Sorting after every change keeps RecordComparator(1) order, so a
                            // replaced or appended entry may move. The adapter is notified after
                            // the sort so the view shows the final order.
                            Collections.sort(recordPanel.items, new RecordComparator(1));
                            recordPanel.adapter.notifyDataSetChanged();
                        }
                    }
                    // An empty mode sends the entry to pageTwo, any other mode to pageOne.
                    if (userEntry.mode.equalsIgnoreCase("")) {
                        show.pageTwo.updateUser(userEntry.stat, userEntry.up5, userEntry.aid, userEntry.uid, userEntry.name, userEntry.sex, userEntry.upPhoto, userEntry.title, userEntry.memo, userEntry.photo, userEntry.online, userEntry.nu, userEntry.cam, userEntry.mic);
                        return;
                    } else {
                        show.pageOne.updateUser(userEntry.stat, userEntry.up5, userEntry.aid, userEntry.uid, userEntry.name, userEntry.sex, userEntry.upPhoto, userEntry.title, userEntry.memo, userEntry.photo, userEntry.online, userEntry.nu, userEntry.cam, userEntry.mic);
                        return;
                    }
                } else {
                    // A broadcast without a "DATA" extra is ignored in both entry modes, with no
                    // list or page change.
                    return;
                }
            }
            case 1: {
                Bundle extras = intent.getExtras();
                if (extras.containsKey("DATA")) {
                    UserEntry userEntry = (UserEntry) extras.getSerializable("DATA");
                    if (AppState.config.maxBid.equalsIgnoreCase("1")) {
                        ChatStickView current = show.app.pageManager.getActiveSlot();
                        if (current != null && current.playView.playState == 2) {
                            RecordPanel recordPanel = show.app.currentActivity.loadingOverlay;
                            recordPanel.getClass();
                            // A null aid skips the list search, since equalsIgnoreCase with a null
                            // argument never matches; the pages are still asked to remove it.
                            if (userEntry.aid != null) {
                                // The last matching entry is the one removed
                                int index = 0;
                                // The loop does not stop at a match, unlike the add path. With
                                // aids "x","y","X" and entry aid "x", foundIndex ends at 2, so
                                // only that position is removed.
                                while (true) {
                                    if (index >= recordPanel.items.size()) {
                                        break;
                                    } else if (((UserEntry) recordPanel.items.get(index)).aid.equalsIgnoreCase(userEntry.aid)) {
                                        foundIndex = index;
                                    }
                                    index++;
                                }
                                // The adapter is refreshed only when something was removed; no
                                // re-sort follows because removal keeps the remaining order.
                                if (foundIndex != -1) {
                                    recordPanel.items.remove(foundIndex);
                                    recordPanel.adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    if (userEntry.mode.equalsIgnoreCase("")) {
                        show.pageTwo.removeUser(userEntry.aid);
                        return;
                    } else {
                        show.pageOne.removeUser(userEntry.aid);
                        return;
                    }
                } else {
                    return;
                }
            }
            default:
                show.getClass();
                // This mode reads no extras at all; the intent only triggers the top-bar layout.
                show.layoutTopBars();
                return;
        }
    }
}
