/*
 * Sends account logon requests and applies the server's JSON reply to shared app state and chat
 * slots. sendLogon rejects calls while a logon is pending or AppState is not ready, and checks the
 * credentials unless the type is ENTER. It then posts a form to the first configured host on a new
 * TaskRunnable thread. handleResponse takes a parsed reply and a slot index, refreshes
 * AppState.emptyRecord and the bonus details, saves the profile, and broadcasts local intents that
 * steer the slot's stream connection. Both rely on the static context and host, so the constructor
 * must run first.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.sdk.IntentFactory;
import app.chatui.ChatStickView;
import app.ui3.AppHost;
import app.measure.TaskRunnable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.AppConfig;
import app.model.AppState;
import app.model.LabelPair;
import app.model.RoomInfo;
import app.model.UserEntry;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.J1.APP;

public final class LogonManager {
    /**
     * Last chat number passed to sendLogon. It is -1 until the first call and is updated even when
     * that call is rejected.
     */
    public static int chatNumber;
    /**
     * Shared by every instance, so each construction replaces them. handleResponse broadcasts
     * through context and reads host.app.
     */
    public static Context context;
    public static AppHost host;
    /**
     * Set TRUE just before the request thread starts. While it stays TRUE, every sendLogon returns
     * right after recording chatNumber.
     */
    public static Boolean loggingIn;

    static {
        loggingIn = Boolean.FALSE;
        chatNumber = -1;
    }

    public LogonManager(Context context, AppHost host) {
        LogonManager.context = context;
        LogonManager.host = host;
    }

    /**
     * lid and lastid are sent under the keys AID and LTYPE. Each rejection builds a Bundle of
     * CHATNU, STAT and ERR and returns without a request, leaving loggingIn as it was. STAT names
     * the first failed check: RE, NETWORK, NICKNAME or PASSWORD.
     */
    public static void sendLogon(int chatNumber, String nickname, String password, String mid, String action, String type, String lid, String lastid) {
        LogonManager.chatNumber = chatNumber;
        Bundle bundle;
        // This runs before the readiness and input checks, so a call during a pending logon gives
        // RE even with bad input.
        if (loggingIn) {
            bundle = new Bundle();
            bundle.putInt("CHATNU", chatNumber);
            bundle.putString("STAT", "RE");
            bundle.putString("ERR", "");
            return;
        }
        if (!AppState.ready) {
            bundle = new Bundle();
            bundle.putInt("CHATNU", chatNumber);
            bundle.putString("STAT", "NETWORK");
            bundle.putString("ERR", "");
            return;
        }
        // ENTER skips every credential check, so nickname and password may be null there, but type
        // itself must not be null.
        if (!type.equalsIgnoreCase("ENTER")) {
            if (nickname == null) {
                bundle = new Bundle();
                bundle.putInt("CHATNU", chatNumber);
                bundle.putString("STAT", "NICKNAME");
                bundle.putString("ERR", "");
                return;
            } else if (nickname.length() < 2 || nickname.length() > 20) {
                bundle = new Bundle();
                bundle.putInt("CHATNU", chatNumber);
                bundle.putString("STAT", "NICKNAME");
                bundle.putString("ERR", "");
                return;
            } else if (!IntentFactory.matches("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$", nickname)) {
                bundle = new Bundle();
                bundle.putInt("CHATNU", chatNumber);
                bundle.putString("STAT", "NICKNAME");
                bundle.putString("ERR", "");
                return;
            } else if (password == null) {
                bundle = new Bundle();
                bundle.putInt("CHATNU", chatNumber);
                bundle.putString("STAT", "PASSWORD");
                bundle.putString("ERR", "");
                return;
            } else if (password.length() != 32 && (password.length() < 6 || password.length() > 20)) {
                bundle = new Bundle();
                bundle.putInt("CHATNU", chatNumber);
                bundle.putString("STAT", "PASSWORD");
                bundle.putString("ERR", "");
                return;
            } else if (!IntentFactory.matches("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$", password)) {
                bundle = new Bundle();
                bundle.putInt("CHATNU", chatNumber);
                bundle.putString("STAT", "PASSWORD");
                bundle.putString("ERR", "");
                return;
            }
        }
        // This is set only after every check passes, so a rejected call never blocks later ones.
        loggingIn = Boolean.TRUE;
        HashMap<String, String> hashMap = IntentFactory.mapOf("NICKNAME", nickname, "PASSWORD", password);
        hashMap.put("MID", mid);
        hashMap.put("ACTION", action);
        hashMap.put("TYPE", type);
        hashMap.put("AID", lid);
        hashMap.put("LTYPE", lastid);
        hashMap.put("SID", "");
        hashMap.put("SAY_INIT", "");
        hashMap.put("FID", "");
        hashMap.toString();
        // The request runs off the calling thread. The URL uses only the first entry of
        // AppState.config.hosts: host "h" with channelTag "t" gives h/API/t/u_logon.phtml.
        new Thread(new TaskRunnable((String) AppState.config.hosts.get(0) + "/API/" + AppState.config.channelTag + "/u_logon.phtml", hashMap, 10)).start();
    }

    /**
     * i selects the slot in host.app.pageManager that the reply updates. If TYPE is missing, get
     * throws JSONException out of this method on the non-ENTER paths; the final ENTER block checks
     * has first.
     */
    public static void handleResponse(int i, JSONObject jSONObject) throws JSONException {
        // Keys flagged by IntentFactory.isNullNext are removed through the iterator. That helper
        // must consume the next key, because nothing else here advances the iterator and remove
        // needs a prior next.
        Iterator keys = jSONObject.keys();
        while (keys.hasNext()) {
            if (IntentFactory.isNullNext(keys, jSONObject)) {
                keys.remove();
            }
        }
        // A reply without CHK is ignored entirely, including the ENTER handling at the end.
        if (!jSONObject.has("CHK")) {
            return;
        }
        // Either CHK value counts as success. The ENTER block at the end still runs after both
        // this branch and the error branch.
        if (((String) jSONObject.get("CHK")).equalsIgnoreCase("UID_LOGON") || ((String) jSONObject.get("CHK")).equalsIgnoreCase("AID_LOGON")) {
            RoomInfo emptyRecord = AppState.emptyRecord;
            // An empty U_ID skips the check below. A non-numeric U_ID makes Integer.valueOf throw
            // NumberFormatException, which nothing here catches.
            emptyRecord.key = jSONObject.has("U_ID") ? jSONObject.getString("U_ID") : "";
            // Low and reserved account ids get every channel entry re-broadcast
            if (!emptyRecord.key.equalsIgnoreCase("") && (Integer.valueOf(emptyRecord.key).intValue() < 1000 || Integer.valueOf(emptyRecord.key).intValue() == 4900 || Integer.valueOf(emptyRecord.key).intValue() == 4919 || Integer.valueOf(emptyRecord.key).intValue() == 4920 || Integer.valueOf(emptyRecord.key).intValue() == 4921 || Integer.valueOf(emptyRecord.key).intValue() == 4922 || Integer.valueOf(emptyRecord.key).intValue() == 4923 || Integer.valueOf(emptyRecord.key).intValue() == 4924 || Integer.valueOf(emptyRecord.key).intValue() == 4925 || Integer.valueOf(emptyRecord.key).intValue() == 4926 || Integer.valueOf(emptyRecord.key).intValue() < 1000)) {
                // Sends one A_UPDATA broadcast per AppState.channels entry, each carrying that
                // entry as a Serializable UserEntry under DATA.
                for (int i11 = 0; i11 < AppState.channels.size(); i11++) {
                    Intent intent = new Intent("A_UPDATA");
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("DATA", (UserEntry) AppState.channels.get(i11));
                    intent.putExtras(bundle2);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
            // BONUS is read only when it is a JSONArray. Each element is stripped of null keys in
            // the same way, then its D and C strings become a LabelPair for AppState.upsertDetail.
            // An element missing D or C throws JSONException out of this method.
            if (jSONObject.has("BONUS") && (jSONObject.get("BONUS") instanceof JSONArray)) {
                JSONArray jSONArray = jSONObject.getJSONArray("BONUS");
                for (int i12 = 0; i12 < jSONArray.length(); i12++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i12);
                    Iterator keys2 = jSONObject2.keys();
                    while (keys2.hasNext()) {
                        if (IntentFactory.isNullNext(keys2, jSONObject2)) {
                            keys2.remove();
                        }
                    }
                    LabelPair pair = new LabelPair();
                    pair.key = jSONObject2.getString("D");
                    pair.value = jSONObject2.getString("C");
                    AppState.upsertDetail(pair);
                }
            }
            for (int i13 = 0; i13 < AppState.details.size(); i13++) {
                String str = ((LabelPair) AppState.details.get(i13)).value;
            }
            // Absent keys default to "0" here and to "" or 0 for the record fields below. Each
            // successful reply therefore overwrites every field rather than keeping older values.
            AppState.uid = jSONObject.has("BONUS_SWITCH") ? jSONObject.getString("BONUS_SWITCH") : "0";
            AppState.mid = jSONObject.has("BONUS_DAY") ? jSONObject.getString("BONUS_DAY") : "0";
            // The shared emptyRecord is mutated in place. Its field names do not match the reply
            // keys (cover takes NICKNAME, category takes PASSWORD), and the preferences saved
            // below follow this mapping.
            RoomInfo emptyRecord2 = AppState.emptyRecord;
            emptyRecord2.token = jSONObject.has("U_ID_TYPE") ? jSONObject.getString("U_ID_TYPE") : "";
            emptyRecord2.cover = jSONObject.has("NICKNAME") ? jSONObject.getString("NICKNAME") : "";
            emptyRecord2.category = jSONObject.has("PASSWORD") ? jSONObject.getString("PASSWORD") : "";
            emptyRecord2.title = jSONObject.has("NAME") ? jSONObject.getString("NAME") : "";
            emptyRecord2.note = jSONObject.has("PHOTO") ? jSONObject.getString("PHOTO") : "";
            // LEVEL arrives as a string and is parsed, so a non-numeric value throws
            // NumberFormatException.
            emptyRecord2.duration = jSONObject.has("LEVEL") ? Integer.valueOf(jSONObject.getString("LEVEL")).intValue() : 0;
            emptyRecord2.icon = jSONObject.has("A_CA") ? jSONObject.getString("A_CA") : "";
            emptyRecord2.banner = jSONObject.has("A_COUNTRY") ? jSONObject.getString("A_COUNTRY") : "";
            emptyRecord2.thumb = jSONObject.has("A_TITLE") ? jSONObject.getString("A_TITLE") : "";
            emptyRecord2.ownerId = jSONObject.has("A_MEMO") ? jSONObject.getString("A_MEMO") : "";
            emptyRecord2.ownerName = jSONObject.has("A_PHOTO") ? jSONObject.getString("A_PHOTO") : "";
            emptyRecord2.label = jSONObject.has("SEX") ? jSONObject.getString("SEX") : "";
            emptyRecord2.extra = jSONObject.has("TEL") ? jSONObject.getString("TEL") : "";
            emptyRecord2.stamp = jSONObject.has("EMAIL") ? jSONObject.getString("EMAIL") : "";
            emptyRecord2.state = jSONObject.has("IP") ? jSONObject.getString("IP") : "";
            if (jSONObject.has("FID")) {
                jSONObject.getString("FID");
            }
            emptyRecord2.latitude = jSONObject.has("AC") ? jSONObject.getDouble("AC") : 0.0d;
            emptyRecord2.longitude = jSONObject.has("AC_R") ? jSONObject.getDouble("AC_R") : 0.0d;
            AppConfig appConfig = AppState.config;
            if (jSONObject.has("DEFAULT_VIDEO_MIC")) {
                jSONObject.getString("DEFAULT_VIDEO_MIC");
            }
            if (jSONObject.has("DEFAULT_VIDEO_CAM")) {
                jSONObject.getString("DEFAULT_VIDEO_CAM");
            }
            if (jSONObject.has("DEFAULT_VIDEO_SLIDER")) {
                Integer.valueOf(jSONObject.getString("DEFAULT_VIDEO_SLIDER")).intValue();
            }
            if (jSONObject.has("DEFAULT_VIDEO_FPS")) {
                Integer.valueOf(jSONObject.getString("DEFAULT_VIDEO_FPS")).intValue();
            }
            if (jSONObject.has("DEFAULT_VIDEO_QUALITY")) {
                jSONObject.getString("DEFAULT_VIDEO_QUALITY");
            }
            if (jSONObject.has("DEFAULT_VIDEO_W")) {
                Integer.valueOf(jSONObject.getString("DEFAULT_VIDEO_W")).intValue();
            }
            if (jSONObject.has("DEFAULT_VIDEO_H")) {
                Integer.valueOf(jSONObject.getString("DEFAULT_VIDEO_H")).intValue();
            }
            if (jSONObject.has("DEFAULT_VIDEO_BANDWIDTH")) {
                Integer.valueOf(jSONObject.getString("DEFAULT_VIDEO_BANDWIDTH")).intValue();
            }
            // On a non-ENTER success, UID_LOGON_OK is broadcast first, then the profile is saved
            // and the slot's connection is compared.
            if (!((String) jSONObject.get("TYPE")).equalsIgnoreCase("ENTER")) {
                APP app = host.app;
                try {
                    Intent intent2 = new Intent("UID_LOGON_OK");
                    intent2.putExtra("STAT", "UID_LOGON_OK");
                    intent2.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent2);
                    if (AppState.defaultCode == 1) {
                        app.netDispatcher.getClass();
                    }
                    // saveStringPref takes the key then the value, while saveIntPref takes the
                    // value then the key.
                    app.saveStringPref("Model.USER.NICKNAME", emptyRecord2.cover);
                    app.saveStringPref("Model.USER.PASSWORD", emptyRecord2.category);
                    app.saveStringPref("Model.USER.NAME", emptyRecord2.title);
                    app.saveStringPref("Model.USER.SEX", emptyRecord2.label);
                    app.saveStringPref("Model.USER.PHOTO", emptyRecord2.note);
                    app.saveIntPref(emptyRecord2.duration, "Model.USER.LEVEL");
                    // Only a connected slot is compared: the reply's AID, UID and FMS_FCS against
                    // the helper's aid, nickname and host. The "0"/"1" string is "1" when any of
                    // them differs, and only then is something broadcast.
                    if (app.pageManager.getSlot(i).stickHelper.isConnected()) {
                        String string = jSONObject.has("AID") ? jSONObject.getString("AID") : "";
                        String string2 = jSONObject.has("UID") ? jSONObject.getString("UID") : "";
                        String string3 = jSONObject.has("FMS_FCS") ? jSONObject.getString("FMS_FCS") : "";
                        if ((app.pageManager.getSlot(i).stickHelper.aid.equalsIgnoreCase(string) && app.pageManager.getSlot(i).stickHelper.nickname.equalsIgnoreCase(string2) && app.pageManager.getSlot(i).stickHelper.host.equalsIgnoreCase(string3) ? "0" : "1").equalsIgnoreCase("1")) {
                            // Mode 0 is switched to -1 and gets DISCONNECT_ACTION. Otherwise, a
                            // helper aid "12" equal to emptyRecord.key "12" with lastError 0 gives
                            // PUBLISH_ENTER_ACTION, while lastError 1 or a different key gives
                            // U_PLAY_RESET.
                            if (app.pageManager.getSlot(i).mode == 0) {
                                app.pageManager.getSlot(i).mode = -1;
                                Intent intent3 = new Intent("DISCONNECT_ACTION");
                                intent3.putExtra("STAT", "");
                                intent3.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent3);
                            } else if (!app.pageManager.getSlot(i).stickHelper.aid.equalsIgnoreCase(emptyRecord2.key) || appConfig.lastError == 1) {
                                Intent intent4 = new Intent("U_PLAY_RESET");
                                intent4.putExtra("STAT", "U_PLAY_RESET");
                                intent4.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent4);
                            } else {
                                Intent intent5 = new Intent("PUBLISH_ENTER_ACTION");
                                intent5.putExtra("STAT", "PUBLISH_ENTER_ACTION");
                                intent5.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent5);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The exception is swallowed, so UID_LOGON_OK and the saved preferences stay
                    // in effect.
                    e.getMessage();
                }
            }
        } else {
            // Failure is broadcast only for non-ENTER replies. ENTER replies go on to the block
            // below, which runs only when FMS_FCS is present.
            if (!((String) jSONObject.get("TYPE")).equalsIgnoreCase("ENTER")) {
                Intent a10 = IntentFactory.create("UID_LOGON_ERR", "STAT", "UID_LOGON_ERR", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(a10);
            }
        }
        // An ENTER reply with FMS_FCS updates slot i whatever CHK said. It records the reply's
        // AID, host and details, then publishes, reports an error or reconnects.
        if (jSONObject.has("TYPE") && ((String) jSONObject.get("TYPE")).equalsIgnoreCase("ENTER") && jSONObject.has("FMS_FCS")) {
            APP app2 = host.app;
            jSONObject.toString();
            try {
                ChatStickView p = app2.pageManager.getSlot(i);
                app2.pageManager.getSlot(i).stickHelper.loginType = jSONObject.has("LTYPE") ? jSONObject.getString("LTYPE") : "";
                String string4 = jSONObject.has("AID") ? jSONObject.getString("AID") : "";
                String string5 = jSONObject.has("FMS_FCS") ? jSONObject.getString("FMS_FCS") : "";
                // The change flag must be computed before the helper's aid and host are
                // overwritten. It is "1" when either differs from the reply, so the same AID with
                // a new FMS_FCS gives "1".
                String str3 = (p.stickHelper.aid.equalsIgnoreCase(string4) && p.stickHelper.host.equalsIgnoreCase(string5)) ? "0" : "1";
                p.stickHelper.aid = string4;
                p.stickHelper.host = string5;
                p.stickHelper.aid = jSONObject.has("AID") ? jSONObject.getString("AID") : "";
                // lastAid, lastMid and lastUid take ANAME, APHOTO and ASEX, and missing keys clear
                // them to empty.
                p.stickHelper.lastAid = jSONObject.has("ANAME") ? jSONObject.getString("ANAME") : "";
                p.stickHelper.lastMid = jSONObject.has("APHOTO") ? jSONObject.getString("APHOTO") : "";
                String str4 = p.stickHelper.lastMid;
                p.stickHelper.lastUid = jSONObject.has("ASEX") ? jSONObject.getString("ASEX") : "";
                if (jSONObject.has("TITLE")) {
                    jSONObject.getString("TITLE");
                }
                if (jSONObject.has("MEMO")) {
                    jSONObject.getString("MEMO");
                }
                if (jSONObject.has("ACAM")) {
                    jSONObject.getString("ACAM");
                }
                if (jSONObject.has("AMIC")) {
                    jSONObject.getString("AMIC");
                }
                if (jSONObject.has("ALEVEL")) {
                    jSONObject.getInt("ALEVEL");
                }
                if (jSONObject.has("ACLEVEL")) {
                    jSONObject.getInt("ACLEVEL");
                }
                if (jSONObject.has("ALTIME")) {
                    jSONObject.getInt("ALTIME");
                }
                // For login type A, a reply AID equal to the user's key either reconnects
                // (lastError 1) or broadcasts PUBLISH_ENTER_ACTION with CHATNU. Any other AID gets
                // AID_LOGON_ERR.
                if (p.stickHelper.loginType.equalsIgnoreCase("A")) {
                    if (p.stickHelper.aid.equalsIgnoreCase(AppState.emptyRecord.key)) {
                        if (AppState.config.lastError == 1) {
                            p.stickHelper.scheduleConnect();
                        } else {
                            Intent intent6 = new Intent("PUBLISH_ENTER_ACTION");
                            intent6.putExtra("CHATNU", i);
                            intent6.putExtra("STAT", "PUBLISH_ENTER_ACTION");
                            intent6.putExtra("ERR", "");
                            LocalBroadcastManager.getInstance(app2.getApplicationContext()).sendBroadcast(intent6);
                        }
                    } else {
                        Intent intent7 = new Intent("AID_LOGON_ERR");
                        intent7.putExtra("CHATNU", i);
                        intent7.putExtra("STAT", "AID_LOGON_ERR");
                        intent7.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(app2.getApplicationContext()).sendBroadcast(intent7);
                    }
                } else if ((p.stickHelper.connectState == 1 || p.stickHelper.connectState == -999) && !str3.equalsIgnoreCase("1")) {
                } else {
                    // Other login types reconnect unless connectState is 1 or -999 and neither AID
                    // nor host changed. For example, connectState 0 reconnects even with identical
                    // values.
                    p.stickHelper.scheduleConnect();
                }
            } catch (JSONException e2) {
                // The exception is swallowed as in the earlier catch, so fields already written to
                // the helper stay set.
                e2.getMessage();
            }
        }
    }
}
