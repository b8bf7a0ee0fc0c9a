/*
 * Dialog click handler that, for action 0, sends a KICKIP request with STAT "1" and ROOM "0", plus
 * the room session's aid and the current user's id and nickname. Any other action code does
 * nothing.
 */
package app.chat;

import chat.RoomHolder;

import android.content.DialogInterface;

import java.util.HashMap;

import app.sdk.IntentFactory;

public final class RoomKickListener implements DialogInterface.OnClickListener {
	public final int action;
	public final RoomHolder room;

	public RoomKickListener(RoomHolder roomUserActionListener, int i) {
		this.action = i;
		this.room = roomUserActionListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int n) {
		HashMap emptyRequest;
		int panelDimension = this.action;
		switch (panelDimension) {
			case 0: {
				emptyRequest = IntentFactory.mapOf("P", "KICKIP", "STAT", "1");
				emptyRequest.put("AID", this.room.fragment.roomSession.stickHelper.aid);
				emptyRequest.put("ROOM", "0");
				emptyRequest.put("UID", this.room.fragment.userId);
				emptyRequest.put("NAME", this.room.fragment.nickname);
				this.room.fragment.roomSession.stickHelper.sendMap(emptyRequest);
				return;
			}
			default: {
				return;
			}
		}
	}
}
