/*
 * Keeps one chat-room session over a WebSocket and turns each incoming JSON message into state
 * changes, dialogs and local broadcasts. connect() opens the socket, d() sends a CONNECT request
 * once the socket is up, and f(String) parses every message and routes it by its "P" field to the
 * handlers built in the constructor or to the on* methods here. A successful FCS_STAT leads to a
 * UID_LOGON request, and the UID_LOGON reply sets ready and flushes any request that sendMap
 * queued while offline. reset() and c(int, String) tear the session down and broadcast stop
 * events. connectState, connectStat, sendState/pendingMap and lastStat are shared across these
 * calls and decide whether to connect, log on, queue or drop requests.
 */
package app.chat2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.chat.uuchat.R;
import com.facebook.g_2;

import app.chat.DialogClickListener2;

import websocket.CloseFrame;
import websocket.ConnectionMonitor;
import websocket.SocketListener;
import websocket.SocketStats;
import websocket.FrameSender;
import websocket.TextFrame;

import app.model.AppState;
import app.model.ChatMessage;
import app.model.ChatLineAction;
import app.model.Notice;
import app.model.RoomInfo;
import app.model.StreamSlot;
import app.model.TextPair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;

import app.chatui.ChatStickView;
import app.chatui.ChatTimerTask;
import app.chatui.DrawableFactory;

import app.sdk.IntentFactory;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.WEBSOCKET.WebSocketException;
import tv.solvolor.J1._PLAY.U_PLAY;

/**
 * Session object whose fields are read and written by f(String), the handler objects and the UI
 * through the public fields.
 */
public final class ChatClient extends g_2 {
	/**
	 * Room layout mode taken from UID_LOGON or SET_CHAT_MODE replies; unknown values fall back to
	 * "PC", and c() also sets "PC" when it is still empty.
	 */
	public String chatMode = "";
	public APP app = null;
	public ChatStickView session = null;

	/**
	 * Cleared on every reset() and c() so nothing carries over into the next connection.
	 */
	public final ArrayList<RoomInfo> pendingMessages = new ArrayList<>();
	/**
	 * Current socket wrapper; null after teardown, and replaced with a new instance on every
	 * connect() call.
	 */
	public ConnectionMonitor socket = null;
	/**
	 * Created once by scheduleConnect() and never recreated while it exists, so later calls do not
	 * start a second timer.
	 */
	public Timer reconnectTimer = null;
	public int roomId = -1;
	public String host = "203.0.113.10";
	public final String subprotocol = "chat";
	/**
	 * 0 = idle, -999 = connect in progress, 1 = connected (set by d()); scheduleConnect(),
	 * sendMap() and onFcsStat() skip connect() in the last two states.
	 */
	public int connectState = 0;
	/**
	 * Reset to 0 when a CHECK_ONLINE reply arrives; a value above 3 at that moment triggers
	 * FCS_CHAT3_CHECK_ONLINE_ERR.
	 */
	public int pollFailures = 0;
	/**
	 * Becomes 1 only after a UID_LOGON reply; connect() reports a failed connect by broadcast only
	 * while it is 1.
	 */
	public int ready = 0;
	public String statusNote = "";
	/**
	 * Last STAT code other than "1" from FCS_STAT or FCS_STAT_UPDATE_V1; while it is "-200",
	 * sendMap() drops requests instead of queuing them.
	 */
	public String lastStat = "";
	public String lastMid = "";
	public String lastAid = "";
	public String lastUid = "";
	public String lastName = "";
	public String lastNick = "";
	/**
	 * The Context passed to the constructor, used for every LocalBroadcastManager broadcast.
	 */
	public final Context context;
	public int stateA = -1;
	public int stateB = -1;
	public int stateC = -1;
	public int sayMode = 0;
	public int sayModeValue = 1;
	public int liveMode = 1;
	public float totalPay = 0.0f;
	public int payOne = 0;
	public int payTwo = 0;
	public int payThree = 0;
	public int viewCount = 0;
	public int userViewCount = 0;
	public String aid = "";
	public String nickname = "";
	public String loginType = "";
	public String connectId = "";
	public int level = 0;
	public int level2 = 0;
	public String connectStat = "";

	/**
	 * Online in/out counts from CHECK_ONLINE; -1 means no reply has been seen since the last
	 * reset().
	 */
	public long inCount = -1;
	public long outCount = -1;
	/**
	 * Holds 11 Notice entries created in the constructor; reset() blanks them and sets each kind
	 * to its own index.
	 */
	public final ArrayList slots = new ArrayList();
	
	public long lastConnectTime = -1;
	public long cdnIn = -1;
	public long lastPingTime = -1;
	public long lastCheckTime = -1;
	public int sendCount = 0;
	/**
	 * "SEND" while pendingMap holds a request waiting for a connection, "" otherwise.
	 */
	public String sendState = "";
	public long lastEventTime = 0;
	public final Handler handler = new Handler();
	/**
	 * At most one queued request: a newer one sent while offline replaces it, and it is cleared
	 * once sent or when STAT "-200" arrives.
	 */
	public HashMap pendingMap = new HashMap();
	/**
	 * The one dialog this client tracks; reset(), c() and onRelogon() cancel it so only one can be
	 * open.
	 */
	public AlertDialog dialog = null;
	public int promptCount = 0;

	/**
	 * Builds the handler objects and runs reset() last; reset() uses app and payList, which are
	 * ready because field initializers run before the constructor body whatever their place in the
	 * file.
	 */
	public ChatClient(APP app) {
		new ArrayList();
		// The session uses the shared APP.instance for sounds, activities and messages, while the
		// argument only serves as the broadcast Context.
		this.app = APP.instance;
		this.context = app;
		// Each handler gets this client and a mode number; f(String) later calls the matching on*
		// method on the handler for each message type.
		this.onUpdateAccount = new ChatEventHandler(app, this, 0);
		this.onChangeCam = new ChatEventHandler(app, this, 1);
		this.onCheckOnline = new ChatEventHandler(app, this, 2);
		this.onGiftSent = new ChatEventHandler(app, this, 3);
		this.onGiftUpdate = new ChatEventHandler(app, this, 4);
		this.onReadMessage = new ChatEventHandler(app, this, 5);
		this.onPayList = new SayResponseHandler(app, this, 0);
		this.onSay = new SayResponseHandler(app, this, 1);
		this.onPlayStop = new ChatEventHandler(app, this, 7);
		this.onPlay = new SayResponseHandler(app, this);
		this.onPublishStop = new ChatEventHandler(app, this, 9);
		this.onPublish = new ChatEventHandler(app, this, 8);
		this.onUidLogon = new ChatEventHandler(app, this, 6);
		this.host = "203.0.113.10";
		this.sendState = "";
		this.pendingMap = null;
		this.statusNote = "";
		// Indexes 0 to 10 are added in order, so slots.get(i) is the Notice whose kind reset()
		// sets to i.
		for (int i = 0; i < 11; i++) {
			Notice info = new Notice();
			this.slots.add(i, info);
		}
		// Starts from the same cleared state a teardown leaves, which also sends the STOP
		// broadcasts once.
		reset();
	}
    /**
     * Message handlers, assigned once in the constructor and used by f(String) and
     * onFcsStatUpdate().
     */
    public final ChatEventHandler onUpdateAccount;
    public final ChatEventHandler onChangeCam;
    public final ChatEventHandler onCheckOnline;
    public final ChatEventHandler onGiftSent;
    public final ChatEventHandler onGiftUpdate;
    public final ChatEventHandler onReadMessage;
    public final SayResponseHandler onPayList;
    public final SayResponseHandler onSay;
    public final ChatEventHandler onPlayStop;
    public final SayResponseHandler onPlay;
    public final ChatEventHandler onPublishStop;
    public final ChatEventHandler onPublish;
    public final ChatEventHandler onUidLogon;

