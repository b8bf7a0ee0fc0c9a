/*
 * Turns parsed JSON replies from the chat server into local broadcasts for one chat connection.
 * Each handler first checks for a key, usually STAT and AC for onAcUpdate. It then maps the value
 * to an action name plus STAT and ERR extras, which are sent through LocalBroadcastManager so
 * receivers in the same process can react. Handlers also write shared state: AppState.emptyRecord,
 * the signed-in user's record, is filled at logon and refreshed by AC and gift replies. The
 * ChatClient's pendingMessages list holds the online users, and its connectStat, loginType and
 * sayMode are set by logon. Most handlers catch JSONException and report it with STAT "SYS";
 * onCheckOnline and onUidLogon let it propagate to the caller.
 */
package app.chat2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.AppState;
import app.model.ChatMessage;
import app.model.GiftRecord;
import app.model.RoomInfo;
import app.model.StreamSlot;
import app.sdk.IntentFactory;

import java.io.Serializable;

import app.ui2.DialogRunnable;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.J1.APP;

/**
 * One instance serves one ChatClient. Its methods take an already parsed JSONObject and produce
 * broadcasts, so they do no network I/O themselves.
 */
public final class ChatEventHandler
{
	/**
	 * Copied into the CHATNU extra and into the chatNumber, flags or chatNo field of outgoing
	 * records, so receivers can tell which chat an event came from. It stays -1 until some caller
	 * assigns it, because it is public and not final.
	 */
	public int chatNumber;
	/**
	 * The APP passed to the constructor. Every broadcast calls
	 * LocalBroadcastManager.getInstance(context) on it.
	 */
	public final Context context;

	/**
	 * Read only by the switch in parseIntOrDefault. Case 4 and every other value run the same
	 * parse code.
	 */
	public final int type;
	/**
	 * Shared with the ChatClient. This class reads and writes its pendingMessages, sendCount,
	 * ready, lastEventTime, nickname, sayMode, loginType and connectStat, and calls reset() on
	 * some logon failures.
	 */
	public final ChatClient room;

	/**
	 * APP is stored as the Context, so it must be a Context subclass for this assignment to
	 * compile.
	 */
	public ChatEventHandler(APP app, ChatClient room, int type)
	{
		this.type = type;
		this.room = room;
		this.chatNumber = -1;
		this.context = app;
	}

