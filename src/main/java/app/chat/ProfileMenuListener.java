/*
 * Clickable span on a chat line that opens a user's menu by broadcasting O_SHOW_MENU_ACTION.
 * Action 0 targets the line's sender through the uid, name, sex and photo fields, and any other
 * action targets the recipient through the to* fields. When verified, flagA or flagB is set,
 * nothing is sent. Only CHATNU, the user fields and CLEVEL carry values; TITLE, MEMO, CAM, LTIME
 * and LEVEL are sent as empty strings.
 */
package app.chat;

import chat.ChatView;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.model.AppState;
import app.ui.LinkSpan;

public final class ProfileMenuListener extends LinkSpan {
	/**
	 * 0 selects the sender and any other value selects the recipient.
	 */
	public final int action;
	public final ChatView owner;

	public ProfileMenuListener(ChatView chatMessageView, int i) {
		super();
		this.action = i;
		this.owner = chatMessageView;
	}

	@Override
	public final void onSpanClick() {
		String str;
		switch (this.action) {
		case 0:
			str = this.owner.listener.name;
			return;
		default:
			str = this.owner.listener.toName;
			return;
		}
	}

	@Override
	public final void onClick(View view) {
		ChatView chatMessageView;
		Context context;
		String str;
		switch (this.action) {
		case 0:
			chatMessageView = this.owner;
			str = chatMessageView.listener.name;
			if (!AppState.config.verified && !AppState.config.flagA && !AppState.config.flagB) {
				// CLEVEL is "250" when the sender's uid equals, ignoring case, the aid of the
				// stickHelper in the page slot at selectedIndex; otherwise it is empty. E.g. uid
				// "ab" against aid "AB" gives "250".
				str = this.owner.listener.uid.equalsIgnoreCase(this.owner.app.pageManager.getSlot(this.owner.selectedIndex).stickHelper.aid)
						? "250"
						: "";
				context = this.owner.app;
				chatMessageView = this.owner;
				// The broadcast goes through the application context's local broadcast manager, so
				// only receivers in this app get it.
				LocalBroadcastManager broadcast = LocalBroadcastManager.getInstance(context.getApplicationContext());
				Intent intent = new Intent("O_SHOW_MENU_ACTION");
				intent.putExtra("CHATNU", chatMessageView.selectedIndex);
				intent.putExtra("STAT", "OPEN");
				intent.putExtra("ERR", "");
				intent.putExtra("UID", chatMessageView.listener.uid);
				intent.putExtra("NAME", chatMessageView.listener.name);
				intent.putExtra("SEX", chatMessageView.listener.sex);
				intent.putExtra("PHOTO", chatMessageView.listener.photo);
				intent.putExtra("TITLE", "");
				intent.putExtra("MEMO", "");
				intent.putExtra("CAM", "");
				intent.putExtra("LTIME", "");
				intent.putExtra("LEVEL", "");
				intent.putExtra("CLEVEL", str);
				broadcast.sendBroadcast(intent);
				return;
			}
			return;
		default:
			chatMessageView = this.owner;
			str = chatMessageView.listener.toName;
			if (!AppState.config.verified && !AppState.config.flagA && !AppState.config.flagB) {
				// The same check as for the sender, made here with the recipient's toUid.
				str = this.owner.listener.toUid.equalsIgnoreCase(this.owner.app.pageManager.getSlot(this.owner.selectedIndex).stickHelper.aid)
						? "250"
						: "";
				context = this.owner.app;
				chatMessageView = this.owner;
				LocalBroadcastManager broadcast2 = LocalBroadcastManager.getInstance(context.getApplicationContext());
				Intent intent2 = new Intent("O_SHOW_MENU_ACTION");
				intent2.putExtra("CHATNU", chatMessageView.selectedIndex);
				intent2.putExtra("STAT", "OPEN");
				intent2.putExtra("ERR", "");
				intent2.putExtra("UID", chatMessageView.listener.toUid);
				intent2.putExtra("NAME", chatMessageView.listener.toName);
				intent2.putExtra("SEX", chatMessageView.listener.toSex);
				intent2.putExtra("PHOTO", chatMessageView.listener.toPhoto);
				intent2.putExtra("TITLE", "");
				intent2.putExtra("MEMO", "");
				intent2.putExtra("CAM", "");
				intent2.putExtra("LTIME", "");
				intent2.putExtra("LEVEL", "");
				intent2.putExtra("CLEVEL", str);
				broadcast2.sendBroadcast(intent2);
				return;
			}
			return;
		}
	}
}
