/*
 * Turns a tap on a name in a gift or room-enter row into an O_SHOW_MENU_ACTION local broadcast.
 * onClick reads the row's message and chat number from its owner view, picks the sender's or the
 * receiver's fields by kind, and fills the remaining menu extras with empty strings. onSpanClick
 * does nothing, so all the work happens in onClick.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.model.AppState;
import app.model.ChatMessage;
import tv.solvolor.J1.APP;

/**
 * A span on a name inside a gift row or a room-enter row. Kind 0 is the gift's sender, kind 1 the
 * gift's receiver (both on a GiftMessageView), kind 2 the user who entered (a RoomEnterView). A tap
 * opens the user menu (O_SHOW_MENU_ACTION) for the row's room, as ProfileMenuListener does for chat
 * rows; while a panel or the keyboard is open the tap is ignored.
 */
public final class UserMenuClickListener extends app.ui.LinkSpan {
	public final int kind;
	public final View owner;

	public UserMenuClickListener(View owner, int kind) {
		super();
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onSpanClick() {
	}

	@Override
	public final void onClick(View view) {
		if (AppState.config.verified || AppState.config.flagA || AppState.config.flagB) {
			return;
		}
		ChatMessage message;
		int chatNumber;
		// Any kind other than 2 casts owner to GiftMessageView, so the owner must be a
		// RoomEnterView for kind 2 and a GiftMessageView otherwise, or the cast throws.
		if (this.kind == 2) {
			RoomEnterView enterView = (RoomEnterView) this.owner;
			message = enterView.message;
			chatNumber = enterView.defaultLevel;
		} else {
			GiftMessageView giftView = (GiftMessageView) this.owner;
			message = giftView.message;
			chatNumber = giftView.defaultColor;
		}
		// A row that has no message yet opens nothing.
		if (message == null) {
			return;
		}
		Intent intent = new Intent("O_SHOW_MENU_ACTION");
		intent.putExtra("CHATNU", chatNumber);
		intent.putExtra("STAT", "OPEN");
		intent.putExtra("ERR", "");
		if (this.kind == 1) {
			intent.putExtra("UID", message.toUid);
			intent.putExtra("NAME", message.toName);
			intent.putExtra("SEX", message.toSex);
			intent.putExtra("PHOTO", message.toPhoto);
		} else {
			intent.putExtra("UID", message.uid);
			intent.putExtra("NAME", message.name);
			intent.putExtra("SEX", message.sex);
			intent.putExtra("PHOTO", message.photo);
		}
		intent.putExtra("TITLE", "");
		intent.putExtra("MEMO", "");
		intent.putExtra("CAM", "");
		intent.putExtra("LTIME", "");
		intent.putExtra("LEVEL", "");
		intent.putExtra("CLEVEL", "");
		// LocalBroadcastManager delivers only to receivers registered in this process.
		LocalBroadcastManager.getInstance(APP.instance.getApplicationContext()).sendBroadcast(intent);
	}
}
