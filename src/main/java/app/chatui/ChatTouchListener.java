/*
 * Handles touches on the chat page's controls, picking the action from a mode number fixed when
 * the listener is built. Each mode acts only when the finger lifts. Modes read and write shared
 * chatSession fields: the current target (buttonText, color, hint) and the auto-to flag
 * (stateText). Some modes then call applyTabStyles so the page redraws from those fields. Mode 5
 * sends a chat line in this order: it checks the connection and membership, matches the target
 * against stickHelper.pendingMessages, posts a local preview broadcast, sends by request or by
 * stickHelper depending on the channel tag, and finally clears the input.
 */
package app.chatui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.sdk.IntentFactory;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.AppState;
import app.model.RoomInfo;
import app.model.ChatMessage;
import tv.solvolor.J1.APP;

public final class ChatTouchListener implements View.OnTouchListener {

	/**
	 * Picks the branch in onTouch. Values 0 to 6 have handlers, and any other value returns true
	 * without acting. The field is public and not final, so it can change after construction.
	 */
	public int mode;

	public final ChatPage chat;

	public ChatTouchListener(final ChatPage chat, final int mode) {
		this.mode = mode;
		this.chat = chat;
	}

	// modes outside 1..7 fall back to 0
	public ChatTouchListener(final ChatPage chat, final int mode, final int ignored) {
		// The third argument is not used, and only the range is checked: 9 becomes 0 (clear the
		// target), while 7 passes through unchanged and reaches the default branch.
		this(chat, (mode >= 1 && mode <= 7) ? mode : 0);
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent ev) {
		switch (this.mode) {
		case 0:
			// Action 1 is MotionEvent.ACTION_UP, so a tap fires once instead of also firing on
			// down and move events.
			if (ev.getAction() == 1) {
				// Clearing buttonText and color makes the next mode 5 send take the everyone path,
				// since both are then empty.
				this.chat.chatSession.buttonText = "";
				this.chat.chatSession.hint = "";
				this.chat.chatSession.color = "";
				this.chat.hintLabel.setText("對大家說");
				this.chat.hintLabel.setTextColor(-7829368);
				this.chat.clearButton.setVisibility(View.INVISIBLE);
				// Called after the reset so the tab styling reads the cleared fields.
				this.chat.applyTabStyles();
			}
			return false;

		case 1:
			if (ev.getAction() == 1) {
				APP app = this.chat.app;
				// The connection is checked before membership, so a disconnected user gets the
				// connection message and no member dialog; the gift send happens only when
				// showMemberDialog returns true.
				if (!this.chat.chatSession.stickHelper.isConnected()) {
					app.runOnMainThread(0, "系統未連線不可使用此功能");
				} else if (app.showMemberDialog("會員才能使用此功能")) {
					this.chat.chatSession.playView.giftPanel.sendConfirmed();
				}
			}
			return false;

		case 2:
			if (ev.getAction() == 1) {
				this.chat.showInputKeyboard();
			}
			return false;

		case 3:
			if (ev.getAction() == 1) {
				// stateText is kept as the string "0" or "1"; mode 5 later sends it as AUTOTO and
				// copies it into the preview row's autoTo.
				this.chat.chatSession.stateText = "0";
				this.chat.applyTabStyles();
			}
			return true;

		case 4:
			if (ev.getAction() == 1) {
				// Sets the opposite value to mode 3; both modes return true, consuming the touch.
				this.chat.chatSession.stateText = "1";
				this.chat.applyTabStyles();
			}
			return true;

		case 5:
			if (ev.getAction() == 1) {
				APP app = this.chat.app;
				if (!this.chat.chatSession.stickHelper.isConnected()) {
					app.runOnMainThread(0, "系統未連線不可發言");
				} else if (app.showMemberDialog("會員才能發言") && this.chat.chatSession.playView.statusView.canSendMessage()) {
					boolean flag = false;
					int cnt = this.chat.chatSession.stickHelper.sendCount;
					// An empty target means the message goes to everyone and needs no lookup.
					// Otherwise the target must match an online user by both key and title,
					// ignoring case.
					if (this.chat.chatSession.buttonText.equalsIgnoreCase("")
							&& this.chat.chatSession.color.equalsIgnoreCase("")) {
						flag = true;
					} else {
						// Stops at the first entry whose key and title both match. If none match,
						// flag stays false and the final else branch posts an offline alert
						// instead of sending.
						for (int i = 0; i < this.chat.chatSession.stickHelper.pendingMessages.size(); ++i) {
							if (((RoomInfo) this.chat.chatSession.stickHelper.pendingMessages.get(i)).key.equalsIgnoreCase(this.chat.chatSession.buttonText) && ((RoomInfo) this.chat.chatSession.stickHelper.pendingMessages.get(i)).title.equalsIgnoreCase(this.chat.chatSession.color)) {
								flag = true;
								String s1 = ((RoomInfo) this.chat.chatSession.stickHelper.pendingMessages.get(i)).title;
								String s2 = ((RoomInfo) this.chat.chatSession.stickHelper.pendingMessages.get(i)).label;
								break;
							}
						}
					}
					if (flag) {
						// When flagC is set and extra is not empty, stickData.sendChatMessage does
						// the send; the typed text is neither checked nor sent, and the input,
						// flagC and extra are not reset, because that reset sits in the last
						// branch.
						if (AppState.config.flagC && !AppState.config.extra.equalsIgnoreCase("")) {
							this.chat.chatSession.playView.stickData.sendChatMessage();
						} else if (this.chat.inputField.getText().toString().equalsIgnoreCase("")) {
							Intent intent = new Intent("FCS_CHAT3_SAY_ERR");
							intent.putExtra("CHATNU", this.chat.chatIndex);
							intent.putExtra("STAT", "ERR_SAY");
							intent.putExtra("ERR", "訊息傳送失敗~請輸入發言訊息");
							LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
						} else {
							// The current time in milliseconds becomes the temporary key. It is
							// used as the row's id and kid, the cache key, and the outgoing KID
							// (and ID on the stickHelper path).
							String sTmpKID = String.valueOf(System.currentTimeMillis());
							ChatMessage tmpRow = new ChatMessage();
							tmpRow.state = 1;
							tmpRow.chatNumber = this.chat.chatIndex;
							tmpRow.kid = sTmpKID;
							tmpRow.id = tmpRow.kid;
							tmpRow.aid = this.chat.chatSession.stickHelper.aid;
							tmpRow.time = "";
							tmpRow.uid = AppState.emptyRecord.key;
							tmpRow.name = AppState.emptyRecord.title;
							tmpRow.sex = AppState.emptyRecord.label;
							tmpRow.photo = AppState.emptyRecord.note;
							tmpRow.level = AppState.emptyRecord.duration;
							int sumMoney = (int) this.chat.chatSession.stickHelper.totalPay;
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							tmpRow.time = sdf.format(new Date());
							tmpRow.text = this.chat.inputField.getText().toString();
							tmpRow.toUid = this.chat.chatSession.buttonText;
							tmpRow.toName = this.chat.chatSession.color;
							tmpRow.background = this.chat.chatSession.background;
							tmpRow.autoTo = this.chat.chatSession.stateText;
							tmpRow.extra = "";
							tmpRow.data = this.chat.chatSession.defaultValue;
							tmpRow.dataType = this.chat.chatSession.placeholder;
							tmpRow.color = this.chat.chatSession.zeroColor;
							tmpRow.size = this.chat.chatSession.fallbackSize;
							// The row is cached under its kid and broadcast locally with
							// FCS_CHAT3_SAY_OK before any transport runs, so listeners get the
							// line without waiting for the send.
							AppState.cache.put(tmpRow.kid, tmpRow);
							Intent intent = new Intent("FCS_CHAT3_SAY_OK");
							intent.putExtra("STAT", "OK");
							intent.putExtra("ERR", "");
							// CHATNU and DATA travel in a Bundle merged by putExtras, with DATA
							// carried as a Serializable ChatMessage.
							Bundle args = new Bundle();
							args.putInt("CHATNU", this.chat.chatIndex);
							args.putSerializable("DATA", tmpRow);
							intent.putExtras(args);
							LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
							String sEncodeSay = "";
							// Only the stickHelper path uses the URL-encoded text; both request
							// paths send the raw text in SAY. UTF-8 is a charset every Java
							// platform must support, so the raw-text fallback in the catch does
							// not run.
							try {
								sEncodeSay = URLEncoder.encode(this.chat.inputField.getText().toString(), "UTF-8");
							} catch (UnsupportedEncodingException exzz) {
								exzz.toString();
								sEncodeSay = this.chat.inputField.getText().toString();
							}
							// config.retryCount is what goes out as SYS_LANG, and
							// config.versionCode goes out as VER.
							int sysLang = AppState.config.retryCount;
							int appVersion = AppState.config.versionCode;
							Bundle dataBundle;
							// The channel tag picks the transport. LU and LA make a request
							// and differ only in action name and LTYPE; any other tag
							// sends over stickHelper.
							if (AppState.config.channelTag.equalsIgnoreCase("LU")) {
								// Unlike the stickHelper message, each request carries the
								// sender's UID, PASSWORD and NAME, plus FID, WEBID, OS and DID.
								HashMap httpParams = DrawableFactory.mapOf("PUT", "U_SAY");
								httpParams.put("UID", AppState.emptyRecord.key);
								httpParams.put("PASSWORD", AppState.emptyRecord.category);
								httpParams.put("AID", this.chat.chatSession.stickHelper.aid);
								httpParams.put("LTYPE", "U");
								httpParams.put("KID", sTmpKID);
								httpParams.put("SAY", this.chat.inputField.getText().toString());
								httpParams.put("NAME", AppState.emptyRecord.title);
								httpParams.put("TONAME", this.chat.chatSession.color);
								httpParams.put("TOUID", this.chat.chatSession.buttonText);
								httpParams.put("TOUID_TYPE", this.chat.chatSession.hint);
								httpParams.put("AUTOTO", this.chat.chatSession.stateText);
								httpParams.put("WOOD_MOOD", "");
								httpParams.put("DATA", this.chat.chatSession.defaultValue);
								httpParams.put("DATA_TYPE", this.chat.chatSession.placeholder);
								httpParams.put("FONTCOLOR", this.chat.chatSession.zeroColor);
								httpParams.put("FONTSIZE", this.chat.chatSession.fallbackSize);
								httpParams.put("FID", AppState.config.fid);
								httpParams.put("WEBID", AppState.config.userType);
								httpParams.put("OS", "ANDROID");
								httpParams.put("DID", app.deviceId);
								httpParams.put("SYS_LANG", String.valueOf(sysLang));
								httpParams.put("VER", String.valueOf(appVersion));
								// The request runs on a thread of its own; only an error found
								// before sending comes back here, and a null result (sent)
								// skips status handling.
								if ((dataBundle = app.workerFirst.sendRequest(httpParams)) != null) {
									dataBundle.toString();
									ChatPage.handleStatusBundle(this.chat, dataBundle);
								}
							} else if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
								HashMap httpParams = DrawableFactory.mapOf("PUT", "A_SAY");
								httpParams.put("UID", AppState.emptyRecord.key);
								httpParams.put("PASSWORD", AppState.emptyRecord.category);
								httpParams.put("AID", this.chat.chatSession.stickHelper.aid);
								httpParams.put("LTYPE", "A");
								httpParams.put("KID", sTmpKID);
								httpParams.put("SAY", this.chat.inputField.getText().toString());
								httpParams.put("NAME", AppState.emptyRecord.title);
								httpParams.put("TONAME", this.chat.chatSession.color);
								httpParams.put("TOUID", this.chat.chatSession.buttonText);
								httpParams.put("TOUID_TYPE", this.chat.chatSession.hint);
								httpParams.put("AUTOTO", this.chat.chatSession.stateText);
								httpParams.put("WOOD_MOOD", "");
								httpParams.put("DATA", this.chat.chatSession.defaultValue);
								httpParams.put("DATA_TYPE", this.chat.chatSession.placeholder);
								httpParams.put("FONTCOLOR", this.chat.chatSession.zeroColor);
								httpParams.put("FONTSIZE", this.chat.chatSession.fallbackSize);
								httpParams.put("FID", AppState.config.fid);
								httpParams.put("WEBID", AppState.config.userType);
								httpParams.put("OS", "ANDROID");
								httpParams.put("DID", app.deviceId);
								httpParams.put("SYS_LANG", String.valueOf(sysLang));
								httpParams.put("VER", String.valueOf(appVersion));
								if ((dataBundle = app.workerFirst.sendRequest(httpParams)) != null) {
									dataBundle.toString();
									ChatPage.handleStatusBundle(this.chat, dataBundle);
								}
							} else {
								// ID and KID both hold the temporary key; putNumber receives the
								// chat index under the key CHATNU.
								HashMap msg = IntentFactory.mapOf("P", "SAY", "ID", sTmpKID);
								msg.put("KID", sTmpKID);
								msg.put("SAY", sEncodeSay);
								IntentFactory.putNumber(new StringBuilder(""), this.chat.chatIndex, msg, "CHATNU");
								msg.put("TOUID", this.chat.chatSession.buttonText);
								msg.put("TOUID_TYPE", this.chat.chatSession.hint);
								msg.put("AUTOTO", this.chat.chatSession.stateText);
								msg.put("WOOD_MOOD", "");
								msg.put("DATA", this.chat.chatSession.defaultValue);
								msg.put("DATA_TYPE", this.chat.chatSession.placeholder);
								msg.put("FONTCOLOR", this.chat.chatSession.zeroColor);
								msg.put("FONTSIZE", this.chat.chatSession.fallbackSize);
								this.chat.chatSession.stickHelper.sendMap(msg);
							}
							// Runs after any of the three transports, including when a request
							// returned a status bundle, so the next tap starts with empty input,
							// flagC false and extra empty.
							this.chat.inputField.setText("");
							AppState.config.flagC = false;
							AppState.config.extra = "";
							// Keyboard handling runs only when pointCount is 1 or vipLevel is 0,
							// and then only if verified is set.
							if (AppState.config.pointCount == 1 || AppState.config.vipLevel == 0) {
								if (AppState.config.verified) {
									AppState.config.dailyLimit = "0";
									Configuration sysConfig = this.chat.getResources().getConfiguration();
									// When HARDKEYBOARDHIDDEN_YES, only the soft keyboard is
									// hidden. Otherwise verified and muted are also cleared, and
									// the current activity lays out its views again.
									if (sysConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
										InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
										imm.hideSoftInputFromWindow(this.chat.inputField.getApplicationWindowToken(), 0);
									} else {
										AppState.config.verified = false;
										AppState.config.muted = false;
										InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
										imm.hideSoftInputFromWindow(this.chat.inputField.getApplicationWindowToken(), 0);
										app.currentActivity.layoutViews();
									}
									// Focus is cleared in both branches.
									this.chat.inputField.clearFocus();
								}
							}
						}
					} else {
						// Reached when the chosen target is not among pendingMessages. The alert
						// has type SAY_TO_CLOSE and goes out through IntentFactory, not
						// LocalBroadcastManager.
						Bundle args = new Bundle();
						args.putInt("CHATNU", this.chat.chatIndex);
						args.putString("MSG", "發言對像離線不可發言!");
						args.putString("TYPE", "SAY_TO_CLOSE");
						Intent intent = IntentFactory.create("U_PLAY_ALERT_ACTION", args);
						IntentFactory.send(app, intent);
					}
				}
			}
			return false;

		case 6:
			if (ev.getAction() == 1) {
				APP app = this.chat.app;
				if (!this.chat.chatSession.stickHelper.isConnected()) {
					app.runOnMainThread(0, "系統未連線不可發言");
				} else if (app.showMemberDialog("會員才能發言") && this.chat.chatSession.playView.statusView.canSendMessage()) {
					// Same three checks as mode 5, but the action goes straight to
					// stickView.stickAction with no target lookup and no input handling.
					this.chat.chatSession.playView.stickView.stickAction();
				}
			}
			return false;

		default:
			// Unknown modes, including 7, consume the event and do nothing.
			return true;
		}
	}
}
