/*
 * Turns a tap on a chat line into one of three behaviours, chosen by the action code given at
 * construction. Code 0 forwards the tap as a ROOT_CLICK intent. Code 1 runs the line's attached
 * ChatLineAction. Any other code opens the translate panel or posts the line back as a TSAY
 * request. Each branch first tests the verified, flagA and flagB config flags: codes 1 and default
 * do their local work only when all three are clear, and otherwise report a ROOT_CLICK carrying
 * the view's selectedIndex. State is read from the owning ChatView, its listener record, its app
 * and the global AppState.config.
 */
package app.chat;

import chat.ChatView;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import app.sdk.IntentFactory;
import app.ui4.Callback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.model.AppConfig;
import app.model.AppState;
import app.model.ChatLineAction;
import app.chatui.DrawableFactory;
import app.chatui.TranslatePanel;
import app.ui.AbsoluteLayoutParams;

public final class ChatItemClickListener implements View.OnClickListener {
	/**
	 * Picks the branch in onClick: 0, 1, or any other value for the default branch; it is fixed at
	 * construction.
	 */
	public final int action;
	public final ChatView owner;

	public ChatItemClickListener(ChatView owner, int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
		case 0: {
			ChatView chatMessageView3 = owner;
			// This test is the reverse of the one in the other two branches: code 0 acts only when
			// a flag is set, and with all three clear the tap is dropped.
			if (AppState.config.verified || AppState.config.flagA || AppState.config.flagB) {
				Intent intent = new Intent("ROOT_CLICK");
				intent.putExtra("CHATNU", chatMessageView3.selectedIndex);
				intent.putExtra("STAT", "0");
				intent.putExtra("ERR", "");
				IntentFactory.send(chatMessageView3.app, intent);
			}
			return;
		}
		case 1: {
			ChatView chatMessageView = owner;
			if (!AppState.config.verified && !AppState.config.flagA && !AppState.config.flagB) {
				// The line may carry no action, in which case the tap does nothing.
				ChatLineAction textPair = chatMessageView.listener.action;
				if (textPair != null) {
					String string = textPair.command;
					String str = "android.intent.action.VIEW";
					// Commands match case-insensitively; URL and LINK both open the target as an
					// ACTION_VIEW intent, and unknown commands are ignored.
					if (string.equalsIgnoreCase("URL")) {
						chatMessageView.app.currentActivity.startActivity(new Intent(str, Uri.parse(textPair.target)));
					} else if (string.equalsIgnoreCase("LINK")) {
						chatMessageView.app.currentActivity.startActivity(new Intent(str, Uri.parse(textPair.target)));
					} else if (string.equalsIgnoreCase("OPEN")) {
						// For OPEN, the target names either a UID_* panel to show or a U_* page or
						// tool; any other target does nothing.
						String second = textPair.target;
						if (second.equalsIgnoreCase("UID_LOGON")) {
							chatMessageView.app.infoPanel.show();
						} else if (second.equalsIgnoreCase("UID_REG")) {
							chatMessageView.app.profileView.show();
						} else if (second.equalsIgnoreCase("UID_UPDATE")) {
							chatMessageView.app.giftPanel.show();
						} else {
							AppConfig config = AppState.config;
							int version = config.versionCode;
							String fid = config.fid;
							String apiUrl = config.apiUrl;
							if (second.equalsIgnoreCase("U_WEB")) {
								// SYS_LANG is filled from retryCount, e.g. apiUrl "A", fid "F",
								// retryCount 2 and versionCode 10 give
								// "A/?FID=F&SYS_LANG=2&VER=10".
								Intent webIntent = new Intent(str, Uri.parse(apiUrl + "/?FID=" + fid
										+ "&SYS_LANG=" + config.retryCount + "&VER=" + version));
								chatMessageView.app.currentActivity.startActivity(webIntent);
							} else if (second.equalsIgnoreCase("U_PAY")) {
								// The payment page opens only when checkLogin returns true; its
								// UID comes from AppState.emptyRecord.level.
								if (chatMessageView.app.currentActivity.checkLogin()) {
									Intent payIntent = new Intent(str, Uri
											.parse(apiUrl + "/PAY1/?UID=" + AppState.emptyRecord.level + "&FID=" + fid
													+ "&WEBID=" + config.userType + "&SYS_LANG=" + config.retryCount
													+ "&VER=" + version));
									chatMessageView.app.currentActivity.startActivity(payIntent);
								}
							} else if (second.equalsIgnoreCase("U_PLAY_TRANS_TOOL")) {
								// The TranslatePanel is built once, attached to the activity's
								// root layout with zero layout params and then reused; here it is
								// shown with no callback.
								if (chatMessageView.app.bottomBar == null) {
									chatMessageView.app.bottomBar = new TranslatePanel(chatMessageView.app.currentActivity);
									chatMessageView.app.bottomBar.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
									chatMessageView.app.currentActivity.rootLayout.addView(chatMessageView.app.bottomBar);
								}
								chatMessageView.app.bottomBar.show(null);
							}
						}
					}
				}
			} else {
				Intent intent = new Intent("ROOT_CLICK");
				intent.putExtra("CHATNU", chatMessageView.selectedIndex);
				intent.putExtra("STAT", "0");
				intent.putExtra("ERR", "");
				LocalBroadcastManager.getInstance(chatMessageView.app.getApplicationContext()).sendBroadcast(intent);
			}
			return;
		}
		default: {
			ChatView chatMessageView2 = owner;
			if (!AppState.config.verified && !AppState.config.flagA && !AppState.config.flagB) {
				// ignore repeated taps within 800 ms
				if (System.currentTimeMillis() - chatMessageView2.timestamp >= 800L) {
					// The time is recorded before any work is done, so with a tap at 1000 ms, one
					// at 1500 ms is dropped (500 < 800) and one at 1800 ms passes.
					chatMessageView2.timestamp = System.currentTimeMillis();
					// An empty room title shows the translate panel; any other title, or a null
					// one, goes to the request branch.
					if ("".equals(AppState.config.roomTitle)) {
						if (chatMessageView2.app.bottomBar == null) {
							chatMessageView2.app.bottomBar = new TranslatePanel(chatMessageView2.app.currentActivity);
							chatMessageView2.app.bottomBar.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
							chatMessageView2.app.currentActivity.rootLayout.addView(chatMessageView2.app.bottomBar);
						}
						// Unlike action 1, the panel here gets a Callback built from code 27 and
						// this listener.
						chatMessageView2.app.bottomBar.show(new Callback(27, this));
					} else {
						try {
							URLEncoder.encode(chatMessageView2.listener.say, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.toString();
							String say = chatMessageView2.listener.say;
						}
						// The TSAY request copies the line's sender, recipient, text, font and
						// data fields from the listener record, then adds app, device and version
						// identifiers.
						HashMap map = DrawableFactory.mapOf("PUT", "TSAY");
						map.put("UID", chatMessageView2.listener.uid);
						map.put("PASSWORD", AppState.emptyRecord.category);
						map.put("AID", chatMessageView2.listener.aid);
						map.put("LTYPE", "U");
						map.put("ID", chatMessageView2.listener.id);
						map.put("KID", chatMessageView2.listener.kid);
						// LEVEL and NU are numeric, so they go through IntentFactory.putNumber
						// rather than map.put.
						IntentFactory.putNumber(new StringBuilder(""), chatMessageView2.listener.level, map, "LEVEL");
						map.put("NAME", chatMessageView2.listener.name);
						map.put("SEX", chatMessageView2.listener.sex);
						map.put("PHOTO", chatMessageView2.listener.photo);
						map.put("LTIME", "" + chatMessageView2.listener.time);
						map.put("WOOD_MOOD", chatMessageView2.listener.woodMood);
						map.put("DATA", chatMessageView2.listener.data);
						map.put("DATA_TYPE", chatMessageView2.listener.dataType);
						map.put("SAY", chatMessageView2.listener.say);
						map.put("PM", chatMessageView2.listener.pm);
						map.put("TOUID", chatMessageView2.listener.toUid);
						map.put("TONAME", chatMessageView2.listener.toName);
						map.put("TO_PHOTO", chatMessageView2.listener.toPhoto);
						map.put("TO_SEX", chatMessageView2.listener.toSex);
						map.put("FONTSIZE", chatMessageView2.listener.size);
						map.put("FONTCOLOR", chatMessageView2.listener.color);
						IntentFactory.putNumber(new StringBuilder(""), chatMessageView2.listener.number, map, "NU");
						AppConfig appConfig2 = AppState.config;
						map.put("FID", appConfig2.fid);
						map.put("WEBID", appConfig2.userType);
						map.put("OS", "ANDROID");
						map.put("DID", chatMessageView2.app.deviceId);
						map.put("SYS_LANG", String.valueOf(appConfig2.retryCount));
						map.put("VER", String.valueOf(appConfig2.versionCode));
						// SAY_TRANS carries the room title, which in this branch is never the
						// empty string.
						map.put("SAY_TRANS", appConfig2.roomTitle);
						Bundle bundle = chatMessageView2.app.workerSecond.sendRequest(map);
						if (bundle != null) {
							bundle.toString();
						}
					}
				}
			} else {
				// With a flag set, the tap is reported through the local broadcast manager with
				// STAT "0" and an empty ERR instead of being handled here.
				Intent intent = new Intent("ROOT_CLICK");
				intent.putExtra("CHATNU", chatMessageView2.selectedIndex);
				intent.putExtra("STAT", "0");
				intent.putExtra("ERR", "");
				LocalBroadcastManager.getInstance(chatMessageView2.app.getApplicationContext()).sendBroadcast(intent);
			}
			return;
		}
		}
	}
}