	/**
	 * Runs only when AC is present. It writes AC into emptyRecord.latitude and AC_R, or 0.0 when
	 * absent, into emptyRecord.longitude. It then broadcasts AC_UPDATE with the record's
	 * toString() as DATA. For example, {"AC":120.5} leaves latitude 120.5 and longitude 0.0.
	 */
	public final void onAcUpdate(JSONObject json) {
		final Context context = this.context;
		if ( json.has("AC") )
		{
			try {
				// emptyRecord is a shared static object changed in place, so code that reads
				// AppState directly sees the new values even without this broadcast.
				RoomInfo emptyRecord = AppState.emptyRecord;
				emptyRecord.latitude = json.has("AC") ? json.getDouble("AC") : 0.0D;
				emptyRecord.longitude = json.has("AC_R") ? json.getDouble("AC_R") : 0.0D;
				// Unlike the other handlers, this broadcast carries no CHATNU extra.
				Intent intent = new Intent("AC_UPDATE");
				intent.putExtra("STAT", "OK");
				intent.putExtra("ERR", "");
				intent.putExtra("DATA", emptyRecord.toString());
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			} catch (JSONException e) {
				e.toString();
				Intent intent = new Intent("AC_UPDATE_ERR");
				intent.putExtra("STAT", "SYS");
				intent.putExtra("ERR", e);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		}
	}

	/**
	 * Maps the camera-status STAT to either FCS_CHAT3_CHANGE_CAM_STAT_OK or
	 * FCS_CHAT3_CHANGE_CAM_STAT_ERR. The receiver tells cases apart by the STAT and ERR extras.
	 */
	public final void onCamStat(JSONObject json) {
		final Context context = this.context;
		json.toString();
		if ( json.has("STAT") )
		{
			try {
				// get(...).toString() accepts both a JSON number and a string, so 99 and "99"
				// reach the same comparison.
				String stat = json.get("STAT").toString();
				// All comparisons ignore case, so "ok" and "OK" behave the same. The values 99, 9,
				// 0 and OK all produce the OK action with STAT "OK".
				if ( stat.equalsIgnoreCase("99") )
				{
					Intent intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_OK");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "OK");
					intent.putExtra("ERR", "");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else if ( stat.equalsIgnoreCase("9") )
				{
					Intent intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_OK");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "OK");
					intent.putExtra("ERR", "");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else if ( stat.equalsIgnoreCase("0") )
				{
					Intent intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_OK");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "OK");
					intent.putExtra("ERR", "");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else if ( stat.equalsIgnoreCase("OK") )
				{
					Intent intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_OK");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "OK");
					intent.putExtra("ERR", "");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else if ( stat.equalsIgnoreCase("OK_AUTO") )
				{
					// OK_AUTO also goes out on the OK action, but keeps "OK_AUTO" as its STAT.
					Intent intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_OK");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "OK_AUTO");
					intent.putExtra("ERR", "");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else if ( stat.equalsIgnoreCase("NO") )
				{
					// "NO" is sent on the OK action with STAT "ERR_PASSWORD", so a receiver that
					// only checks the action name would treat it as success.
					Intent intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_OK");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "ERR_PASSWORD");
					intent.putExtra("ERR", "");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else if ( stat.equalsIgnoreCase("ERR_CONNECT_ID") )
				{
					// The four named error codes go on the ERR action, each with its own STAT and
					// a fixed message in ERR.
					Intent intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_ERR");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "ERR_CONNECT_ID");
					intent.putExtra("ERR", "\u958b\u64ad \u5931\u6557~\u9023\u7dda\u5931\u6557");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else if ( stat.equalsIgnoreCase("ERR_NAME") )
				{
					Intent intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_ERR");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "ERR_NAME");
					intent.putExtra("ERR", "\u958b\u64ad \u5931\u6557~\u5c0d\u8c61\u96e2\u7dda");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else if ( stat.equalsIgnoreCase("ERR_MAX") )
				{
					Intent intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_ERR");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "ERR_MAX");
					intent.putExtra("ERR", "\u958b\u64ad \u5931\u6557~\u6700\u591a\u53ea\u80fd3\u4f4d\u4f86\u8cd3 \u958b\u64ad");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else if ( stat.equalsIgnoreCase("ERR_CAM_STAT") )
				{
					Intent intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_ERR");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "ERR_CAM_STAT");
					intent.putExtra("ERR", "\u958b\u64ad \u5931\u6557~\u5c0d\u8c61\u4e0d \u958b\u64ad");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else
				{
					// Any other value, e.g. "5", gives STAT "ERR" with an empty ERR message.
					Intent intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_ERR");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "ERR");
					intent.putExtra("ERR", "");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
			} catch (JSONException e) {
				e.toString();
				Intent intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_ERR");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "SYS");
				intent.putExtra("ERR", e);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		}

	}

	/**
	 * Checked exceptions are not caught here; a JSONException goes to the caller. "OK" gives
	 * FCS_CHAT3_CHECK_ONLINE_OK. ERR_AID and ERR_SYS keep their code on
	 * FCS_CHAT3_CHECK_ONLINE_ERR, and anything else is sent there as "ERR".
	 */
	public final void onCheckOnline(JSONObject json) throws JSONException {
		if ( json.has("STAT") )
		{
			// The cast requires STAT to be a JSON string. A numeric STAT such as 1 raises
			// ClassCastException, which propagates to the caller.
			boolean equalsIgnoreCase = ((String)json.get("STAT")).equalsIgnoreCase("OK");
			Context context = this.context;
			if ( equalsIgnoreCase )
			{
				Intent intent = new Intent("FCS_CHAT3_CHECK_ONLINE_OK");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "OK");
				// The ERR key and the empty message are handed to
				// IntentFactory.putExtraAndBroadcast together with the context, instead of calling
				// putExtra and sendBroadcast here.
				IntentFactory.putExtraAndBroadcast(intent, "ERR", "", context, intent);
			}
			else if ( ((String)json.get("STAT")).equalsIgnoreCase("ERR_AID") )
			{
				Intent intent = new Intent("FCS_CHAT3_CHECK_ONLINE_ERR");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "ERR_AID");
				IntentFactory.putExtraAndBroadcast(intent, "ERR", "", context, intent);
			}
			else if ( ((String)json.get("STAT")).equalsIgnoreCase("ERR_SYS") )
			{
				Intent intent = new Intent("FCS_CHAT3_CHECK_ONLINE_ERR");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "ERR_SYS");
				IntentFactory.putExtraAndBroadcast(intent, "ERR", "", context, intent);
			}
			else
			{
				Intent intent = new Intent("FCS_CHAT3_CHECK_ONLINE_ERR");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "ERR");
				IntentFactory.putExtraAndBroadcast(intent, "ERR", "", context, intent);
			}
		}
	}

	// Parses s as an int, falling back to defaultValue when it is null or not a number.
	public final int parseIntOrDefault(int defaultValue, String s) {

		// Both switch arms follow the same path, so the result does not depend on type.
		switch(this.type)
		{
			case 4:
			{
				if ( s != null )
				{
					try {
						// The Integer is unboxed into the int return. "12" gives 12, while "",
						// "1.5" or " 12" throw NumberFormatException, which the empty catch turns
						// into defaultValue.
						return Integer.valueOf(s);
					} catch (Exception e) {}
				}
				return defaultValue;
			}
			default:
			{
				if ( s != null )
				{
					try {
						return Integer.valueOf(s);
					} catch (Exception e) {}
				}
				return defaultValue;
			}
		}

	}

	/**
	 * A gift counts as sent when STAT is "OK" or "1", or when ERR is "OK". On success the user's
	 * AC and AC_R are refreshed into emptyRecord before FCS_CHAT3_GIFT_SENT_OK is sent. Every
	 * failure goes out as FCS_CHAT3_GIFT_SENT_ERR with a specific STAT and a fixed message.
	 */
	public final void onGiftSent(JSONObject json) {
		final Context context = this.context;
		json.toString();
		if ( json.has("STAT") )
		{
			try {
				// The || short-circuits, so ERR is read only when STAT is neither OK nor 1. In
				// that case a missing ERR makes get throw JSONException, and the reply is reported
				// as STAT "SYS".
				if ( ((String)json.get("STAT")).equalsIgnoreCase("OK") ||
						(((String)json.get("STAT")).equalsIgnoreCase("1") || ((String)json.get("ERR")).equalsIgnoreCase("OK")))
				{
					RoomInfo emptyRecord = AppState.emptyRecord;
					// A missing AC or AC_R overwrites the stored value with 0.0 rather than
					// keeping the old one.
					emptyRecord.latitude = json.has("AC") ? json.getDouble("AC") : 0.0D;
					emptyRecord.longitude = json.has("AC_R") ? json.getDouble("AC_R") : 0.0D;
					Intent intent = new Intent("FCS_CHAT3_GIFT_SENT_OK");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "OK");
					intent.putExtra("ERR", "");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else if ( ((String)json.get("STAT")).equalsIgnoreCase("ERR_PASSWORD") )
				{
					Intent intent = new Intent("FCS_CHAT3_GIFT_SENT_ERR");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "ERR_PASSWORD");
					intent.putExtra("ERR", "\u9001\u79ae\u5931\u6557 : \u6703\u54e1\u5e33\u865f\u5bc6\u78bc\u932f\u8aa4\u8acb\u91cd\u65b0\u767b\u5165");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else if ( ((String)json.get("STAT")).equalsIgnoreCase("ERR_RESEND") )
				{
					Intent intent = new Intent("FCS_CHAT3_GIFT_SENT_ERR");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "ERR_RESEND");
					intent.putExtra("ERR", "\u9001\u79ae\u5931\u6557 : \u6bcf3\u5206\u9418\u53ea\u80fd\u9001\u4e00\u6b21\u79ae\u7269");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else if ( ((String)json.get("ERR")).equalsIgnoreCase("RESEND") )
				{
					// Only this branch forwards KID. When the reply has none, the literal string
					// "KID" is sent in its place.
					String kid = json.has("KID") ? json.getString("KID") : "KID";
					Intent intent = new Intent("FCS_CHAT3_GIFT_SENT_ERR");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("KID", kid);
					intent.putExtra("STAT", "RESEND");
					intent.putExtra("ERR", "\u9001\u79ae\u5931\u6557 : \u6bcf1\u79d2\u9418\u53ea\u80fd\u9001\u4e00\u6b21\u79ae\u7269");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else if ( ((String)json.get("STAT")).equalsIgnoreCase("ERR_AC") )
				{
					Intent intent = new Intent("FCS_CHAT3_GIFT_SENT_ERR");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "ERR_AC");
					intent.putExtra("ERR", "\u9001\u79ae\u5931\u6557 : \u9ede\u6578\u4e0d\u8db3");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else if ( ((String)json.get("STAT")).equalsIgnoreCase("ERR_AID") )
				{
					Intent intent = new Intent("FCS_CHAT3_GIFT_SENT_ERR");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "ERR_AID");
					intent.putExtra("ERR", "\u9001\u79ae\u5931\u6557 : \u4e3b\u64ad\u4e0d\u5728\u7dda");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else
				{
					Intent intent = new Intent("FCS_CHAT3_GIFT_SENT_ERR");
					intent.putExtra("CHATNU", this.chatNumber);
					intent.putExtra("STAT", "ERR");
					intent.putExtra("ERR", "");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
			} catch (JSONException e) {
				e.toString();
				Intent intent = new Intent("FCS_CHAT3_GIFT_SENT_ERR");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "SYS");
				intent.putExtra("ERR", e);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		}

	}

	/**
	 * Builds two records from one gift payload. First a GiftRecord is sent as
	 * FCS_CHAT3_GIFT_UPDATE, then a ChatMessage of type GIFT as FCS_CHAT3_SAY_OK, so the gift also
	 * shows up in the chat stream. If the recipient is the signed-in user, emptyRecord's AC values
	 * are refreshed in between.
	 */
	public final void onGiftUpdate(JSONObject data)
	{
		final Context context = this.context;
		data.toString();
		if ( data.has("STAT") )
		{
			try
			{
				GiftRecord giftRecord = new GiftRecord();
				// ID is required: getString throws when it is absent, which sends
				// FCS_CHAT3_GIFT_UPDATE_ERR before any success broadcast. The parsed number is not
				// kept.
				parseIntOrDefault(0, data.getString("ID"));

				if ( data.has("ACTION") )
					data.getString("ACTION");
				giftRecord.actionData = data.has("ACTION_DATA") ? data.getString("ACTION_DATA") : "";

				// A non-numeric MUCH still makes getDouble throw and reaches the error broadcast,
				// even though the value is not stored.
				if ( data.has("MUCH") )
					data.getDouble("MUCH");
				// MUCH1 is read as a double and narrowed to float, so very precise amounts lose
				// digits.
				giftRecord.amount = (float)(data.has("MUCH1") ? data.getDouble("MUCH1") : 0.0);
				giftRecord.count = data.has("NU") ? data.getInt("NU") : 0;
				giftRecord.date = data.has("SDATE") ? data.getString("SDATE") : "";
				giftRecord.uid = data.has("UID") ? data.getString("UID") : "";

				if ( data.has("UID_TYPE") )
					data.getString("UID_TYPE");
				giftRecord.name = data.has("NAME") ? data.getString("NAME") : "";
				giftRecord.sex = data.has("SEX") ? data.getString("SEX") : "";
				giftRecord.title = data.has("TITLE") ? data.getString("TITLE") : "";
				if ( data.has("MEMO") )
					data.getString("MEMO");
				// The gift record takes its photo from UPHOTO, while the chat message below uses
				// PHOTO.
				giftRecord.photo = data.has("UPHOTO") ? data.getString("UPHOTO") : "";
				giftRecord.gphoto = data.has("GPHOTO") ? data.getString("GPHOTO") : "";

				if ( data.has("AID") )
					data.getString("AID");
				if ( data.has("TO_UID") )
					data.getString("TO_UID");
				if ( data.has("TO_UID_TYPE") )
					data.getString("TO_UID_TYPE");
				if ( data.has("TO_NAME") )
					data.getString("TO_NAME");
				if ( data.has("TO_SEX") )
					data.getString("TO_SEX");
				if ( data.has("TO_PHOTO") )
					data.getString("TO_PHOTO");

				giftRecord.chatNumber = this.chatNumber;

				Intent intent = new Intent("FCS_CHAT3_GIFT_UPDATE");
				intent.putExtra("STAT", "OK");
				intent.putExtra("ERR", "");
				intent.putExtra("DATA", giftRecord);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.state = 1;
				chatMessage.type = "GIFT";
				chatMessage.kid = data.has("KID") ? data.getString("KID") : "";
				chatMessage.id = data.has("ID") ? data.getString("ID") : "";
				chatMessage.mid = data.has("MID") ? data.getString("MID") : "";
				if ( data.has("ROOM") )
					data.getString("ROOM");
				chatMessage.date = data.has("SDATE") ? data.getString("SDATE") : "";
				// Keeps only the first 16 characters, so a 19-character SDATE is cut to 16.
				// Shorter values stay unchanged.
				if ( chatMessage.date.length() > 16 )
					chatMessage.date = chatMessage.date.substring(0, 16);
				chatMessage.uid = data.has("UID") ? data.getString("UID") : "";

				if ( data.has("UID_TYPE") )
					data.getString("UID_TYPE");
				chatMessage.name = data.has("NAME") ? data.getString("NAME") : "";
				chatMessage.sex = data.has("SEX") ? data.getString("SEX") : "";
				chatMessage.photo = data.has("PHOTO") ? data.getString("PHOTO") : "";
				chatMessage.toUid = data.has("TO_UID") ? data.getString("TO_UID") : "";
				if ( data.has("TO_UID_TYPE") )
					data.getString("TO_UID_TYPE");
				chatMessage.toName = data.has("TO_NAME") ? data.getString("TO_NAME") : "";
				chatMessage.toSex = data.has("TO_SEX") ? data.getString("TO_SEX") : "";
				chatMessage.toPhoto = data.has("TO_PHOTO") ? data.getString("TO_PHOTO") : "";
				chatMessage.pm = data.has("PM") ? data.getString("PM") : "";

				String actionData = data.has("ACTION_DATA") ? data.getString("ACTION_DATA") : "";
				int numCount = data.has("NU") ? data.getInt("NU") : 0;
				// A gift addressed to the current user refreshes the user's balance.
				if ( !chatMessage.toUid.equalsIgnoreCase("") && chatMessage.toUid.equalsIgnoreCase(AppState.emptyRecord.key) )
				{
					// emptyRecord.key is filled by onUidLogon, so this branch can only match after
					// a successful logon. The empty check above stops an empty TO_UID from
					// matching an empty key.
					RoomInfo emptyRecord = AppState.emptyRecord;
					emptyRecord.latitude = data.has("AC") ? data.getDouble("AC") : 0.0D;
					emptyRecord.longitude = data.has("AC_R") ? data.getDouble("AC_R") : 0.0D;

					Intent tit = new Intent("U_PUBLISH_TOP_TITLE_SETUP");
					tit.putExtra("CHATNU", this.chatNumber);
					tit.putExtra("STAT", "OK");
					tit.putExtra("ERR", "");
					// putExtras with a fresh, empty Bundle adds no keys. The receiver gets only
					// the CHATNU, STAT and ERR extras.
					tit.putExtras(new Bundle());
					LocalBroadcastManager.getInstance(context).sendBroadcast(tit);
				}

				String saystring1 = "";
				// labels maps the ACTION_DATA code to an index into AppState.tags. If the code is
				// missing or the index is negative, the message text stays empty.
				if ( AppState.labels.containsKey(actionData) )
				{
					int indexOff = (Integer)AppState.labels.get(actionData);
					if ( indexOff >= 0 )
					{
						// The text joins fixed literals with the count, the tag's title, and the
						// recipient uid followed by the name in brackets. For example, NU 3,
						// TO_UID "u7" and TO_NAME "n1" produce text containing "3", the title and
						// "u7[n1] ".
						saystring1 = "\u9001 " + numCount + "\u500b " + AppState.tags.get(indexOff).title
								+ " \u7d66 " + chatMessage.toUid + "[" + chatMessage.toName + "] ";
					}
				}

				chatMessage.text = saystring1;
				// Unlike the line-395 read, which defaults to 0, this getString requires NU. A
				// payload without NU has already had its FCS_CHAT3_GIFT_UPDATE sent, and then also
				// gets FCS_CHAT3_GIFT_UPDATE_ERR instead of the chat message.
				chatMessage.number = parseIntOrDefault(0, data.getString("NU"));

				chatMessage.woodMood = data.has("WORD_MOOD") ? data.getString("WORD_MOOD") : "";
				chatMessage.data = data.has("DATA") ? data.getString("DATA") : "";
				chatMessage.dataType = data.has("DATA_TYPE") ? data.getString("DATA_TYPE") : "";
				chatMessage.color = data.has("COLOR") ? data.getString("COLOR") : "";
				chatMessage.size = data.has("SIZE") ? data.getString("SIZE") : "";
				chatMessage.chatNumber = this.chatNumber;

				Intent sayIntent = new Intent("FCS_CHAT3_SAY_OK");
				sayIntent.putExtra("STAT", "OK");
				sayIntent.putExtra("ERR", "");
				Bundle sayBundle = new Bundle();
				// The chat message travels as a Serializable under DATA inside a Bundle, so
				// ChatMessage must be Serializable.
				sayBundle.putSerializable("DATA", chatMessage);
				sayIntent.putExtras(sayBundle);
				LocalBroadcastManager.getInstance(context).sendBroadcast(sayIntent);
			} catch (JSONException e) {
				e.toString();
				Intent intent = new Intent("FCS_CHAT3_GIFT_UPDATE_ERR");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "SYS");
				intent.putExtra("ERR", e);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		}
	}

	/**
	 * Keeps room.pendingMessages as the list of online users, one entry per UID and NAME pair. The
	 * payload is parsed into a RoomInfo. STAT "1" inserts a new entry or merges into an existing
	 * one, and any other STAT removes the matching entry. O_INSERT and O_UPDATE are sent only when
	 * room.ready is 1, while O_DEL is sent whenever an entry is removed.
	 */
	public final void onOnlineUpdate(JSONObject data)
	{
		final Context context = this.context;
		data.toString();
		if ( data.has("STAT") )
		{
			try
			{
				RoomInfo roomInfo = new RoomInfo();
				roomInfo.status = data.has("STAT") ? data.getString("STAT") : "";
				roomInfo.url = data.has("MID") ? data.getString("MID") : "";
				roomInfo.aid = data.has("AID") ? data.getString("AID") : "";
				if ( data.has("LTIME") )
				{
					// An empty LTIME gives 0 fans. A non-numeric value throws
					// NumberFormatException, which the JSONException catch does not handle, so it
					// propagates to the caller. Without LTIME, fans keeps the new RoomInfo's
					// default.
					roomInfo.fans = data.getString("LTIME").equalsIgnoreCase("") ? 0 :
							Integer.valueOf(data.getString("LTIME").toString()).intValue();
				}

				if ( data.has("SAYNUMBER") )
				{
					roomInfo.likes = data.getString("SAYNUMBER").equalsIgnoreCase("") ? 0 :
							Integer.valueOf(data.getString("SAYNUMBER").toString()).intValue();
				}
				else
				{
					roomInfo.likes = 0;
				}

				roomInfo.key = data.has("UID") ? data.getString("UID") : "";
				roomInfo.title = data.has("NAME") ? data.getString("NAME") : "";
				roomInfo.label = data.has("SEX") ? data.getString("SEX") : "";
				roomInfo.note = data.has("PHOTO") ? data.getString("PHOTO") : "";
				roomInfo.state = data.has("IP") ? data.getString("IP") : "";
				if ( data.has("LEVEL") )
				{
					// LEVEL and CLEVEL follow the same rule: absent or empty gives 0, and a
					// non-numeric value throws an unchecked NumberFormatException.
					roomInfo.duration = data.getString("LEVEL").equalsIgnoreCase("") ? 0
							: Integer.valueOf(data.getString("LEVEL").toString()).intValue();
				}
				else
				{
					roomInfo.duration = 0;
				}

				if ( data.has("CLEVEL") )
				{
					roomInfo.size = data.getString("CLEVEL").equalsIgnoreCase("") ? 0
							: Integer.valueOf(data.getString("CLEVEL").toString()).intValue();
				}
				else
				{
					roomInfo.size = 0;
				}

				roomInfo.aid = data.has("AID") ? data.getString("AID") : "";
				if ( data.has("AC") )
				{
					// An empty AC string gives 0.0, otherwise getDouble parses it. When AC is
					// absent, latitude keeps its default.
					roomInfo.latitude = data.getString("AC").equalsIgnoreCase("") ? 0.0
							: data.getDouble("AC");
				}

				if ( data.has("CAM_STAT") )
				{
					// CAM_STAT, MIC_STAT, CAM and MIC go through parseIntOrDefault, so a missing
					// or unparsable value gives 0 instead of an exception.
					roomInfo.offsetX = parseIntOrDefault(0, data.getString("CAM_STAT"));
				}
				else
				{
					roomInfo.offsetX = 0;
				}

				if ( data.has("MIC_STAT") )
				{
					roomInfo.offsetY = parseIntOrDefault(0, data.getString("MIC_STAT"));
				}
				else
				{
					roomInfo.offsetY = 0;
				}

				if ( data.has("CAM") )
				{
					roomInfo.ranking = parseIntOrDefault(0, data.getString("CAM"));
				}
				else
				{
					roomInfo.ranking = 0;
				}

				if ( data.has("MIC") )
				{
					roomInfo.ranking2 = parseIntOrDefault(0, data.getString("MIC"));
				}
				else
				{
					roomInfo.ranking2 = 0;
				}

				if ( data.has("VIEW") )
				{
					// VIEW defaults to 1 both when absent and when unparsable, e.g. "x" gives 1.
					roomInfo.viewCount = parseIntOrDefault(1, data.getString("VIEW"));
				}
				else
				{
					roomInfo.viewCount = 1;
				}

				if ( data.has("NU") )
				{
					// NU updates the shared room.sendCount rather than the record, and only when
					// the key is present.
					this.room.sendCount = parseIntOrDefault(0, data.getString("NU"));
				}

				if ( data.has("CONNECT_ID") )
				{
					roomInfo.extra3 = data.has("CONNECT_ID") ? data.getString("CONNECT_ID") : "";
				}
				else
				{
					roomInfo.extra3 = "";
				}

				// flags carries the chat number so list receivers can tell which chat an entry
				// belongs to.
				roomInfo.flags = this.chatNumber;

				// Look up the user in the online list by uid and name.
				int index = -1;
				// Linear search that stops at the first match. Both UID and NAME must match,
				// ignoring case, so ("U1","amy") matches a stored ("u1","Amy"), but the same UID
				// with a different NAME counts as a new user.
				for (int i = 0; i < this.room.pendingMessages.size(); ++i)
				{
					if( this.room.pendingMessages.get(i).key.equalsIgnoreCase(roomInfo.key)
							&& this.room.pendingMessages.get(i).title.equalsIgnoreCase(roomInfo.title))
					{
						index = i;
						break;
					}
				}

				// Any STAT other than "1", e.g. "0", means the user has left. An unknown user who
				// leaves produces no broadcast.
				if ( !roomInfo.status.equalsIgnoreCase("1") )
				{
					if ( index != -1 )
					{
						Intent intent = new Intent("O_DEL");
						Bundle bundle = new Bundle();
						// The outgoing record takes CLEVEL and LEVEL from the stored entry, not
						// from the leave payload, which may omit them and parse them as 0.
						roomInfo.size = this.room.pendingMessages.get(index).size;
						roomInfo.duration = this.room.pendingMessages.get(index).duration;
						bundle.putSerializable("DATA", roomInfo);
						intent.putExtras(bundle);
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

						// The entry is removed after the broadcast. The receiver already has a
						// serialized copy, so removing it does not affect what was sent.
						this.room.pendingMessages.remove(index);
					}
					return;
				}

				if ( index == -1 )
				{
					// lastEventTime, in seconds since the epoch, is updated only when a new user
					// is inserted.
					this.room.lastEventTime = System.currentTimeMillis() / 1000L;
					this.room.pendingMessages.add(roomInfo);

					// While ready is not 1, new users still join the list but no O_INSERT is sent.
					if ( this.room.ready == 1 )
					{
						Intent intent = new Intent("O_INSERT");
						Bundle bundle = new Bundle();
						bundle.putSerializable("DATA", roomInfo);
						intent.putExtras(bundle);
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					}
					return;
				}

				// Fields are copied into the stored object, not replaced, so the list entry keeps
				// its identity. changeFlag records whether any compared field differed.
				int changeFlag = 0;
				if ( !this.room.pendingMessages.get(index).status.equalsIgnoreCase(roomInfo.status) )
				{
					this.room.pendingMessages.get(index).status = roomInfo.status;
					changeFlag = 1;
				}

				if ( !this.room.pendingMessages.get(index).url.equalsIgnoreCase(roomInfo.url) )
				{
					this.room.pendingMessages.get(index).url = roomInfo.url;
					changeFlag = 1;
				}

				if ( !this.room.pendingMessages.get(index).aid.equalsIgnoreCase(roomInfo.aid) )
				{
					this.room.pendingMessages.get(index).aid = roomInfo.aid;
					changeFlag = 1;
				}

				if ( this.room.pendingMessages.get(index).fans != roomInfo.fans )
				{
					this.room.pendingMessages.get(index).fans = roomInfo.fans;
					changeFlag = 1;
				}

				if ( this.room.pendingMessages.get(index).likes != roomInfo.likes )
				{
					this.room.pendingMessages.get(index).likes = roomInfo.likes;
					changeFlag = 1;
				}

				if ( !this.room.pendingMessages.get(index).key.equalsIgnoreCase(roomInfo.key) )
				{
					this.room.pendingMessages.get(index).key = data.has("UID") ? data.getString("UID") : "";
					changeFlag = 1;
				}

				if ( !this.room.pendingMessages.get(index).title.equalsIgnoreCase(roomInfo.title) )
				{
					this.room.pendingMessages.get(index).title = data.has("NAME") ? data.getString("NAME") : "";
					changeFlag = 1;
				}

				if ( !this.room.pendingMessages.get(index).label.equalsIgnoreCase(roomInfo.label) )
				{
					this.room.pendingMessages.get(index).label = data.has("SEX") ? data.getString("SEX") : "";
					changeFlag = 1;
				}

				if ( !this.room.pendingMessages.get(index).note.equalsIgnoreCase(roomInfo.note) )
				{
					this.room.pendingMessages.get(index).note = roomInfo.note;
					changeFlag = 1;
				}

				if ( !this.room.pendingMessages.get(index).state.equalsIgnoreCase(roomInfo.state) )
				{
					this.room.pendingMessages.get(index).state = roomInfo.state;
					changeFlag = 1;
				}

				if ( this.room.pendingMessages.get(index).duration != roomInfo.duration )
				{
					this.room.pendingMessages.get(index).duration = roomInfo.duration;
					changeFlag = 1;
				}

				if ( this.room.pendingMessages.get(index).size != roomInfo.size )
				{
					this.room.pendingMessages.get(index).size = roomInfo.size;
					changeFlag = 1;
				}

				if ( !this.room.pendingMessages.get(index).level.equalsIgnoreCase(roomInfo.level) )
				{
					this.room.pendingMessages.get(index).level = roomInfo.level;
					changeFlag = 1;
				}

				if ( this.room.pendingMessages.get(index).latitude != roomInfo.latitude )
				{
					this.room.pendingMessages.get(index).latitude = roomInfo.latitude;
					changeFlag = 1;
				}

				if ( this.room.pendingMessages.get(index).offsetX != roomInfo.offsetX )
				{
					this.room.pendingMessages.get(index).offsetX = roomInfo.offsetX;
					changeFlag = 1;
				}

				if ( this.room.pendingMessages.get(index).offsetY != roomInfo.offsetY )
				{
					this.room.pendingMessages.get(index).offsetY = roomInfo.offsetY;
					changeFlag = 1;
				}

				if ( this.room.pendingMessages.get(index).ranking != roomInfo.ranking )
				{
					this.room.pendingMessages.get(index).ranking = roomInfo.ranking;
					changeFlag = 1;
				}

				if ( this.room.pendingMessages.get(index).ranking2 != roomInfo.ranking2 )
				{
					this.room.pendingMessages.get(index).ranking2 = roomInfo.ranking2;
					changeFlag = 1;
				}

				if ( !this.room.pendingMessages.get(index).extra3.equalsIgnoreCase(roomInfo.extra3) )
				{
					this.room.pendingMessages.get(index).extra3 = roomInfo.extra3;
					changeFlag = 1;
				}

				if ( this.room.pendingMessages.get(index).viewCount != roomInfo.viewCount )
				{
					this.room.pendingMessages.get(index).viewCount = roomInfo.viewCount;
					changeFlag = 1;
				}

				if ( this.room.pendingMessages.get(index).position != roomInfo.position )
				{
					this.room.pendingMessages.get(index).position = roomInfo.position;
					changeFlag = 1;
				}

				// With ready equal to 1, O_UPDATE is sent in both branches. The broadcast
				// therefore does not depend on changeFlag.
				if ( changeFlag == 1 )
				{
					if ( this.room.ready == 1 )
					{
						Intent outIntent = new Intent("O_UPDATE");
						Bundle bundle = new Bundle();
						// The merged stored entry is sent, not the freshly parsed roomInfo.
						bundle.putSerializable("DATA", (Serializable) this.room.pendingMessages.get(index));
						outIntent.putExtras(bundle);
						LocalBroadcastManager.getInstance(context).sendBroadcast(outIntent);
					}
				}
				else
				{
					if ( this.room.ready == 1 )
					{
						Intent outIntent1 = new Intent("O_UPDATE");
						Bundle bundle = new Bundle();
						bundle.putSerializable("DATA", (Serializable) this.room.pendingMessages.get(index));
						outIntent1.putExtras(bundle);
						LocalBroadcastManager.getInstance(context).sendBroadcast(outIntent1);
					}
				}
			}
			catch (JSONException e) {
				data.toString();
				e.toString();
				Intent loginIntent = new Intent("FCS_CHAT3_O_ERR");
				loginIntent.putExtra("CHATNU", this.chatNumber);
				loginIntent.putExtra("STAT", "SYS");
				loginIntent.putExtra("ERR", e);
				LocalBroadcastManager.getInstance(context).sendBroadcast(loginIntent);
			}
		}
	}

	/**
	 * PHOTO is read first when present. A payload without it is still handled according to its
	 * STAT.
	 */
	public final void onUidLogon(JSONObject json) throws JSONException {
		json.optString("PHOTO");
		if ( json.has("STAT") )
		{
			// UID_LOGON, AID_LOGON and USER_LOGON fill emptyRecord and room, set connectStat "1",
			// and broadcast FCS_CHAT3_UID_LOGON_OK. Error codes broadcast FCS_CHAT3_UID_LOGON_ERR;
			// some also reset the room.
			if ( json.getString("STAT").equalsIgnoreCase("UID_LOGON") )
			{
				final Context context = this.context;
				// UID becomes room.nickname here and in AID_LOGON, but not in USER_LOGON.
				this.room.nickname = json.has("UID") ? json.getString("UID") : "";

				AppState.emptyRecord.key = json.has("UID") ? json.getString("UID") : "";
				// The comparison ignores case, so "u3" counts. For a userType from U1 to U10 the
				// stored title is kept; any other value, e.g. "U11", takes NAME from the reply.
				if ( AppState.config.userType.equalsIgnoreCase("U1") || AppState.config.userType.equalsIgnoreCase("U2")
						|| AppState.config.userType.equalsIgnoreCase("U3") || AppState.config.userType.equalsIgnoreCase("U4")
						|| AppState.config.userType.equalsIgnoreCase("U5") || AppState.config.userType.equalsIgnoreCase("U6")
						|| AppState.config.userType.equalsIgnoreCase("U7") || AppState.config.userType.equalsIgnoreCase("U8")
						|| AppState.config.userType.equalsIgnoreCase("U9") || AppState.config.userType.equalsIgnoreCase("U10") )
				{}
				else
				{
					AppState.emptyRecord.title = json.has("NAME") ? json.getString("NAME") : "";
				}
				AppState.emptyRecord.note = json.has("PHOTO") ? json.getString("PHOTO") : "";
				// getInt throws for a LEVEL it cannot convert. There is no catch in this method,
				// so the exception reaches the caller after the earlier fields are already
				// written.
				AppState.emptyRecord.duration = json.has("LEVEL") ? json.getInt("LEVEL") : 0;
				AppState.emptyRecord.state = json.has("IP") ? json.getString("IP") : "";
				// CLEVEL is stored on the room as sayMode, not on emptyRecord.
				this.room.sayMode = json.has("CLEVEL") ? json.getInt("CLEVEL") : 0;
				AppState.emptyRecord.latitude = json.has("AC") ? json.getDouble("AC") : 0.0D;
				AppState.emptyRecord.longitude = json.has("AC_R") ? json.getDouble("AC_R") : 0.0D;
				// loginType "U" or "A" records which logon kind succeeded. connectStat "1" marks
				// the room as connected, which the ERR_SYS branch below checks.
				this.room.loginType = "U";
				this.room.connectStat = "1";

				Intent intent = new Intent("FCS_CHAT3_UID_LOGON_OK");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "FCS_CHAT3_UID_LOGON_OK");
				IntentFactory.putExtraAndBroadcast(intent, "ERR", "", context, intent);
			}
			else if ( json.getString("STAT").equalsIgnoreCase("AID_LOGON") )
			{
				final Context context = this.context;
				this.room.nickname = json.has("UID") ? json.getString("UID") : "";

				AppState.emptyRecord.key = json.has("UID") ? json.getString("UID") : "";
				AppState.emptyRecord.title = json.has("NAME") ? json.getString("NAME") : "";
				AppState.emptyRecord.note = json.has("PHOTO") ? json.getString("PHOTO") : "";
				AppState.emptyRecord.duration = json.has("LEVEL") ? json.getInt("LEVEL") : 0;
				AppState.emptyRecord.state = json.has("IP") ? json.getString("IP") : "";
				this.room.sayMode = json.has("CLEVEL") ? json.getInt("CLEVEL") : 0;
				AppState.emptyRecord.latitude = json.has("AC") ? json.getDouble("AC") : 0.0D;
				AppState.emptyRecord.longitude = json.has("AC_R") ? json.getDouble("AC_R") : 0.0D;
				this.room.loginType = "A";
				this.room.connectStat = "1";

				Intent intent = new Intent("FCS_CHAT3_UID_LOGON_OK");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "FCS_CHAT3_UID_LOGON_OK");
				IntentFactory.putExtraAndBroadcast(intent, "ERR", "", context, intent);
			}
			else if ( json.getString("STAT").equalsIgnoreCase("USER_LOGON") )
			{
				final Context context = this.context;
				AppState.emptyRecord.key = json.has("UID") ? json.getString("UID") : "";
				if ( AppState.config.userType.equalsIgnoreCase("U1") || AppState.config.userType.equalsIgnoreCase("U2")
						|| AppState.config.userType.equalsIgnoreCase("U3") || AppState.config.userType.equalsIgnoreCase("U4")
						|| AppState.config.userType.equalsIgnoreCase("U5") || AppState.config.userType.equalsIgnoreCase("U6")
						|| AppState.config.userType.equalsIgnoreCase("U7") || AppState.config.userType.equalsIgnoreCase("U8")
						|| AppState.config.userType.equalsIgnoreCase("U9") || AppState.config.userType.equalsIgnoreCase("U10") )
				{}
				else
				{
					AppState.emptyRecord.title = json.has("NAME") ? json.getString("NAME") : "";
				}
				AppState.emptyRecord.note = json.has("PHOTO") ? json.getString("PHOTO") : "";
				AppState.emptyRecord.duration = json.has("LEVEL") ? json.getInt("LEVEL") : 0;
				AppState.emptyRecord.state = json.has("IP") ? json.getString("IP") : "";
				this.room.sayMode = json.has("CLEVEL") ? json.getInt("CLEVEL") : 0;
				AppState.emptyRecord.latitude = json.has("AC") ? json.getDouble("AC") : 0.0D;
				AppState.emptyRecord.longitude = json.has("AC_R") ? json.getDouble("AC_R") : 0.0D;
				this.room.loginType = "U";
				this.room.connectStat = "1";

				Intent intent = new Intent("FCS_CHAT3_UID_LOGON_OK");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "FCS_CHAT3_UID_LOGON_OK");
				IntentFactory.putExtraAndBroadcast(intent, "ERR", "", context, intent);
			}
			else if ( ((String)json.get("STAT")).equalsIgnoreCase("ERR_PASSWORD") )
			{
				final Context context = this.context;
				Intent intent = new Intent("FCS_CHAT3_UID_LOGON_ERR");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "ERR_PASSWORD");
				IntentFactory.putExtraAndBroadcast(intent, "ERR", "", context, intent);
			}
			else if ( ((String)json.get("STAT")).equalsIgnoreCase("ERR_AID") )
			{
				final Context context = this.context;
				Intent intent = new Intent("FCS_CHAT3_UID_LOGON_ERR");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "ERR_AID");
				IntentFactory.putExtraAndBroadcast(intent, "ERR", "", context, intent);
			}
			else if ( ((String)json.get("STAT")).equalsIgnoreCase("ERR_NAME") )
			{
				final Context context = this.context;
				this.room.reset();

				Intent intent = new Intent("FCS_CHAT3_UID_LOGON_ERR");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "ERR_NAME");
				IntentFactory.putExtraAndBroadcast(intent, "ERR", "", context, intent);
			}
			else if ( ((String)json.get("STAT")).equalsIgnoreCase("ERR_ANAME") )
			{
				final Context context = this.context;
				this.room.reset();
				Intent intent = new Intent("FCS_CHAT3_UID_LOGON_ERR");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "ERR_ANAME");
				IntentFactory.putExtraAndBroadcast(intent, "ERR", "", context, intent);
			}
			else if ( ((String)json.get("STAT")).equalsIgnoreCase("ERR_SYS") )
			{
				final Context context = this.context;
				// connectStat is set to "1" only by the success branches. Before any successful
				// logon, ERR_SYS broadcasts DISCONNECT_ACTION and posts DialogRunnable(4, this) to
				// the current activity's UI thread. After one, it only resets the room, without a
				// broadcast.
				if ( !this.room.connectStat.equalsIgnoreCase("1") )
				{
					Intent outIntent = new Intent("DISCONNECT_ACTION");
					outIntent.putExtra("CHATNU", this.chatNumber);
					outIntent.putExtra("STAT", "DISCONNECT_ACTION");
					IntentFactory.putExtraAndBroadcast(outIntent, "ERR", "", context, outIntent);
					APP.instance.currentActivity.runOnUiThread(new DialogRunnable(4, this));
				}
				else
				{
					this.room.reset();
				}
			}
			else
			{
				final Context context = this.context;

				Intent intent = new Intent("FCS_CHAT3_UID_LOGON_ERR");
				intent.putExtra("CHATNU", this.chatNumber);
				intent.putExtra("STAT", "ERR");
				intent.putExtra("ERR", "");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				this.room.reset();
			}
		}
	}

	/**
	 * STAT must convert with getInt, otherwise FCS_CHAT3_U_PLAY_STOP_ERR is sent. Only values 1 to
	 * 9 produce a broadcast; 0 or 10 are ignored.
	 */
	public final void onPlayStop(JSONObject json)
	{
		final Context context = this.context;
		if ( json.has("STAT") )
		{
			try
			{
				int stat = 0;
				if ( json.has("STAT") )
					stat = json.getInt("STAT");

				if ( json.has("NAME") )
					json.getString("NAME");

				if ( json.has("ANAME") )
					json.getString("ANAME");

				if ( stat >= 1 && stat <= 9 )
				{
					// Every text field is blank; only state and chatNo carry data. The chat number
					// travels inside the slot rather than as a CHATNU extra.
					StreamSlot playData = new StreamSlot();
					playData.key = "";
					playData.state = stat;
					playData.userId = "";
					playData.label = "";
					playData.sex = "";
					playData.photo = "";
					playData.aid = "";
					playData.streamName = "";
					playData.note = "";
					playData.chatNo = this.chatNumber;

					Intent outIntent = new Intent("FCS_CHAT3_U_PLAY_STOP");
					outIntent.putExtra("STAT", "OK");
					outIntent.putExtra("ERR", "");

					Bundle bundle = new Bundle();
					bundle.putSerializable("DATA", playData);
					outIntent.putExtras(bundle);
					LocalBroadcastManager.getInstance(context).sendBroadcast(outIntent);
				}
			}
			catch (JSONException e)
			{
				e.toString();
				Intent loginIntent = new Intent("FCS_CHAT3_U_PLAY_STOP_ERR");
				loginIntent.putExtra("CHATNU", this.chatNumber);
				loginIntent.putExtra("STAT", "SYS");
				loginIntent.putExtra("ERR", e);
				LocalBroadcastManager.getInstance(context).sendBroadcast(loginIntent);
			}
		}
	}

	/**
	 * Handles publish replies. STAT "1" is forwarded only when the signed-in user's key equals
	 * room.aid. STAT "2" to "9" are always forwarded, and any other value is ignored. Each
	 * forwarded case stores ANAME as emptyRecord.author first.
	 */
	public final void onPublish(JSONObject json)
	{
		final Context context = this.context;
		json.toString();
		if ( json.has("STAT") )
		{
			try
			{
				String result = "";
				if ( json.has("STAT") )
					result = json.getString("STAT");

				String aname = "";
				if ( json.has("ANAME") )
					aname = json.getString("ANAME");

				if ( result.equalsIgnoreCase("1") )
				{
					// The early return also skips the author update, so a "1" for another user
					// leaves emptyRecord unchanged.
					if ( !AppState.emptyRecord.key.equalsIgnoreCase(this.room.aid) )
						return;

					AppState.emptyRecord.author = aname;
					Intent outIntent = new Intent("FCS_CHAT3_U_PUBLISH");
					outIntent.putExtra("CHATNU", this.chatNumber);
					outIntent.putExtra("STAT", "1");
					outIntent.putExtra("ANAME", aname);
					LocalBroadcastManager.getInstance(context).sendBroadcast(outIntent);
				}
				else
				{
					if ( result.equalsIgnoreCase("2") || result.equalsIgnoreCase("3")
							|| result.equalsIgnoreCase("4") || result.equalsIgnoreCase("5")
							|| result.equalsIgnoreCase("6") || result.equalsIgnoreCase("7")
							|| result.equalsIgnoreCase("8") || result.equalsIgnoreCase("9") )
					{
						AppState.emptyRecord.author = aname;
						Intent outIntent = new Intent("FCS_CHAT3_U_PUBLISH");
						outIntent.putExtra("CHATNU", this.chatNumber);
						outIntent.putExtra("STAT", result);
						outIntent.putExtra("ANAME", aname);
						LocalBroadcastManager.getInstance(context).sendBroadcast(outIntent);
					}
				}
			}
			catch (JSONException e)
			{
				e.toString();
				Intent loginIntent = new Intent("FCS_CHAT3_U_PUBLISH_ERR");
				loginIntent.putExtra("CHATNU", this.chatNumber);
				loginIntent.putExtra("STAT", "SYS");
				loginIntent.putExtra("ERR", e);
				LocalBroadcastManager.getInstance(context).sendBroadcast(loginIntent);
			}
		}
	}

	/**
	 * Only the presence of STAT matters, not its value. author is cleared and the stop goes out
	 * with STAT "0" and an empty ANAME. No JSON value is read, so nothing here can throw
	 * JSONException.
	 */
	public final void onPublishStop(JSONObject json) {
		if ( json.has("STAT") )
		{
			final Context context = this.context;
			AppState.emptyRecord.author = "";
			Intent outIntent = new Intent("FCS_CHAT3_U_PUBLISH_STOP");
			outIntent.putExtra("CHATNU", this.chatNumber);
			outIntent.putExtra("STAT", "0");
			outIntent.putExtra("ANAME", "");
			LocalBroadcastManager.getInstance(context).sendBroadcast(outIntent);
		}
	}

}
