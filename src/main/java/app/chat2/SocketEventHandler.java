/*
 * Turns the g_2 callbacks it overrides into local broadcasts and keeps the shared user lists in
 * AppState in step with the server. c reports a close code and reason, d reports an open state
 * and, when connected, sends CONNECT, and f parses each incoming JSON text. A CONNECTED reply
 * merges any listed users and then sends A_LOGON, while an A message merges one user. upsertUser
 * reconciles each user with AppState.history and then AppState.channels, broadcasting insert,
 * update or delete events, and every outgoing map leaves through sendPayload.
 */
package app.chat2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.g_2;

import websocket.ConnectionMonitor;
import websocket.FrameSender;
import websocket.TextFrame;

import app.model.AppState;
import app.model.RoomInfo;
import app.model.UserEntry;

import app.sdk.IntentFactory;

import app.chatui.DrawableFactory;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SocketEventHandler extends g_2 {
	/**
	 * Used for every LocalBroadcastManager lookup in this class.
	 */
	public final Context context;
	/**
	 * Gives sendPayload its isConnected check and frame sender; it is non-null once the
	 * constructor returns.
	 */
	public ConnectionMonitor connection;

	public SocketEventHandler(Context ctx) {
		this.connection = null;
		this.context = ctx;
		this.connection = new ConnectionMonitor();
	}

	@Override
	public final void b() {
	}

	/**
	 * CODE is sent as a string, so receivers read all three extras as strings; reason is passed on
	 * unchanged.
	 */
	@Override
	public final void c(int code, String reason) {
		Intent intent = new Intent("WEBSOCKET_A_ON_CLOSED");
		intent.putExtra("STATUS", "FCS_A_SOCKET_CLOSE");
		intent.putExtra("CODE", String.valueOf(code));
		intent.putExtra("REASON", reason);
		LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
	}

	/**
	 * The open broadcast goes out first; CONNECT is sent only if the monitor already reports a
	 * connection.
	 */
	@Override
	public final void d() {
		Intent intent = IntentFactory.create("WEBSOCKET_A_ON_OPENED",
				"STATUS", "FCS_A_SOCKET_OPEN",
				"ERROR", "");
		LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

		if (this.connection.isConnected()) {
			// VER is the version code as text, so 42 becomes "42"; UP5 is a fixed value.
			HashMap map = DrawableFactory.mapOf("KEY", "CONNECT");
			map.put("VER", String.valueOf(AppState.config.versionCode));
			map.put("UP5", "SCLUB");
			this.sendPayload(map);
		}
	}

	@Override
	public final void e() {
	}

	/**
	 * Empty text and JSON without KEY both broadcast FCS_A_ERR with STAT SYS and an empty ERR; KEY
	 * is matched ignoring case, and keys other than CONNECTED and A are ignored.
	 */
	@Override
	public final void f(String message) {
		Context ctx = context;
		if (message == null || message.length() == 0) {
			Intent intent = IntentFactory.create("FCS_A_ERR",
					"STAT", "SYS",
					"ERR", "");
			LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
			return;
		}

		try {
			JSONObject json = new JSONObject(message);

			if (!json.has("KEY")) {
				Intent intent = new Intent("FCS_A_ERR");
				intent.putExtra("STAT", "SYS");
				intent.putExtra("ERR", "");
				LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
				return;
			}

			String key = json.getString("KEY");

			if (key.equalsIgnoreCase("CONNECTED")) {
				if (json.has("A")) {
					JSONArray array = json.getJSONArray("A");
					int i = 0;
					// Every element must be a JSON object; a non-object throws, which skips the
					// remaining elements and the logon.
					while (i < array.length()) {
						upsertUser(array.getJSONObject(i));
						i++;
					}
				}
				// Logon is sent even when A is absent or empty.
				sendLogon();
				return;
			}

			if (key.equalsIgnoreCase("A")) {
				upsertUser(json);
			}
		} catch (JSONException ex) {
			ex.toString();
			// Here ERR holds the exception object itself rather than a string, so receivers cannot
			// assume a String extra.
			Intent intent = new Intent("FCS_A_ERR");
			intent.putExtra("STAT", "SYS");
			intent.putExtra("ERR", ex);
			LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
		}
	}

	/**
	 * Builds a fresh UserEntry from msg, with absent strings as empty and absent ints as 0. It
	 * then matches the entry by aid, ignoring case, first in AppState.history and then in
	 * AppState.channels. A JSON type error aborts partway and is broadcast as FCS_A_ERR, so
	 * history can already be changed while channels are not.
	 */
	public final void upsertUser(JSONObject msg) {
        Context ctx = context;
        try {
            if (msg.has("TYPE")) {
                // A non-integer TYPE throws here and aborts the whole merge.
                msg.getInt("TYPE");
            }
            UserEntry incoming = new UserEntry();
            boolean changed;
            incoming.aid = msg.has("AID") ? msg.getString("AID") : "";
            incoming.stat = msg.has("STAT") ? msg.getInt("STAT") : 0;
            incoming.title = msg.has("TITLE") ? msg.getString("TITLE") : "";
            incoming.memo = msg.has("MEMO") ? msg.getString("MEMO") : "";
            incoming.uid = msg.has("UID") ? msg.getString("UID") : "";
            incoming.name = msg.has("NAME") ? msg.getString("NAME") : "";
            incoming.sex = msg.has("SEX") ? msg.getString("SEX") : "";
            incoming.upPhoto = msg.has("UPHOTO") ? msg.getString("UPHOTO") : "";
            incoming.photo = msg.has("PHOTO") ? msg.getString("PHOTO") : "";
            incoming.up5 = msg.has("UP5") ? msg.getString("UP5") : "";
            incoming.mode = msg.has("MODE") ? msg.getString("MODE") : "";
            incoming.online = msg.has("ONLINE") ? msg.getInt("ONLINE") : 0;
            incoming.nu = msg.has("NU") ? msg.getInt("NU") : 0;
            incoming.cam = msg.has("CAM") ? msg.getInt("CAM") : 0;
            incoming.mic = msg.has("MIC") ? msg.getInt("MIC") : 0;
            incoming.updatedAt = System.currentTimeMillis();

            List<UserEntry> history = AppState.history;
            int hi = 0;
            int historyIndex;
            do {
                if (hi >= history.size()) {
                    historyIndex = -1;
                    break;
                }
                if (history.get((int)hi).aid.equalsIgnoreCase(incoming.aid)) {
                    historyIndex = hi;
                    // -99 marks a known entry that is no longer active
                    if (incoming.stat != 1 && incoming.stat != 0 || incoming.cam != 1 && incoming.online != 1) {
                        historyIndex = -99;
                    }
                    break;
                }
                ++hi;
            } while (true);
            int statusCode = incoming.stat;
            if (historyIndex == -99) {
                history.remove(incoming);
            } else if (historyIndex == -1) {
                // Adding needs cam and online both 1, which is stricter than keeping: stat 1, cam
                // 1, online 0 keeps an existing entry but adds no new one.
                if ((statusCode == 1 || statusCode == 0) && incoming.cam == 1 && incoming.online == 1) {
                    history.add(incoming);
                    // A_LIST_UPDATE is sent only for additions and only while AppState.status
                    // equals ONLINE, ignoring case.
                    if (AppState.status.equalsIgnoreCase("ONLINE")) {
                        Bundle bd = new Bundle();
                        bd.putString("STAT", "1");
                        bd.putString("TYPE", "ONLINE");
                        Intent intent = new Intent("A_LIST_UPDATE");
                        intent.putExtras(bd);
                        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
                    }
                }
            } else {
                // History replaces the whole object, unlike channels, which are merged field by
                // field below.
                history.set(historyIndex, incoming);
            }

            List<UserEntry> channels = AppState.channels;
            int ai = 0;
            int channelIndex;
            // A match with stat outside 0 and 1 broadcasts A_DEL and the search continues, so each
            // such match gets its own A_DEL and channelIndex ends as -1.
            do {
                if (ai >= channels.size()) {
                    channelIndex = -1;
                    break;
                }
                if (channels.get((int)ai).aid.equalsIgnoreCase(incoming.aid)) {
                    statusCode = incoming.stat;
                    if (statusCode == 1 || statusCode == 0) {
                        channelIndex = ai;
                        break;
                    }
                    Intent intent = new Intent("A_DEL");
                    Bundle bd = new Bundle();
                    bd.putSerializable("DATA", incoming);
                    intent.putExtras(bd);
                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
                }
                ++ai;
            } while (true);

            incoming.updatedAt = System.currentTimeMillis();

            // Without an active match, stat 0 or 1 appends the entry and broadcasts A_INSERT;
            // either way the method returns without the field merge.
            if (channelIndex == -1) {
                statusCode = incoming.stat;
                if (statusCode == 1 || statusCode == 0) {
                    channels.add(incoming);
                    Intent intent = new Intent("A_INSERT");
                    Bundle bd = new Bundle();
                    bd.putSerializable("DATA", incoming);
                    intent.putExtras(bd);
                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
                }
                return;
            }

            // This is false at this point, since the index came from a case-insensitive aid match;
            // only the field checks below can set it.
            changed = !channels.get((int)channelIndex).aid.equalsIgnoreCase(incoming.aid);
            if (changed) {
                channels.get((int)channelIndex).aid = msg.has("AID") ? msg.getString("AID") : "";
            }

            // Strings compare ignoring case, so a change only in letter case, such as Ann to ANN,
            // is neither stored nor reported. Values are reread from msg with the same defaults as
            // incoming.
            if (!channels.get((int)channelIndex).title.equalsIgnoreCase(incoming.title)) {
                channels.get((int)channelIndex).title = msg.has("TITLE") ? msg.getString("TITLE") : "";
                changed = true;
            }
            if (!channels.get((int)channelIndex).memo.equalsIgnoreCase(incoming.memo)) {
                channels.get((int)channelIndex).memo = msg.has("MEMO") ? msg.getString("MEMO") : "";
                changed = true;
            }
            if (!channels.get((int)channelIndex).up5.equalsIgnoreCase(incoming.up5)) {
                channels.get((int)channelIndex).up5 = msg.has("UP5") ? msg.getString("UP5") : "";
                changed = true;
            }
            if (!channels.get((int)channelIndex).uid.equalsIgnoreCase(incoming.uid)) {
                channels.get((int)channelIndex).uid = msg.has("UID") ? msg.getString("UID") : "";
                changed = true;
            }
            if (!channels.get((int)channelIndex).name.equalsIgnoreCase(incoming.name)) {
                channels.get((int)channelIndex).name = msg.has("NAME") ? msg.getString("NAME") : "";
                changed = true;
            }
            if (!channels.get((int)channelIndex).sex.equalsIgnoreCase(incoming.sex)) {
                channels.get((int)channelIndex).sex = msg.has("SEX") ? msg.getString("SEX") : "";
                changed = true;
            }
            if (!channels.get((int)channelIndex).upPhoto.equalsIgnoreCase(incoming.upPhoto)) {
                channels.get((int)channelIndex).upPhoto = msg.has("UPHOTO") ? msg.getString("UPHOTO") : "";
                changed = true;
            }
            if (!channels.get((int)channelIndex).photo.equalsIgnoreCase(incoming.photo)) {
                channels.get((int)channelIndex).photo = msg.has("PHOTO") ? msg.getString("PHOTO") : "";
                changed = true;
            }
            if (channels.get((int)channelIndex).stat != incoming.stat) {
                channels.get((int)channelIndex).stat = msg.has("STAT") ? msg.getInt("STAT") : 0;
                changed = true;
            }
            if (channels.get((int)channelIndex).online != incoming.online) {
                channels.get((int)channelIndex).online = msg.has("ONLINE") ? msg.getInt("ONLINE") : 0;
                changed = true;
            }
            if (channels.get((int)channelIndex).nu != incoming.nu) {
                channels.get((int)channelIndex).nu = msg.has("NU") ? msg.getInt("NU") : 0;
                changed = true;
            }
            if (channels.get((int)channelIndex).cam != incoming.cam) {
                channels.get((int)channelIndex).cam = msg.has("CAM") ? msg.getInt("CAM") : 0;
                changed = true;
            }
            if (channels.get((int)channelIndex).mic != incoming.mic) {
                channels.get((int)channelIndex).mic = msg.has("MIC") ? msg.getInt("MIC") : 0;
                changed = true;
            }
            if (!channels.get((int)channelIndex).mode.equalsIgnoreCase(incoming.mode)) {
                channels.get((int)channelIndex).mode = msg.has("MODE") ? msg.getString("MODE") : "";
                changed = true;
            }
            // updatedAt is refreshed on every merge, but A_UPDATA goes out only when a field
            // changed.
            channels.get((int)channelIndex).updatedAt = incoming.updatedAt;

            if (changed) {
                Intent intent = new Intent("A_UPDATA");
                Bundle bd = new Bundle();
                // DATA is the freshly parsed incoming object, not the list element that was
                // updated.
                bd.putSerializable("DATA", incoming);
                intent.putExtras(bd);
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
            }
        } catch (JSONException ex) {
            ex.toString();
            Intent intent = new Intent("FCS_A_ERR");
            intent.putExtra("STAT", "SYS");
            intent.putExtra("ERR", ex);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
    }

    /**
     * Drops the map silently when it is empty, when the monitor reports no connection or when it
     * has no sender; otherwise the map is sent as one JSON text frame.
     */
    public final void sendPayload(HashMap obs) {
        if (obs.size() == 0) return;
        if (!connection.isConnected()) return;
        String payload = new JSONObject(obs).toString();
        FrameSender sender = connection.sender;
        if (sender != null) {
            sender.send(new TextFrame(payload));
        }
    }

    /**
     * AID, UID and CLEVEL come from the tag, key and size of AppState.emptyRecord; size 3, for
     * example, is sent as "3".
     */
    public final void sendLogon() {
        HashMap msg = DrawableFactory.mapOf("KEY", "A_LOGON");
        RoomInfo info = AppState.emptyRecord;
        msg.put("AID", info.tag);
        msg.put("UID", info.key);
        msg.put("CLEVEL", String.valueOf(info.size));
        sendPayload(msg);
    }
}
