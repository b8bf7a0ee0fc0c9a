/*
 * Broadcast receiver bound at construction to one PublishView and a fixed action code that picks
 * what every broadcast does. Code 1 refreshes the bitrate label, code 2 the microphone state, code
 * 3 starts publishing into a video slot of the chat page, and any other code except 0 stops it.
 * Code 0 only reads the extras. The start and stop paths share state through the view: starting
 * writes pendingFlag and tags that slot's source as "PUBLISH", and stopping later clears only a
 * slot that still carries that tag.
 */
package app.chat.ui;

import android.view.View;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.chatui.ChatStickView;
import app.model.AppConfig;
import app.model.AppState;
import app.model.StreamSlot;
import tv.solvolor.J1._PLAY.U_PLAY_TOP;

public final class ChatStateReceiver extends BroadcastReceiver {
    public final int action;
    public final PublishView app;

    public ChatStateReceiver(PublishView publishView, int i) {
        this.action = i;
        this.app = publishView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.action) {
            case 0:
                intent.getExtras();
                return;
            case 1:
                intent.getExtras();
                this.app.updateBitrateLabel();
                return;
            case 2:
                intent.getExtras();
                this.app.updateMicrophone();
                return;
            case 3:
                Bundle extras = intent.getExtras();
                // A broadcast without CHATNU applies to every page; with it, only the receiver
                // whose view has that chatIndex goes on. The bundle is used without a null check,
                // so this path expects every broadcast to carry extras.
                if (extras.containsKey("CHATNU")) {
                    if (extras.getInt("CHATNU") != this.app.chatIndex) {
                        return;
                    }
                }
                PublishView publishView = this.app;
                ChatStickView p = publishView.app.pageManager.getSlot(publishView.chatIndex);
                // Publishing starts only when the page slot exists, nothing is publishing yet and
                // the helper reports connected; in any other case the broadcast is dropped.
                if (p != null && !this.app.isPublishing && p.stickHelper.isConnected()) {
                    int i = p.stickHelper.sayMode;
                    extras.toString();
                    AppConfig appConfig = AppState.config;
                    // On the LU channel only regions 1 and 9 may publish. The return comes before
                    // isPublishing is set, so a later broadcast can still try.
                    if (appConfig.channelTag.equalsIgnoreCase("LU")) {
                        if (!appConfig.region.equalsIgnoreCase("1") && !appConfig.region.equalsIgnoreCase("9")) {
                            return;
                        }
                    }
                    // The flag is set before the slot work, so further start broadcasts are
                    // dropped by the check above for as long as it stays true.
                    this.app.isPublishing = true;
                    for (int i2 = 1; i2 <= 9; i2++) {
                        StreamSlot streamSlot = (StreamSlot) p.playView.topView.videoView.slots.get(i2);
                    }
                    if (extras.containsKey("STAT")) {
                        // STAT holds the slot number as text, and a non-numeric value throws
                        // NumberFormatException. Without STAT, the previous pendingFlag is reused.
                        this.app.pendingFlag = Integer.valueOf(extras.getString("STAT").toString());
                    }
                    int i3 = 0;
                    // Mode 250 skips all slot bookkeeping and the visibility change, but still
                    // starts publishing and re-lays out the slot.
                    if (p.stickHelper.sayMode != 250) {
                        if (p.stickHelper.chatMode.equalsIgnoreCase("PC")) {
                            // i3 ends as the highest slot from 1 to 9 in state 2, or 0 if there is
                            // none. Example: slots 3 and 7 in state 2 give i3 = 7, so the publish
                            // slot gets state 1; with no slot in state 2 it gets state 2.
                            for (int i4 = 1; i4 <= 9; i4++) {
                                if (((StreamSlot) p.playView.topView.videoView.slots.get(i4)).state == 2) {
                                    i3 = i4;
                                }
                            }
                            if (i3 == 0) {
                                ((StreamSlot) p.playView.topView.videoView.slots.get(this.app.pendingFlag)).state = 2;
                            } else {
                                ((StreamSlot) p.playView.topView.videoView.slots.get(this.app.pendingFlag)).state = 1;
                            }
                        } else {
                            StreamSlot streamSlot2 = (StreamSlot) p.playView.topView.videoView.slots.get(this.app.pendingFlag);
                            streamSlot2.state = 2;
                        }
                        // The PUBLISH tag marks this slot as holding the local stream, and the
                        // stop path checks for it before clearing anything.
                        StreamSlot streamSlot3 = (StreamSlot) p.playView.topView.videoView.slots.get(this.app.pendingFlag);
                        streamSlot3.source = "PUBLISH";
                        this.app.setVisibility(View.VISIBLE);
                    }
                    this.app.startPublish();
                    this.app.app.pageManager.layoutSlot(this.app.chatIndex);
                    return;
                }
                return;
            default:
                // This is the stop path. It uses the same CHATNU filter as case 3, but it has no
                // connection or isPublishing check.
                Bundle extras2 = intent.getExtras();
                if (extras2.containsKey("CHATNU")) {
                    if (extras2.getInt("CHATNU") != this.app.chatIndex) {
                        return;
                    }
                }
                extras2.toString();
                this.app.getClass();
                ChatStickView p2 = this.app.app.pageManager.getSlot(this.app.chatIndex);
                if (p2 != null) {
                    if (p2.stickHelper.sayMode != 250) {
                        StreamSlot streamSlot4 = (StreamSlot) p2.playView.topView.videoView.slots.get(this.app.pendingFlag);
                        int status = streamSlot4.state;
                        // Only a slot still tagged PUBLISH is wiped, so a slot whose source
                        // changed since the start keeps its fields. Its index is set back to
                        // pendingFlag.
                        if (streamSlot4.source.equalsIgnoreCase("PUBLISH")) {
                            streamSlot4.state = 0;
                            streamSlot4.index = this.app.pendingFlag;
                            streamSlot4.source = "";
                            streamSlot4.streamName = "";
                            streamSlot4.userId = "";
                            streamSlot4.label = "";
                            streamSlot4.roomId = "";
                            streamSlot4.extra = "";
                            streamSlot4.channel = "";
                            streamSlot4.title = "";
                            streamSlot4.address = "";
                            streamSlot4.remark = "";
                        }
                        this.app.setVisibility(View.INVISIBLE);
                    }
                    // stopPublish and the resize run for any existing page, even in mode 250.
                    // Resizing the top bar with its own current offsets and size re-lays it out
                    // without moving it.
                    this.app.stopPublish();
                    U_PLAY_TOP u_PLAY_TOP = p2.playView.topView;
                    u_PLAY_TOP.resize(u_PLAY_TOP.offsetX, u_PLAY_TOP.offsetY, u_PLAY_TOP.width, u_PLAY_TOP.height);
                    return;
                }
                return;
        }
    }
}