	/**
	 * Deduplicated pay list rebuilt from the OV array in onFcsStatUpdate(); cleared on teardown.
	 */
	public final ArrayList payList = new ArrayList();

	/**
	 * Closes any open socket and returns every session field, video slot and notice to its
	 * starting value, then tells listeners the room has stopped.
	 */
	public final void reset() {
		// A CloseFrame goes out first, and then the monitor is marked inactive and dropped, so a
		// later connect() always builds a fresh one.
		if (this.socket != null) {
			FrameSender sender = this.socket.sender;
			if (sender != null) {
				sender.send(new CloseFrame());
			}
			SocketStats stats = this.socket.stats;
			if (stats != null) {
				stats.state = 0;
			}
			ConnectionMonitor monitor = this.socket;
			monitor.active = false;
			monitor.opened = false;
			this.socket = null;
		}
		// Clearing connectState and connectStat here lets the next connection send CONNECT and
		// UID_LOGON again.
		this.ready = 0;
		this.pollFailures = 0;
		this.app.releaseSound();
		this.connectId = "";
		this.connectStat = "0";
		this.sendCount = 0;
		this.connectState = 0;
		this.sayModeValue = 1;
		this.liveMode = 1;
		this.totalPay = 0.0f;
		this.payOne = 0;
		this.payTwo = 0;
		this.payThree = 0;
		this.viewCount = 0;
		this.userViewCount = 0;
		this.lastStat = "";
		this.level = 0;
		this.level2 = 0;
		// Video slot records live in the play view, so they are only cleared when that view
		// exists.
		if (this.session != null) {
			U_PLAY playView = this.session.playView;
			if (playView != null && playView.topView != null) {
				for (int i = 0; i < this.session.playView.topView.videoView.slots.size(); i++) {
					StreamSlot record = (StreamSlot) this.session.playView.topView.videoView.slots.get(i);
					record.userId = "";
					record.state = 0;
					record.label = "";
					record.nickname = "";
					record.url = "";
					record.videoFlag = "";
					record.audioFlag = "";
					record.sex = "";
					record.photo = "";
					record.level = "";
				}
			}
		}
		this.pendingMessages.clear();
		this.payList.clear();
		// Both stop broadcasts carry the room number so receivers can tell which room stopped.
		Intent intent = new Intent("FCS_CHAT3_STOP");
		intent.putExtra("CHATNU", this.roomId);
		LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
		// Region goes back to "0" on every teardown; onChatStat does the same for STAT "-10".
		AppState.config.region = "0";
		Intent intent2 = new Intent("FCS_CHAT3_U_PUBLISH_STOP");
		intent2.putExtra("CHATNU", this.roomId);
		intent2.putExtra("STAT", "0");
		IntentFactory.putExtraAndBroadcast(intent2, "ANAME", "", this.context, intent2);
		if (this.dialog != null) {
			this.dialog.cancel();
			this.dialog = null;
		}
		// -1 marks the in/out counts as unknown until the next CHECK_ONLINE reply.
		this.inCount = -1L;
		this.outCount = -1L;
		// Blanks each notice's text and sets its kind back to its index, e.g. slot 4 gets kind 4.
		for (int i2 = 0; i2 < this.slots.size(); i2++) {
			Notice record2 = (Notice) this.slots.get(i2);
			int kind = record2.kind;
			record2.title = "";
			record2.body = "";
			record2.kind = i2;
		}
	}

	/**
	 * Starts a connection unless there is no account id or one is already in progress or open;
	 * marks it as in progress before doing anything else so a second call returns at once.
	 */
	public final void scheduleConnect() {
		if (this.aid.equalsIgnoreCase("")) {
			return;
		}
		if (this.connectState == -999 || this.connectState == 1) {
			return;
		}
		this.connectState = -999;
		// Only a missing monitor is created here; connect() then replaces it with another new one.
		if (this.socket == null) {
			this.socket = new ConnectionMonitor();
		}
		if (!this.socket.isConnected()) {
			this.ready = 0;
			// The ChatTimerTask first runs after 6000 ms and then every 86,400,000 ms (24 × 60 ×
			// 60 × 1000, i.e. once a day).
			if (this.reconnectTimer == null) {
				this.reconnectTimer = new Timer();
				this.reconnectTimer.schedule(new ChatTimerTask(11, this), 6000L, 86400000L);
			}
			connect();
		}
	}

	/**
	 * Returns true while a connect is still in progress (-999) as well as once connected (1), so
	 * callers use it to avoid starting a second connect.
	 */
	public final boolean isConnected() {
		if (this.connectState == 1 || this.connectState == -999) {
			return true;
		}
		return false;
	}

	@Override
	public final void b() {
	}

	/**
	 * Marks the session connected, records the time in whole seconds, and if the socket is open
	 * sends a CONNECT request built from AppState.emptyRecord.
	 */
	@Override
	public final void d() {
		this.connectState = 1;
		this.lastEventTime = System.currentTimeMillis() / 1000L;
		// With no account id nothing is sent; if the socket is missing or closed, connect() is not
		// reached because connectState was set to 1 just above.
		if (!this.aid.equalsIgnoreCase("")) {
			if (this.socket == null) {
				if (this.connectState != 1 && this.connectState != -999) {
					connect();
				}
			} else if (!this.socket.isConnected()) {
				if (this.connectState != 1 && this.connectState != -999) {
					connect();
				}
			} else {
				String mid = "";
				String nickname2 = "";
				// The nickname is only sent when the account id equals the user's own key.
				if (this.aid.equalsIgnoreCase(AppState.emptyRecord.key)) {
					nickname2 = AppState.config.nickname;
				}
				// userType "U1" to "U10" prefixes the title with "A:" to "J:", e.g. "U3" and title
				// "abc" give NAME "C:abc"; other types send the bare title.
				if (AppState.config.userType.equalsIgnoreCase("U1")) {
					mid = "A:" + AppState.emptyRecord.title;
				} else if (AppState.config.userType.equalsIgnoreCase("U2")) {
					mid = "B:" + AppState.emptyRecord.title;
				} else if (AppState.config.userType.equalsIgnoreCase("U3")) {
					mid = "C:" + AppState.emptyRecord.title;
				} else if (AppState.config.userType.equalsIgnoreCase("U4")) {
					mid = "D:" + AppState.emptyRecord.title;
				} else if (AppState.config.userType.equalsIgnoreCase("U5")) {
					mid = "E:" + AppState.emptyRecord.title;
				} else if (AppState.config.userType.equalsIgnoreCase("U6")) {
					mid = "F:" + AppState.emptyRecord.title;
				} else if (AppState.config.userType.equalsIgnoreCase("U7")) {
					mid = "G:" + AppState.emptyRecord.title;
				} else if (AppState.config.userType.equalsIgnoreCase("U8")) {
					mid = "H:" + AppState.emptyRecord.title;
				} else if (AppState.config.userType.equalsIgnoreCase("U9")) {
					mid = "I:" + AppState.emptyRecord.title;
				} else if (AppState.config.userType.equalsIgnoreCase("U10")) {
					mid = "J:" + AppState.emptyRecord.title;
				} else {
					mid = AppState.emptyRecord.title;
				}
				// The map starts with P=CONNECT and A_R4 and gets the user fields added; sendMap()
				// turns it into one JSON text frame.
				HashMap params = IntentFactory.mapOf("P", "CONNECT", "A_R4", nickname2);
				params.put("MID", AppState.emptyRecord.url);
				params.put("AID", this.aid);
				params.put("UID", AppState.emptyRecord.key);
				params.put("LTYPE", this.loginType);
				params.put("NAME", mid);
				params.put("SEX", AppState.emptyRecord.label);
				params.put("CONNECT_ID", "");
				params.put("CAM", "" + AppState.emptyRecord.ranking);
				// IntentFactory.putNumber stores ranking2 under "MIC" in params.
				IntentFactory.putNumber(new StringBuilder(""), AppState.emptyRecord.ranking2, params, "MIC");
				params.put("VER", String.valueOf(AppState.config.versionCode));
				sendMap(params);
			}
		}
	}

