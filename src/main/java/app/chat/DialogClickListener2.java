/*
 * Handles a click in an alert dialog. The action code picks the branch, and target and data are
 * untyped objects that each branch casts to what it expects. Codes 1 and 2 broadcast the chosen
 * proxy server and code 4 broadcasts the chosen server. Code 3 restyles a Button with the picked
 * score, code 0 asks for a chat level change, and any other code confirms an action to a
 * ChatClient. The caller must pair each code with objects of the matching types, or the casts
 * throw ClassCastException.
 */
package app.chat;

import chat.RoomHolder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import com.chat.uuchat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;

import app.chat2.ChatClient;
import app.chatui.DrawableFactory;
import app.chatui.PlayEventReceiver2;
import app.model.AppState;
import app.ui2.MenuTouchListener;
import app.ui2.VoteButtonListener;

import tv.solvolor.J1.APP;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
	public final int action;
	/**
	 * Per-branch payload: a String[] of labels (4), a Button (3), a List of Integers (0 to 2) or a
	 * String (default).
	 */
	public final Object data;
	public final Object target;

	/**
	 * The second argument becomes target and the third becomes data.
	 */
	public DialogClickListener2(int i, Object obj, Object obj2) {
		this.action = i;
		this.target = obj;
		this.data = obj2;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		int intValue;
		switch (this.action) {
		case 4:
			// This reads the dialog's checked row, not the clicked index i, so a row must be
			// checked when the click arrives.
			intValue = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
			MenuTouchListener menuTouchListener = (MenuTouchListener) this.target;
			APP aPP = menuTouchListener.loadingOwner.app;
			StringBuilder stringBuilder = new StringBuilder("\u4f60\u9078\u64c7\u4e86:");
			stringBuilder.append(((String[]) this.data)[intValue]);
			stringBuilder.append(":");
			// The message is a fixed prefix, then the chosen label, then a colon.
			aPP.runOnMainThread(1, stringBuilder.toString());
			Intent intent = new Intent("SET_PSERVER");
			// CHATNU is fixed at 0 here, while codes 1 and 2 send the player's chatNo.
			intent.putExtra("CHATNU", 0);
			intent.putExtra("PSERVER_NU", intValue);
			intent.putExtra("STAT", "OK");
			intent.putExtra("ERR", "");
			LocalBroadcastManager.getInstance(aPP.getApplicationContext()).sendBroadcast(intent);
			dialogInterface.dismiss();
			return;
		case 3:
			String str = ((VoteButtonListener) this.target).panel.scores[i];
			GradientDrawable gradientDrawable = DrawableFactory.create(-1);
			float f = APP.density;
			// Corner radius is 8 dp and stroke 1 dp, scaled by density; e.g. density 2.0 gives a
			// 16 px radius and a 2 px stroke.
			gradientDrawable.setCornerRadius(f * 8.0f);
			float f2 = APP.density;
			gradientDrawable.setStroke((int) f2, -6710887);
			Drawable mutate = DrawableCompat.wrap(ContextCompat.getDrawable(((VoteButtonListener) this.target).panel.getContext(),
					R.drawable.down)).mutate();
			int iconSize = (int) (APP.density * 16.0f);
			// setCompoundDrawables uses the drawable's existing bounds, so they are set first;
			// e.g. density 3.0 gives a 48 px square icon.
			mutate.setBounds(0, 0, iconSize, iconSize);
			DrawableCompat.setTint(mutate, -13421773);
			Button textView = (Button) this.data;
			textView.setTextColor(-13421773);
			textView.setBackground(gradientDrawable);
			textView.setCompoundDrawables(null, null, mutate, null);
			// Here the clicked index i picks the score directly.
			textView.setText(((VoteButtonListener) this.target).panel.scores[i]);
			dialogInterface.dismiss();
			return;
		case 2: {
			// The checked row's position indexes the List of server numbers, and that number is
			// broadcast as PSERVER_NU for the player's chat.
			intValue = ((Integer) ((List) this.data)
					.get(((AlertDialog) dialogInterface).getListView().getCheckedItemPosition())).intValue();
			PlayEventReceiver2 receiver = (PlayEventReceiver2) this.target;
			Intent proxyIntent = new Intent("SET_PROXYSERVER");
			proxyIntent.putExtra("CHATNU", receiver.player.chatNo);
			proxyIntent.putExtra("PSERVER_NU", intValue);
			proxyIntent.putExtra("STAT", "OK");
			proxyIntent.putExtra("ERR", "");
			LocalBroadcastManager.getInstance(receiver.player.app.getApplicationContext()).sendBroadcast(proxyIntent);
			dialogInterface.dismiss();
			return;
		}
		case 1: {
			intValue = ((Integer) ((List) this.data)
					.get(((AlertDialog) dialogInterface).getListView().getCheckedItemPosition())).intValue();
			PlayEventReceiver2 receiver = (PlayEventReceiver2) this.target;
			Intent proxyIntent = new Intent("SET_PROXYSERVER");
			proxyIntent.putExtra("CHATNU", receiver.player.chatNo);
			proxyIntent.putExtra("PSERVER_NU", intValue);
			proxyIntent.putExtra("STAT", "OK");
			proxyIntent.putExtra("ERR", "");
			LocalBroadcastManager.getInstance(receiver.player.app.getApplicationContext()).sendBroadcast(proxyIntent);
			dialogInterface.dismiss();
			return;
		}
		case 0:
			ArrayList list = (ArrayList) this.data;
			// An index past the end of the list yields 0, which the next test rejects; e.g. list
			// [5, 3] with i = 2 gives 0.
			intValue = i < list.size() ? ((Integer) list.get(i)).intValue() : 0;
			// A level change is sent only for a positive level below the current sayMode; e.g.
			// with sayMode 4, level 3 sends SET_CLEVEL and level 4 shows the message instead.
			if (intValue > 0 && ((RoomHolder) this.target).fragment.roomSession.stickHelper.sayMode > intValue) {
				HashMap map = DrawableFactory.mapOf("P", "SET_CLEVEL");
				map.put("CLEVEL", String.valueOf(intValue));
				map.put("AID", ((RoomHolder) this.target).fragment.roomSession.stickHelper.aid);
				map.put("UID", ((RoomHolder) this.target).fragment.userId);
				map.put("NAME", ((RoomHolder) this.target).fragment.nickname);
				((RoomHolder) this.target).fragment.roomSession.stickHelper.sendMap(map);
			} else if (AppState.config.retryCount == 1) {
				((RoomHolder) this.target).fragment.app.runOnMainThread(0, "\u6b0a\u9650\u4e0d\u8db3\u7121\u6cd5\u4f7f\u7528\u6b64\u529f\u80fd");
			} else if (AppState.config.retryCount != 2) {
				((RoomHolder) this.target).fragment.app.runOnMainThread(0, "\u6b0a\u9650\u4e0d\u8db3\u7121\u6cd5\u4f7f\u7528\u6b64\u529f\u80fd");
			} else {
				RoomHolder roomUserActionListener = (RoomHolder) this.target;
				roomUserActionListener.fragment.app.runOnMainThread(0, "\u6b0a\u9650\u4e0d\u8db3\u7121\u6cd5\u4f7f\u7528\u6b64\u529f\u80fd");
			}
			// The dialog is dismissed whether or not a request was sent.
			dialogInterface.dismiss();
			return;
		default:
			((ChatClient) this.target).app.releaseSound();
			String str2 = "P";
			HashMap hashMap = new HashMap();
			hashMap.put(str2, "CONFORM_ACTION");
			hashMap.put("AID", ((ChatClient) this.target).aid);
			hashMap.put("NAME", (String) this.data);
			hashMap.put("STAT", "1");
			String str3 = "VER";
			hashMap.put(str3, String.valueOf(AppState.config.versionCode));
			((ChatClient) this.target).sendMap(hashMap);
			return;
		}
	}
}