	@Override
	public final void e() {
	}

	/**
	 * Parses a float, returning -1.0 for null or unparsable text, e.g. "3.5" gives 3.5 and "x"
	 * gives -1.0; callers only use results above -1.
	 */
	public static float parseFloatOrNeg(String str) {
		if (str != null) {
			try {
				return Float.valueOf(str);
			} catch (Exception e) {
				return -1.0f;
			}
		} else {
			return -1.0f;
		}
	}

	/**
	 * Parses an int with a fallback, e.g. parseIntOrDefault(-1, "12") gives 12 and
	 * parseIntOrDefault(-1, "abc") or a null string gives -1.
	 */
	public static int parseIntOrDefault(int defaultVal, String str) {
		if (str != null) {
			try {
				return Integer.valueOf(str);
			} catch (Exception e) {
				return defaultVal;
			}
		} else {
			return defaultVal;
		}
	}

	/**
	 * Parses one incoming text message and routes it by its "P" field, compared
	 * case-insensitively; every failure path ends in an FCS_CHAT3_ERR broadcast.
	 */
	@Override
	public final void f(String message) {
		// An empty or null message is reported as an error without parsing.
		if (message == null || message.length() == 0) {
			Intent intent = new Intent("FCS_CHAT3_ERR");
			intent.putExtra("CHATNU", this.roomId);
			intent.putExtra("STAT", "SYS");
			IntentFactory.putExtraAndBroadcast(intent, "ERR", "", this.context, intent);
			return;
		}
		try {
			JSONObject json = new JSONObject(message);
			// Online-list entries in an "OL" array are handed to onReadMessage before the P
			// dispatch, so any message type can carry them.
			boolean hasOl = json.has("OL");
			if (hasOl && json.has("OL") && (json.get("OL") instanceof JSONArray)) {
				JSONArray array = json.getJSONArray("OL");
				for (int i2 = 0; i2 < array.length(); i2++) {
					JSONObject obj2 = array.getJSONObject(i2);
					this.onReadMessage.onOnlineUpdate(obj2);
				}
			}
			
			if (json.has("P")) {
				if (!json.getString("P").equalsIgnoreCase("CHECK_ONLINE")) {
					json.getString("P");
				}
				// A CHECK_ONLINE reply stores the IN/OUT counts, with non-numeric text read as 0,
				// and clears pollFailures.
				if (json.getString("P").equalsIgnoreCase("CHECK_ONLINE")) {
					if (json.has("IN")) {
						long value = (long) parseIntOrDefault(0, json.getString("IN"));
						this.inCount = value;
					}
					if (json.has("OUT")) {
						long value = (long) parseIntOrDefault(0, json.getString("OUT"));
						this.outCount = value;
					}
					// Only a reply that arrives after more than 3 recorded failures triggers this
					// broadcast, since the counter is cleared right after.
					if (this.pollFailures > 3) {
						Intent intent = new Intent("FCS_CHAT3_CHECK_ONLINE_ERR");
						intent.putExtra("CHATNU", this.roomId);
						intent.putExtra("STAT", "");
						intent.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
					}
					this.pollFailures = 0;
					this.onCheckOnline.onCheckOnline(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("A_RELOGON") || json.getString("P").equalsIgnoreCase("U_RELOGON")) {
					onRelogon(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("GIFT_SENT")) {
					this.onGiftSent.onGiftSent(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("GIFT_UPDATE")) {
					this.onGiftUpdate.onGiftUpdate(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("AC_UPDATE")) {
					onUpdateAccount.onAcUpdate(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("U_PLAY")) {
					onPlay.handlePlay(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("U_PLAY_STOP")) {
					onPlayStop.onPlayStop(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("CHANGE_CAM_STAT")) {
					onChangeCam.onCamStat(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("U_PUBLISH")) {
					onPublish.onPublish(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("U_PUBLISH_STOP")) {
					onPublishStop.onPublishStop(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("read")) {
					this.onReadMessage.onOnlineUpdate(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("SET_MIC_STAT")) {
					if (!json.has("MIC_STAT")) {
						return;
					}
					String st = json.getString("MIC_STAT");
					try {
						if (st != null && Integer.valueOf(st) == 0) {
							AppState.config.viewMode = 0;
							Intent intent3 = new Intent("MICROPHONE_ACTION");
							intent3.putExtra("STAT", "");
							intent3.putExtra("ERR", "");
							LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent3);
							return;
						}
						return;
					} catch (Exception ignored) {
						return;
					}
				} else if (json.getString("P").equalsIgnoreCase("SET_CHAT_MODE")) {
					onSetChatMode(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("FCS_STAT")) {
					onFcsStat(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("CHAT_STAT")) {
					onChatStat(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("FCS_STAT_UPDATE_V1")) {
					onFcsStatUpdate(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("CONFORM_PUBLISH")) {
					onConformPublish(json);
					return;
				} else if (json.getString("P").equalsIgnoreCase("KICKIP")) {
					onKick(json);
					return;
				} else if (!json.getString("P").equalsIgnoreCase("UID_LOGON")) {
					if (json.getString("P").equalsIgnoreCase("SAY")) {
						onSay.handleSay(json);
						return;
					} else if (!json.getString("P").equalsIgnoreCase("A")) {
						return;
					} else {
						return;
					}
				} else {
					// UID_LOGON completes the logon: the handler runs, the chat mode is set, a
					// notice may be posted, queued requests are flushed and ready becomes 1.
					onUidLogon.onUidLogon(json);
					// Only PC, PC2, PC4, PC9, APP3 and APP4 are taken from this reply; anything
					// else or a missing key becomes "PC".
					if (json.has("CHAT_MODE")) {
						if (json.getString("CHAT_MODE").equalsIgnoreCase("PC")) {
							this.chatMode = "PC";
						} else if (json.getString("CHAT_MODE").equalsIgnoreCase("PC2")) {
							this.chatMode = "PC2";
						} else if (json.getString("CHAT_MODE").equalsIgnoreCase("PC4")) {
							this.chatMode = "PC4";
						} else if (json.getString("CHAT_MODE").equalsIgnoreCase("PC9")) {
							this.chatMode = "PC9";
						} else if (json.getString("CHAT_MODE").equalsIgnoreCase("APP3")) {
							this.chatMode = "APP3";
						} else if (json.getString("CHAT_MODE").equalsIgnoreCase("APP4")) {
							this.chatMode = "APP4";
						} else {
							this.chatMode = "PC";
						}
					} else {
						this.chatMode = "PC";
					}
					// In "PC" mode with screen orientation 1, a message suggesting a landscape
					// phone is shown through runOnMainThread.
					if (this.chatMode.equalsIgnoreCase("PC") && this.app.getScreenOrientation() == 1) {
						if (System.currentTimeMillis() / 1000 > 300) {
							this.app.runOnMainThread(0, "主播目前使用3:4模式開播，建議將手機擺橫向可達到最佳觀看效果。");
						}
					}
					// A system chat line with a time-stamped id so repeated notices get distinct
					// ids.
					ChatMessage info = new ChatMessage();
					info.id = "SYS1_" + System.currentTimeMillis();
					info.uid = "";
					info.name = "";
					info.level = 0;
					info.toName = "";
					info.flag = 0;
					info.time = new SimpleDateFormat("HH:mm").format(new Date());
					info.type = "SYS";
					// The notice text is chosen by retryCount: 1 and 2 pick their own strings, any
					// other value the default.
					switch (AppState.config.retryCount) {
						case 0x01: //1
							info.text = "系統公告:已新增对话翻译功能，点我或点右下角开启设定(∥IMGICON_v_translate∥翻译设定)。";
							break;
						case 0x02: //2
							info.text = "News:The translator has been added, click me or click the settings button to set(∥IMGICON_v_translate∥translator).";
							break;
						default:
							info.text = "系統公告:已新增對話翻譯功能，點我或點右下角開啟設定(∥IMGICON_v_translate∥翻譯設定)。";
							break;
					}
					// Tapping the line opens the translation tool through its attached OPEN
					// action.
					ChatLineAction data = new ChatLineAction();
					data.command = "OPEN";
					data.target = "U_PLAY_TRANS_TOOL";
					info.action = data;
					long now = new Date().getTime();
					// The last posting time is kept in the current activity's private preferences;
					// with no activity it is -1, so the notice is posted but the time is not
					// saved.
					long lastTime = this.app.currentActivity != null ? this.app.currentActivity.getPreferences(0).getLong("SYS_TIME", -1L) : -1L;
					// The notice is posted at most once an hour
					if (now - lastTime > 3600000) {
						this.session.playView.chatList.add(info);
						this.session.playView.chatList.refresh();
						if (this.app.currentActivity != null) {
							SharedPreferences.Editor editor = this.app.currentActivity.getPreferences(0).edit();
							editor.putLong("SYS_TIME", now);
							editor.apply();
						}
					}
					
					// Receivers of SET_CHAT_MODE read the new mode from chatMode.
					Intent intent5 = new Intent("SET_CHAT_MODE");
					intent5.putExtra("CHATNU", this.roomId);
					intent5.putExtra("STAT", "");
					intent5.putExtra("ERR", "");
					LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent5);
					// A request queued by sendMap() while offline is sent now, and sendMap()
					// clears the queue after sending it.
					if (this.sendState.equalsIgnoreCase("SEND")) {
						sendMap(this.pendingMap);
					}
					// Set last, so connect() failures are broadcast only for sessions that have
					// completed a logon.
					this.ready = 1;
					return;
				}
			} else {
				// A message without "P" is reported as a system error.
				Intent intent = new Intent("FCS_CHAT3_ERR");
				intent.putExtra("CHATNU", this.roomId);
				intent.putExtra("STAT", "SYS");
				intent.putExtra("ERR", "");
				LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
			}
		} catch (JSONException je) {
			// The JSONException itself goes into the ERR extra, since it is Serializable.
			je.toString();
			Intent intent4 = new Intent("FCS_CHAT3_ERR");
			intent4.putExtra("CHATNU", this.roomId);
			intent4.putExtra("STAT", "SYS");
			intent4.putExtra("ERR", je);
			LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent4);
		}
	}

	/**
	 * Tears the session down like reset() and also broadcasts a publish-stop for every video slot;
	 * it does nothing while a connect is in progress.
	 */
	@Override
	public final void c(int statusCode, String closeReason) {
		// Skipping teardown while connectState is -999 keeps the socket that connect() has just
		// created.
		if (this.connectState == -999) {
			return;
		}
		if (this.socket != null) {
			FrameSender sender = this.socket.sender;
			if (sender != null) {
				sender.send(new CloseFrame());
			}
			SocketStats stats = this.socket.stats;
			if (stats != null) {
				stats.state = 0;
			}
			ConnectionMonitor monitor = this.socket;
			monitor.active = false;
			monitor.opened = false;
			this.socket = null;
		}
		// Unlike reset(), lastStat, inCount/outCount and the notice slots are kept, so a "-200"
		// status still makes sendMap() drop requests.
		this.pollFailures = 0;
		this.ready = 0;
		this.app.releaseSound();
		this.connectId = "";
		this.connectStat = "0";
		this.sendCount = 0;
		this.connectState = 0;
		this.sayModeValue = 1;
		this.liveMode = 1;
		this.totalPay = 0.0f;
		this.payOne = 0;
		this.payTwo = 0;
		this.payThree = 0;
		this.viewCount = 0;
		this.userViewCount = 0;
		this.level = 0;
		this.level2 = 0;
		if (this.session != null) {
			U_PLAY playView = this.session.playView;
			if (playView != null && playView.topView != null) {
				for (int i = 0; i < this.session.playView.topView.videoView.slots.size(); i++) {
					StreamSlot record = (StreamSlot) this.session.playView.topView.videoView.slots.get(i);
					record.userId = "";
					record.state = 0;
					record.label = "";
					record.nickname = "";
					record.url = "";
					record.videoFlag = "";
					record.audioFlag = "";
					record.sex = "";
					record.photo = "";
					record.level = "";
				}
			}
		}
		this.pendingMessages.clear();
		this.payList.clear();
		Intent intent = new Intent("FCS_CHAT3_STOP");
		intent.putExtra("CHATNU", this.roomId);
		LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
		AppState.config.region = "0";
		Intent intent2 = new Intent("FCS_CHAT3_U_PUBLISH_STOP");
		intent2.putExtra("CHATNU", this.roomId);
		intent2.putExtra("STAT", "0");
		IntentFactory.putExtraAndBroadcast(intent2, "ANAME", "", this.context, intent2);
		if (this.dialog != null) {
			this.dialog.cancel();
			this.dialog = null;
		}
		this.connectState = 0;
		// A room that never got a mode falls back to "PC".
		if (this.chatMode.equalsIgnoreCase("")) {
			this.chatMode = "PC";
		}
		AppState.config.region = "0";
		// The loop runs only while the session, play view and top view exist, and sends one
		// broadcast per slot.
		for (int i2 = 0; this.session != null && this.session.playView != null && this.session.playView.topView != null && i2 < this.session.playView.topView.videoView.slots.size(); i2++) {
			StreamSlot record2 = (StreamSlot) this.session.playView.topView.videoView.slots.get(i2);
			record2.userId = "";
			record2.state = 0;
			record2.label = "";
			record2.nickname = "";
			record2.url = "";
			record2.videoFlag = "";
			record2.audioFlag = "";
			record2.sex = "";
			record2.photo = "";
			record2.level = "";
			// The cleared slot is tagged with this room number before being broadcast.
			record2.chatNo = this.roomId;
			Intent intent3 = new Intent("FCS_CHAT3_U_PUBLISH_STOP");
			intent3.putExtra("CHATNU", this.roomId);
			intent3.putExtra("STAT", "OK");
			intent3.putExtra("ERR", "");
			// The slot record goes into the DATA extra as a Serializable, so receivers get a
			// cleared copy for that slot.
			Bundle bundle4 = new Bundle();
			bundle4.putSerializable("DATA", record2);
			intent3.putExtras(bundle4);
			LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent3);
		}
	}
	/**
	 * Sends a request as one JSON text frame if the socket is open, or otherwise queues it in
	 * pendingMap and starts a connect.
	 */
	public final void sendMap(HashMap request) {
		request.toString();
		// Without an account id, or with an empty request, nothing is sent or queued.
		if (this.aid.equalsIgnoreCase("")) {
			return;
		}
		if (request.size() == 0) {
			return;
		}
		if (this.socket == null) {
			// After STAT "-200" an offline request is dropped, and any queued one is cleared too;
			// otherwise it replaces the queued one.
			if (this.lastStat.equalsIgnoreCase("-200")) {
				this.sendState = "";
				this.pendingMap = null;
			} else {
				this.sendState = "SEND";
				this.pendingMap = request;
			}
			if (this.connectState != 1 && this.connectState != -999) {
				connect();
			}
			return;
		} else if (!this.socket.isConnected()) {
			if (this.lastStat.equalsIgnoreCase("-200")) {
				this.sendState = "";
				this.pendingMap = null;
			} else {
				this.sendState = "SEND";
				this.pendingMap = request;
			}
			if (this.connectState != 1 && this.connectState != -999) {
				connect();
			}
			return;
		} else {
			// The request becomes one JSON object, e.g. {P=CONNECT, AID=...} is sent as
			// {"P":"CONNECT","AID":...}.
			JSONObject json = new JSONObject(request);
			ConnectionMonitor connection = this.socket;
			String jsonString = json.toString();
			FrameSender sender = connection.sender;
			if (sender != null) {
				sender.send(new TextFrame(jsonString));
			}
			// Identity check: the queue is cleared only when the queued map itself was sent, as
			// when the UID_LOGON reply flushes it.
			if (request == this.pendingMap) {
				this.sendState = "";
				this.pendingMap = null;
			}
		}
	}

	/**
	 * Opens a new WebSocket to the chat path on port 8081 with the "chat" subprotocol, marking the
	 * session as connecting first.
	 */
	public final void connect() {
		if (this.aid.equalsIgnoreCase("")) {
			return;
		}
		// Set before connecting so scheduleConnect(), sendMap() and c() see a connect in progress.
		this.connectState = -999;
		try {
			// Any earlier monitor is dropped without being closed; each call starts from a new
			// one.
			this.socket = null;
			this.socket = new ConnectionMonitor();
			StringBuilder builder = new StringBuilder("ws://");
			builder.append(this.host);
			builder.append(":8081/FCS_CHAT3/?capabilities=1");
			ConnectionMonitor socket = this.socket;
			String cacheKey = builder.toString();
			// The subprotocol list has exactly one entry.
			String[] protocolInfo = new String[1];
			protocolInfo[0] = this.subprotocol;
			// This client is passed in to receive the socket's events.
			socket.connect(cacheKey, protocolInfo, this, new SocketListener());
		} catch (java.net.URISyntaxException ex) {
			// A malformed URI puts the state back to idle so a later call can retry.
			ex.toString();
			this.connectState = 0;
			// The failure is broadcast only for a session that had completed a logon (ready 1).
			if (this.ready == 1) {
				Intent intent = new Intent("FCS_CHAT3_WEBSOCKET_FAILED");
				intent.putExtra("CHATNU", this.roomId);
				intent.putExtra("STATUS", "FCS_CHAT3_WEBSOCKET_FAILED");
				intent.putExtra("ERROR", ex);
				LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
			}
		}
	}

	/**
	 * Asks the user to agree to a video request from NAME; the reply is handled by
	 * DialogClickListener2.
	 */
	public final void onConformPublish(JSONObject json) throws JSONException {
		json.toString();
		// Both NAME and STAT must be present, although only NAME is used.
		if (json.has("NAME") && json.has("STAT")) {
			String name = json.getString("NAME");
			json.getString("STAT");
			// Without the user's own key no dialog is shown.
			if (AppState.emptyRecord.key.equalsIgnoreCase("")) {
				return;
			}
			// A dialog still on screen is replaced, so only the newest request is shown.
			if (this.dialog != null && this.dialog.isShowing()) {
				this.dialog.cancel();
				this.dialog = null;
			}
			// The dialog cannot be cancelled and has only the agree button; it is stored so
			// teardown can close it.
			AlertDialog.Builder builder = new AlertDialog.Builder(this.app.currentActivity);
			builder.setCancelable(false);
			builder.setTitle("您是否同意 " + name + " 和您視訊");
			builder.setPositiveButton("同意", new DialogClickListener2(5, this, name));
			this.dialog = builder.show();
			// The ring sound plays only when layoutMode is 1.
			if (AppState.config.layoutMode == 1) {
				this.app.playSound(R.raw.ring, 10);
			}
		}
	}

	/**
	 * Acts on a CHAT_STAT code and passes on codes that AppState.errorMessage knows.
	 */
	public final void onChatStat(JSONObject json) throws JSONException {
		json.toString();
		if (json.has("STAT")) {
			String errCode = json.getString("STAT");
			if (errCode == null) {
				return;
			}
			// "-10" resets the region and tells listeners the camera state changed.
			if (errCode.equalsIgnoreCase("-10")) {
				AppState.config.region = "0";
				Intent intent = new Intent("CHANGE_CAM_STAT_ACTION");
				intent.putExtra("CHATNU", this.roomId);
				intent.putExtra("STAT", "");
				IntentFactory.putExtraAndBroadcast(intent, "ERR", "", this.context, intent);
			} else if (errCode.equalsIgnoreCase("-777")) {
				// "-777" shows a one-item dialog saying the host has blocked the user.
				String[] items = new String[1];
				items[0] = "確定";
				AlertDialog dialog = new AlertDialog.Builder(this.app.currentActivity).setTitle("系統提醒").setMessage("主持人封鎖你進入包廂系統自動登出").setItems(items, new DialogItemListener(1)).create();
				dialog.setOnShowListener(new DialogShowListener(1));
				dialog.setCanceledOnTouchOutside(true);
				// The dialog is not shown while the current activity is finishing.
				if (!this.app.currentActivity.isFinishing()) {
					dialog.show();
				}
			}
			// Only codes that have a message from AppState.errorMessage are broadcast as
			// SET_CHAT_STAT.
			if (!AppState.errorMessage(errCode).equalsIgnoreCase("")) {
				Intent intent2 = new Intent("SET_CHAT_STAT");
				intent2.putExtra("CHATNU", this.roomId);
				intent2.putExtra("STAT", errCode);
				IntentFactory.putExtraAndBroadcast(intent2, "ERR", "", this.context, intent2);
			}
		}
	}

	/**
	 * Applies a status update: amounts, view count, last STAT and the OV pay list, with broadcasts
	 * for each part.
	 */
	public final void onFcsStatUpdate(JSONObject json) throws JSONException {
		json.toString();
		// A_PAY and A_GIFT are stored only when they parse above -1, so missing or bad values
		// leave the old ones.
		if (json.has("A_PAY")) {
			float pay = parseFloatOrNeg(json.getString("A_PAY"));
			if (pay > -1.0f) {
				AppState.emptyRecord.rating = pay;
			}
		}
		if (json.has("A_GIFT")) {
			float gift = parseFloatOrNeg(json.getString("A_GIFT"));
			if (gift > -1.0f) {
				AppState.emptyRecord.weight = gift;
			}
		}
		if (json.has("STAT")) {
			String errCode = json.getString("STAT");
			if (errCode != null) {
				// Codes "113" and "112" set viewCount to 3 and 2; other codes leave it.
				if (errCode.equalsIgnoreCase("113")) {
					this.viewCount = 3;
				} else if (errCode.equalsIgnoreCase("112")) {
					this.viewCount = 2;
				}
				// Status "1" never overwrites lastStat, so an earlier code such as "-200" survives
				// it.
				if (!errCode.equalsIgnoreCase("1")) {
					this.lastStat = errCode;
				}
				Intent intent = new Intent("SET_FCS_STAT");
				intent.putExtra("CHATNU", this.roomId);
				intent.putExtra("STAT", "");
				intent.putExtra("ERR", "");
				LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
			}
		}
		json.toString();
		// Built fresh on each update, then copied into payList so readers never see a half-built
		// list.
		ArrayList list = new ArrayList();
		boolean hasOv = json.has("OV");
		Context payContext = this.onPayList.context;
		// Entries that are not JSON objects are skipped.
		if (hasOv && json.get("OV") instanceof JSONArray) {
			JSONArray array = json.getJSONArray("OV");
			for (int i = 0; i < array.length(); i++) {
				if (array.get(i) instanceof JSONObject) {
					JSONObject item = array.getJSONObject(i);
					// Keys that IntentFactory.isNullNext reports are removed before any field is
					// read.
					Iterator<String> iterator = item.keys();
					while (iterator.hasNext()) {
						if (IntentFactory.isNullNext(iterator, item)) {
							iterator.remove();
						}
					}
					// Missing UID or NAME become "", so those entries still take part in the
					// duplicate check.
					TextPair entry = new TextPair();
					entry.first = item.has("UID") ? item.getString("UID") : "";
					entry.second = item.has("NAME") ? item.getString("NAME") : "";
					if (item.has("ANAME")) {
						item.getString("ANAME");
					}
					if (item.has("TYPE_PAY")) {
						item.getString("TYPE_PAY");
					}
					if (item.has("VIEW")) {
						item.getInt("VIEW");
					}
					// Entries with the same UID and NAME replace the earlier one
					int found = -1;
					// Comparison ignores case, e.g. {UID:"a",NAME:"x"} then {UID:"A",NAME:"X"}
					// leave one entry, in the first position, holding the second.
					for (int index = 0; index < list.size(); index++) {
						if (((TextPair) list.get(index)).first.equalsIgnoreCase(entry.first)
								&& ((TextPair) list.get(index)).second.equalsIgnoreCase(entry.second)) {
							found = index;
							break;
						}
					}
					if (found == -1) {
						list.add(entry);
					} else {
						list.set(found, entry);
					}
				}
			}
			// The list is stored on the client that onPayList holds, and PAY_LIST_OK goes through
			// that handler's context.
			ChatClient client = this.onPayList.callback;
			client.payList.clear();
			client.payList.addAll(list);
			Intent listIntent = new Intent("PAY_LIST_OK");
			listIntent.putExtra("STAT", "OK");
			IntentFactory.putExtraAndBroadcast(listIntent, "ERR", "", payContext, listIntent);
		}
		// A_PAY and A_GIFT are read again here; a SET_FCS_STAT broadcast follows only if at least
		// one of them is above -1.
		float payChange = -1.0f;
		float giftChange = -1.0f;
		if (json.has("A_PAY")) {
			float pay = -1.0f;
			if (json.has("A_PAY")) {
				pay = Float.valueOf(json.getString("A_PAY"));
			}
			if (pay > -1.0f) {
				payChange = pay;
				AppState.emptyRecord.rating = pay;
			}
		}
		if (json.has("A_GIFT")) {
			float gift = -1.0f;
			if (json.has("A_GIFT")) {
				gift = Float.valueOf(json.getString("A_GIFT"));
			}
			if (gift > -1.0f) {
				giftChange = gift;
				AppState.emptyRecord.weight = gift;
			}
		}
		if (payChange > -1.0f || giftChange > -1.0f) {
			Bundle bundle2 = new Bundle();
			// The room number comes from the onPayList handler, not from roomId.
			bundle2.putInt("CHATNU", this.onPayList.chatNumber);
			bundle2.putString("STAT", "");
			bundle2.putString("ERR", "");
			Intent intent2 = IntentFactory.create("SET_FCS_STAT", bundle2);
			LocalBroadcastManager.getInstance(payContext).sendBroadcast(intent2);
		}
	}

	/**
	 * Applies a full FCS_STAT report and, for code "0", sends UID_LOGON once per connection; code
	 * "-200" tears the session down.
	 */
	public final void onFcsStat(JSONObject json) throws JSONException {
		json.toString();
		// Nothing happens without a STAT field.
		if (json.has("STAT")) {
			String errCode = json.getString("STAT");
			if (errCode == null) {
				return;
			}
			// The three pay values are stored only if all three are present and parse to 0 or
			// more, so they never update one at a time.
			if (json.has("PAY1") && json.has("PAY2") && json.has("PAY3")) {
				int p1 = parseIntOrDefault(-1, json.getString("PAY1"));
				int p2 = parseIntOrDefault(-1, json.getString("PAY2"));
				int p3 = parseIntOrDefault(-1, json.getString("PAY3"));
				if (p1 > -1 && p2 > -1 && p3 > -1) {
					int savedOne = this.session.stickHelper.payOne;
					this.payOne = p1;
					this.payTwo = p2;
					this.payThree = p3;
				}
			}
			// TOTAL_PAY is stored only if it parses above -1.
			if (json.has("TOTAL_PAY")) {
				float total = parseFloatOrNeg(json.getString("TOTAL_PAY"));
				if (total > -1.0f) {
					this.totalPay = total;
				}
			}
			if (json.has("TOTAL_GIFT")) {
				parseFloatOrNeg(json.getString("TOTAL_GIFT"));
			}
			if (json.has("A_PAY")) {
				float p = parseFloatOrNeg(json.getString("A_PAY"));
				if (p > -1.0f) {
					AppState.emptyRecord.rating = p;
				}
			}
			if (json.has("A_GIFT")) {
				float g = parseFloatOrNeg(json.getString("A_GIFT"));
				if (g > -1.0f) {
					AppState.emptyRecord.weight = g;
				}
			}
			// AVIEW and UVIEW are stored together, only when both parse to 0 or more.
			if (json.has("AVIEW") && json.has("UVIEW")) {
				int av = parseIntOrDefault(-1, json.getString("AVIEW"));
				int uv = parseIntOrDefault(-1, json.getString("UVIEW"));
				if (av > -1 && uv > -1) {
					this.viewCount = av;
					this.userViewCount = uv;
				}
			}
			// SAY_MODE and LIVE_MODE each keep their old value unless the new one parses to 0 or
			// more.
			if (json.has("SAY_MODE")) {
				int sm = parseIntOrDefault(-1, json.getString("SAY_MODE"));
				if (sm > -1) {
					this.sayModeValue = sm;
				}
			}
			if (json.has("LIVE_MODE")) {
				int lm = parseIntOrDefault(-1, json.getString("LIVE_MODE"));
				if (lm > -1) {
					this.liveMode = lm;
				}
			}
			if (json.has("PRIVATE_MODE")) {
				parseIntOrDefault(-1, json.getString("PRIVATE_MODE"));
			}
			if (json.has("OPEN_MODE")) {
				parseIntOrDefault(-1, json.getString("OPEN_MODE"));
			}
			// Codes -203/-204/-205 and -113/-114/-115 set level, and only the second group plays a
			// bell; "1160" sets level2 instead.
			if (errCode.equalsIgnoreCase("-203") || errCode.equalsIgnoreCase("-204") || errCode.equalsIgnoreCase("-205")) {
				if (json.has("LEVEL")) {
					int lvl = parseIntOrDefault(-1, json.getString("LEVEL"));
					if (lvl > -1) {
						this.level = lvl;
					}
				}
			} else if (errCode.equalsIgnoreCase("-113") || errCode.equalsIgnoreCase("-114") || errCode.equalsIgnoreCase("-115")) {
				if (json.has("LEVEL")) {
					int lvl = parseIntOrDefault(-1, json.getString("LEVEL"));
					if (lvl > -1) {
						this.level = lvl;
						if (AppState.config.layoutMode == 1) {
							this.app.playSound(R.raw.muffled_bell, 1);
						}
					}
				}
			} else if (errCode.equalsIgnoreCase("1160")) {
				// "1160" writes level2, leaving level unchanged.
				if (json.has("LEVEL")) {
					int lvl = parseIntOrDefault(-1, json.getString("LEVEL"));
					if (lvl > -1) {
						this.level2 = lvl;
					}
				}
			}
			// Code "0" saves CONNECT_ID (or "") and, if the socket is open, sends UID_LOGON; a
			// missing or closed socket leads to connect() unless one is already running.
			if (errCode.equalsIgnoreCase("0")) {
				this.connectId = json.has("CONNECT_ID") ? json.getString("CONNECT_ID") : "";
				// Login type "A" takes CHAT_MODE from AppState.config.nickname; other types send
				// no CHAT_MODE.
				if (this.loginType.equalsIgnoreCase("A")) {
					if (this.socket == null) {
						if (this.connectState != 1 && this.connectState != -999) {
							connect();
						}
					} else if (!this.socket.isConnected()) {
						if (this.connectState != 1 && this.connectState != -999) {
							connect();
						}
					} else if (!this.connectStat.equalsIgnoreCase("-999")) {
						// connectStat "-999" marks the logon as sent; reset() and c() set it back
						// to "0", so each connection logs on once.
						this.loginType = "A";
						this.connectStat = "-999";
						// DrawableFactory.mapOf supplies the map that starts with P=UID_LOGON.
						HashMap envelope = DrawableFactory.mapOf("P", "UID_LOGON");
						// The labelled block lets an unknown mode leave before any field is added
						// or anything sent.
						sendLogon: {
							if (AppState.config.nickname.equalsIgnoreCase("APP3")) {
								envelope.put("CHAT_MODE", "APP3");
							} else if (AppState.config.nickname.equalsIgnoreCase("APP4")) {
								envelope.put("CHAT_MODE", "APP4");
							} else if (AppState.config.nickname.equalsIgnoreCase("PC")) {
								envelope.put("CHAT_MODE", "PC");
							} else if (AppState.config.nickname.equalsIgnoreCase("PC2")) {
								envelope.put("CHAT_MODE", "PC2");
							} else if (AppState.config.nickname.equalsIgnoreCase("PC4")) {
								envelope.put("CHAT_MODE", "PC4");
							} else if (AppState.config.nickname.equalsIgnoreCase("PC9")) {
								envelope.put("CHAT_MODE", "PC9");
							} else if (AppState.config.nickname.equalsIgnoreCase("LIVE0")) {
								envelope.put("CHAT_MODE", "LIVE0");
							} else if (AppState.config.nickname.equalsIgnoreCase("LIVE1")) {
								envelope.put("CHAT_MODE", "LIVE1");
							} else if (AppState.config.nickname.equalsIgnoreCase("LIVE2")) {
								envelope.put("CHAT_MODE", "LIVE2");
							} else if (AppState.config.nickname.equalsIgnoreCase("LIVE3")) {
								envelope.put("CHAT_MODE", "LIVE3");
							} else {
								// Any other chat mode sends no logon
								break sendLogon;
							}
							// Besides CHAT_MODE, this logon uses the bare title as NAME with no
							// user-type prefix.
							envelope.put("NICKNAME", AppState.emptyRecord.cover);
							envelope.put("PASSWORD", AppState.emptyRecord.category);
							envelope.put("MID", AppState.emptyRecord.url);
							envelope.put("AID", this.aid);
							envelope.put("UID", AppState.emptyRecord.key);
							envelope.put("LTYPE", this.loginType);
							envelope.put("NAME", AppState.emptyRecord.title);
							envelope.put("SEX", AppState.emptyRecord.label);
							envelope.put("CONNECT_ID", "");
							envelope.put("CAM", "" + AppState.emptyRecord.ranking);
							IntentFactory.putNumber(new StringBuilder(""), AppState.emptyRecord.ranking2, envelope, "MIC");
							envelope.put("VER", String.valueOf(AppState.config.versionCode));
							envelope.toString();
							sendMap(envelope);
						}
					}
				} else {
					// The bare title is the fallback NAME for user types outside U1 to U10.
					String tag = AppState.emptyRecord.title;
					if (this.socket == null) {
						if (this.connectState != 1 && this.connectState != -999) {
							connect();
						}
					} else if (!this.socket.isConnected()) {
						if (this.connectState != 1 && this.connectState != -999) {
							connect();
						}
					} else if (!this.connectStat.equalsIgnoreCase("-999")) {
						// Set before building the map, so a second status "0" during this logon
						// sends nothing.
						this.connectStat = "-999";
						HashMap envelope = DrawableFactory.mapOf("P", "UID_LOGON");
						// Channel tag "IU" builds the NICKNAME from a fixed prefix and the user's
						// key instead of the cover field.
						if (AppState.config.channelTag.equalsIgnoreCase("IU")) {
							envelope.put("NICKNAME", ":ISHOWLA:" + AppState.emptyRecord.key);
						} else {
							envelope.put("NICKNAME", AppState.emptyRecord.cover);
						}
						envelope.put("PASSWORD", AppState.emptyRecord.category);
						envelope.put("MID", AppState.emptyRecord.url);
						envelope.put("AID", this.aid);
						envelope.put("UID", AppState.emptyRecord.key);
						envelope.put("LTYPE", this.loginType);
						// Same prefix rule as d(): "U1" to "U10" give "A:" to "J:" before the
						// title.
						if (AppState.config.userType.equalsIgnoreCase("U1")) {
							tag = "A:" + AppState.emptyRecord.title;
						} else if (AppState.config.userType.equalsIgnoreCase("U2")) {
							tag = "B:" + AppState.emptyRecord.title;
						} else if (AppState.config.userType.equalsIgnoreCase("U3")) {
							tag = "C:" + AppState.emptyRecord.title;
						} else if (AppState.config.userType.equalsIgnoreCase("U4")) {
							tag = "D:" + AppState.emptyRecord.title;
						} else if (AppState.config.userType.equalsIgnoreCase("U5")) {
							tag = "E:" + AppState.emptyRecord.title;
						} else if (AppState.config.userType.equalsIgnoreCase("U6")) {
							tag = "F:" + AppState.emptyRecord.title;
						} else if (AppState.config.userType.equalsIgnoreCase("U7")) {
							tag = "G:" + AppState.emptyRecord.title;
						} else if (AppState.config.userType.equalsIgnoreCase("U8")) {
							tag = "H:" + AppState.emptyRecord.title;
						} else if (AppState.config.userType.equalsIgnoreCase("U9")) {
							tag = "I:" + AppState.emptyRecord.title;
						} else if (AppState.config.userType.equalsIgnoreCase("U10")) {
							tag = "J:" + AppState.emptyRecord.title;
						}
						envelope.put("NAME", tag);
						envelope.put("SEX", AppState.emptyRecord.label);
						envelope.put("CONNECT_ID", "");
						envelope.put("CAM", "" + AppState.emptyRecord.ranking);
						IntentFactory.putNumber(new StringBuilder(""), AppState.emptyRecord.ranking2, envelope, "MIC");
						envelope.put("VER", String.valueOf(AppState.config.versionCode));
						sendMap(envelope);
					}
				}
			} else if (errCode.equalsIgnoreCase("-200")) {
				// Code "-200" ends the session: the mode defaults to "PC", listeners are told, and
				// the queue is cleared before reset() runs.
				if (this.chatMode.equalsIgnoreCase("")) {
					this.chatMode = "PC";
				}
				Intent modeChange = new Intent("SET_CHAT_MODE");
				modeChange.putExtra("CHATNU", this.roomId);
				modeChange.putExtra("STAT", "");
				IntentFactory.putExtraAndBroadcast(modeChange, "ERR", "", this.context, modeChange);
				// The queue is cleared here so the request cannot be sent again after reset().
				this.sendState = "";
				this.pendingMap = null;
				// reset() clears lastStat, but the lines below then set it to "-200", so later
				// sendMap() calls drop requests instead of queuing them.
				reset();
			}
			// Every code except "1" becomes lastStat, and one SET_FCS_STAT goes out for every
			// report.
			if (!errCode.equalsIgnoreCase("1")) {
				this.lastStat = errCode;
			}
			Intent statusUpdate = new Intent("SET_FCS_STAT");
			statusUpdate.putExtra("CHATNU", this.roomId);
			statusUpdate.putExtra("STAT", "SYS");
			IntentFactory.putExtraAndBroadcast(statusUpdate, "ERR", "", this.context, statusUpdate);
		}
	}

	/**
	 * Sets chatMode from SET_CHAT_MODE and broadcasts it; a missing key throws JSONException,
	 * which f(String) reports as an error.
	 */
	public final void onSetChatMode(JSONObject json) throws JSONException {
		json.toString();
		// This list also takes LIVE0 to LIVE4, which the UID_LOGON reply does not; anything else
		// becomes "PC".
		if (json.getString("SET_CHAT_MODE").equalsIgnoreCase("PC")) {
			this.chatMode = "PC";
		} else if (json.getString("SET_CHAT_MODE").equalsIgnoreCase("PC2")) {
			this.chatMode = "PC2";
		} else if (json.getString("SET_CHAT_MODE").equalsIgnoreCase("PC4")) {
			this.chatMode = "PC4";
		} else if (json.getString("SET_CHAT_MODE").equalsIgnoreCase("PC9")) {
			this.chatMode = "PC9";
		} else if (json.getString("SET_CHAT_MODE").equalsIgnoreCase("APP3")) {
			this.chatMode = "APP3";
		} else if (json.getString("SET_CHAT_MODE").equalsIgnoreCase("APP4")) {
			this.chatMode = "APP4";
		} else if (json.getString("SET_CHAT_MODE").equalsIgnoreCase("LIVE0")) {
			this.chatMode = "LIVE0";
		} else if (json.getString("SET_CHAT_MODE").equalsIgnoreCase("LIVE1")) {
			this.chatMode = "LIVE1";
		} else if (json.getString("SET_CHAT_MODE").equalsIgnoreCase("LIVE2")) {
			this.chatMode = "LIVE2";
		} else if (json.getString("SET_CHAT_MODE").equalsIgnoreCase("LIVE3")) {
			this.chatMode = "LIVE3";
		} else if (json.getString("SET_CHAT_MODE").equalsIgnoreCase("LIVE4")) {
			this.chatMode = "LIVE4";
		} else {
			this.chatMode = "PC";
		}
		// Same landscape hint as after UID_LOGON, for "PC" mode in orientation 1.
		if (this.chatMode.equalsIgnoreCase("PC") && this.app.getScreenOrientation() == 1) {
			if (System.currentTimeMillis() / 1000 > 300) {
				this.app.runOnMainThread(0, "主播目前使用3:4模式開播，建議將手機擺橫向可達到最佳觀看效果。");
			}
		}
		// Unlike the UID_LOGON broadcast, this one carries the mode itself in CHAT_MODE.
		Intent intent = new Intent("SET_CHAT_MODE");
		intent.putExtra("CHATNU", this.roomId);
		intent.putExtra("CHAT_MODE", this.chatMode);
		intent.putExtra("STAT", "SYS");
		intent.putExtra("ERR", "");
		LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
	}

	/**
	 * Shows one result message for a kick request; any STAT other than OK, ERR_AID or ERR_SYS gets
	 * the last message.
	 */
	public final void onKick(JSONObject json) throws JSONException {
		json.toString();
		// Without STAT no message is shown.
		if (json.has("STAT")) {
			if (json.getString("STAT").equalsIgnoreCase("OK")) {
				this.app.runOnMainThread(0, "完成踢人。");
			} else if (json.getString("STAT").equalsIgnoreCase("ERR_AID")) {
				this.app.runOnMainThread(0, "系統錯誤沒有權限。");
			} else if (json.getString("STAT").equalsIgnoreCase("ERR_SYS")) {
				this.app.runOnMainThread(0, "系統錯誤。");
			} else {
				this.app.runOnMainThread(0, "系統錯誤對像離線。");
			}
		}
	}

	/**
	 * Handles a duplicate login: closes the tracked dialog, broadcasts DISCONNECT_ACTION and shows
	 * a one-button alert; session fields are left as they are.
	 */
	public final void onRelogon(JSONObject json) {
		json.toString();
		if (this.dialog != null) {
			this.dialog.cancel();
			this.dialog = null;
		}
		// The DISCONNECT_ACTION intent is built and sent through IntentFactory.
		Bundle dismissBundle = new Bundle();
		dismissBundle.putInt("CHATNU", this.roomId);
		dismissBundle.putString("STAT", "DISCONNECT_ACTION");
		dismissBundle.putString("ERR", "");
		Intent dismissIntent = IntentFactory.create("DISCONNECT_ACTION", dismissBundle);
		IntentFactory.send(this.app, dismissIntent);
		// retryCount 1 selects the other wording; any other value uses the default text.
		String alertMsg = "帳號重覆登入，系統自動登出。";
		if (AppState.config.retryCount == 1) {
			alertMsg = "帐号重复登入，系统自动退出。";
		}
		// The alert's single item is handled by DialogItemListener(0).
		String[] choices = new String[1];
		choices[0] = "確定";
		AlertDialog alert = new AlertDialog.Builder(this.app.currentActivity).setTitle("系統提醒").setMessage(alertMsg).setItems(choices, new DialogItemListener(0)).create();
		alert.setOnShowListener(new DialogShowListener(0));
		alert.setCanceledOnTouchOutside(true);
		// The alert is skipped while the current activity is finishing.
		if (!this.app.currentActivity.isFinishing()) {
			alert.show();
		}
	}
}
