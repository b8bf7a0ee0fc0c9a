/*
 * Turns JSON replies from the account, room and chat server into app state and local broadcasts,
 * and also sends outgoing requests. Static handle methods receive an instance for two things: its
 * context, whose LocalBroadcastManager carries most result intents, and its handler, which later
 * runs AlertTask and ActionTask popups on the thread that built the object. They write shared
 * fields of AppState (the user record emptyRecord and the channel, room, gift and list
 * collections) and of the ChatClient inside each ChatStickView slot of app.pageManager. Many
 * handlers first drop null-valued keys, so that has() then means a usable value. sendRequest and
 * clickBonus go the other way, starting a TaskRunner thread that posts to one of two endpoints
 * chosen by requestType.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.sdk.IntentFactory;
import app.broadcast.TaskRunner;
import app.chat2.ChatClient;
import app.chatui.ChatStickView;
import app.model.AppConfig;
import app.model.AppState;
import app.model.ChatMessage;
import app.model.GiftRecord;
import app.model.LabelPair;
import app.model.Notice;
import app.model.RoomInfo;
import app.model.UserEntry;
import app.model.VersionEntry;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import tv.solvolor.J1.APP;

/**
 * Instances differ only by requestType, which sendRequest reads to pick the endpoint. Everything
 * else a request or reply touches lives in AppState and the app singleton, so several instances
 * read and write the same user record.
 */
public final class ApiResponseHandler {
    /**
     * The application singleton, read from APP.instance when the object is built. Handlers reach
     * the page manager, URL builder, preferences and tab count through it, so APP.instance must
     * already be set before construction.
     */
    public final APP app;
    public final Context context;
    /**
     * A value of 0 sends through index.phtml with TaskRunner code 19; any other value sends
     * through s_trans.phtml with code 20.
     */
    public final int requestType;
    /**
     * Set to true by sendRequest once a request thread starts. Within this class it is never set
     * back to false, and sendRequest dispatches whatever its value.
     */
    public Boolean requesting;
    /**
     * Slot number of the chat this object works for. It is -1 until handleUidLogon sets it to 0.
     * handleVoteResult sends it as the CHATNU extra and handleAidEnter uses it to pick the
     * ChatStickView, so it must name a valid slot before those run.
     */
    public int chatIndex;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the constructing
     * thread, and Android throws if that thread has none. Posted AlertTask and ActionTask
     * runnables run on that thread after the posting handler has returned.
     */
    public final Handler handler;

    /**
     * Both switch branches set the same fields. requestType is stored by the assignment in the
     * switch header, so that value is the only lasting difference between instances.
     */
    public ApiResponseHandler(Context context, int requestType) {
        switch (this.requestType = requestType) {
            case 0: {
                requesting = false;
                handler = new Handler();
                chatIndex = -1;
                app = APP.instance;
                this.context = context;
                break;
            }
            default: {
                requesting = false;
                handler = new Handler();
                chatIndex = -1;
                app = APP.instance;
                this.context = context;
                break;
            }
        }
    }

    /**
     * Maps the first registration step's reply onto UID_REG_STEP1_OK or UID_REG_STEP1_ERR. ERR is
     * tested before RESULT, so a known ERR code wins even when RESULT is "1". Success needs an ERR
     * outside NICKNAME, NICKNAME_R, PASSWORD and SYS together with RESULT "1". Example: {ERR:"",
     * RESULT:"1"} gives the OK intent with STAT OK, while {ERR:"SYS", RESULT:"1"} gives the error
     * intent with STAT SYS. A reply lacking either key, or with any other RESULT, is reported as
     * STAT SYS.
     */
    public static void handleRegStep1(ApiResponseHandler api, JSONObject result) throws JSONException {
        if (result.has("ERR") && result.has("RESULT")) {
            if (result.getString("ERR").equalsIgnoreCase("NICKNAME")) {
                Intent intent = IntentFactory.create("UID_REG_STEP1_ERR", "STAT", "NICKNAME", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("NICKNAME_R")) {
                Intent intent = IntentFactory.create("UID_REG_STEP1_ERR", "STAT", "NICKNAME_R", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("PASSWORD")) {
                Intent intent = IntentFactory.create("UID_REG_STEP1_ERR", "STAT", "PASSWORD", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("SYS")) {
                Intent intent = IntentFactory.create("UID_REG_STEP1_ERR", "STAT", "SYS", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("RESULT").equalsIgnoreCase("1")) {
                Intent intent = IntentFactory.create("UID_REG_STEP1_OK", "STAT", "OK", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else {
                Intent intent = IntentFactory.create("UID_REG_STEP1_ERR", "STAT", "SYS", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            }
        } else {
            Intent intent = IntentFactory.create("UID_REG_STEP1_ERR", "STAT", "SYS", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
        }
    }

    /**
     * Same decision order for the A_UPDATE reply. ERR NAME, PASSWORD or SYS is forwarded as the
     * STAT of A_UPDATE_ERR. Otherwise RESULT "1" gives A_UPDATE_OK with STAT OK, and every other
     * case, including a missing ERR or RESULT key, gives A_UPDATE_ERR with STAT SYS.
     */
    public static void handleAUpdateResult(ApiResponseHandler api, JSONObject result) throws JSONException {
        if (result.has("ERR") && result.has("RESULT")) {
            if (result.getString("ERR").equalsIgnoreCase("NAME")) {
                Intent intent = IntentFactory.create("A_UPDATE_ERR", "STAT", "NAME", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("PASSWORD")) {
                Intent intent = IntentFactory.create("A_UPDATE_ERR", "STAT", "PASSWORD", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("SYS")) {
                Intent intent = IntentFactory.create("A_UPDATE_ERR", "STAT", "SYS", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("RESULT").equalsIgnoreCase("1")) {
                Intent intent = IntentFactory.create("A_UPDATE_OK", "STAT", "OK", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else {
                Intent intent = IntentFactory.create("A_UPDATE_ERR", "STAT", "SYS", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            }
        } else {
            Intent intent = IntentFactory.create("A_UPDATE_ERR", "STAT", "SYS", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
        }
    }

    /**
     * Applies a room-enter reply to the ChatStickView slot named by CHATNU. It copies the AID,
     * FMS_FCS, name, photo and sex into that slot's ChatClient, rebuilds its Notice slots from PS
     * and schedules a connection when needed. It returns silently without CHK and broadcasts
     * UID_ENTER_ERR with STAT FMS_FCS when there is no A object. JSON errors inside the try block
     * are caught, so fields written before the failure stay written.
     */
    public static void handleEnter(ApiResponseHandler api, JSONObject result) throws JSONException {
        Iterator<String> keys6 = result.keys();
        while (keys6.hasNext()) {
            // Keys flagged by isNullNext are removed through the iterator itself, so has() later
            // reports them absent and the ternaries below fall back to their defaults.
            if (IntentFactory.isNullNext(keys6, result)) {
                keys6.remove();
            }
        }

        if (!result.has("CHK")) {
            return;
        }
        // Only a reply whose CHK is UID_LOGON refreshes AC and AC_R into emptyRecord.latitude and
        // longitude, and missing values become 0.0. The String cast throws ClassCastException if
        // CHK is not a JSON string.
        if (((String) result.get("CHK")).equalsIgnoreCase("UID_LOGON")) {
            AppState.emptyRecord.latitude = result.has("AC") ? result.getDouble("AC") : 0.0;
            AppState.emptyRecord.longitude = result.has("AC_R") ? result.getDouble("AC_R") : 0.0;
        }

        if (!result.has("A")) {
            Intent intent = IntentFactory.create("UID_ENTER_ERR", "STAT", "FMS_FCS", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            return;
        }
        // From here on the A object holds the entered room's fields; the outer reply still
        // supplies CHATNU, UID, NAME and PS.
        final JSONObject aa = result.getJSONObject("A");

        // CHATNU is read as a string and parsed with Integer.valueOf. A non-numeric value throws
        // NumberFormatException, which this method does not catch. A missing CHATNU selects slot
        // 0.
        final int chatPlace = result.has("CHATNU") ? Integer.valueOf(result.getString("CHATNU")) : 0;
        final ChatStickView theChat = api.app.pageManager.getSlot(chatPlace);

        final String aid = aa.has("AID") ? aa.getString("AID") : "";
        final String fms = aa.has("FMS_FCS") ? aa.getString("FMS_FCS") : "";
        // CHAT_MODE is only written when it is sent, so a reply without it keeps the slot's
        // previous chatMode.
        if (aa.has("CHAT_MODE")) {
            theChat.stickHelper.chatMode = aa.getString("CHAT_MODE");
        }
        final int uOnLine = aa.has("ONLINE") ? Integer.valueOf(aa.getString("ONLINE")) : 0;
        // Nothing is changed when the slot already targets this AID and host, its lastStat is
        // "-200" and ONLINE is below 1; a missing ONLINE counts as 0. Example: slot aid "A1", host
        // "H", lastStat "-200", reply AID "a1", FMS_FCS "h" and no ONLINE. All comparisons ignore
        // case, so the method returns here.
        if (theChat.stickHelper.aid.equalsIgnoreCase(aid) && theChat.stickHelper.host.equalsIgnoreCase(fms) && theChat.stickHelper.lastStat.equalsIgnoreCase("-200") && uOnLine < 1) {
            final String user = theChat.stickHelper.aid;
            return;
        }

        String user;
        String uId;
        // A live connection is torn down only when the reply points somewhere else. A differing
        // AID or host, or a UID that differs from the slot's nickname, makes uId "1". Slots in
        // mode 0 then get DISCONNECT_ACTION and other modes get U_PLAY_RESET, both sent through
        // IntentFactory.send.
        if (theChat.stickHelper.isConnected()) {
            user = result.has("UID") ? result.getString("UID") : "";
            uId = (theChat.stickHelper.aid.equalsIgnoreCase(aid) && theChat.stickHelper.nickname.equalsIgnoreCase(user) && theChat.stickHelper.host.equalsIgnoreCase(fms)) ? "0" : "1";
            if (uId.equalsIgnoreCase("1")) {
                if (theChat.mode == 0) {
                    IntentFactory.send(api.app, IntentFactory.create("DISCONNECT_ACTION", "STAT", "", "ERR", ""));
                } else {
                    IntentFactory.send(api.app, IntentFactory.create("U_PLAY_RESET", "STAT", "U_PLAY_RESET", "ERR", ""));
                }
            }
        }
        try {
            // NAME from the outer reply goes into emptyRecord.title. Every reply that reaches this
            // point marks the slot's loginType as "U".
            AppState.emptyRecord.title = result.has("NAME") ? result.getString("NAME") : "";
            theChat.stickHelper.loginType = "U";
            // uId is recomputed from AID and host alone. It has to be computed before the next two
            // lines overwrite aid and host. Afterwards it decides whether a slot in connectState 1
            // or -999 reconnects.
            uId = (theChat.stickHelper.aid.equalsIgnoreCase(aid) && theChat.stickHelper.host.equalsIgnoreCase(fms)) ? "0" : "1";
            theChat.stickHelper.aid = aid;
            theChat.stickHelper.host = fms;
            // The room's NAME goes into lastAid, its photo into lastMid and SEX into lastUid.
            // Missing keys store empty strings, which clears any earlier value.
            theChat.stickHelper.lastAid = aa.has("NAME") ? aa.getString("NAME") : "";
            theChat.stickHelper.lastMid = aa.has("PHOTO") ? aa.getString("PHOTO") : "";
            // PHOTO is turned into a full address by app.buildUrl, the same conversion most stored
            // photo paths in this class go through.
            theChat.stickHelper.lastMid = api.app.buildUrl(theChat.stickHelper.lastMid);
            user = theChat.stickHelper.lastMid;
            theChat.stickHelper.lastUid = aa.has("SEX") ? aa.getString("SEX") : "";
            if (aa.has("TITLE")) {
                aa.getString("TITLE");
            }
            theChat.stickHelper.getClass();
            if (aa.has("MEMO")) {
                aa.getString("MEMO");
            }
            theChat.stickHelper.getClass();
            if (aa.has("CAM")) {
                aa.getString("CAM");
            }
            theChat.stickHelper.getClass();
            if (aa.has("MIC")) {
                aa.getString("MIC");
            }
            theChat.stickHelper.getClass();
            if (aa.has("IS_APP")) {
                aa.getString("IS_APP");
            }
            theChat.stickHelper.getClass();
            // Every Notice slot is blanked and its kind reset to its own index before PS is read.
            // A slot that this reply does not mention therefore ends up empty instead of keeping
            // data from an earlier room.
            for (int i = 0; i < theChat.stickHelper.slots.size(); ++i) {
                final Notice vn = (Notice) theChat.stickHelper.slots.get(i);
                final int kindValue = vn.kind;
                vn.title = "";
                vn.body = "";
                vn.kind = i;
            }
            // Each PS object replaces the slot whose index is its N value, and a missing N means
            // 0. N is used directly as the list index, so it must fall inside slots. Elements that
            // are not objects are skipped. Example: {N:3, IP1:"x", IP2:"y"} puts a Notice with
            // kind 3, title "x" and body "y" at index 3.
            if (result.has("PS")) {
                final JSONArray jsonArray2 = result.getJSONArray("PS");
                for (int k = 0; k < jsonArray2.length(); ++k) {
                    if (jsonArray2.get(k) instanceof JSONObject) {
                        final JSONObject jsonObject5 = jsonArray2.getJSONObject(k);
                        final Iterator keys7 = jsonObject5.keys();
                        while (keys7.hasNext()) {
                            // The same null-key removal as above, written inline with isNull on
                            // the key just returned by next().
                            if (jsonObject5.isNull(keys7.next().toString())) {
                                keys7.remove();
                            }
                        }
                        final Notice vn2 = new Notice();
                        vn2.kind = jsonObject5.has("N") ? jsonObject5.getInt("N") : 0;
                        if (jsonObject5.has("T")) {
                            jsonObject5.getString("T");
                        }
                        vn2.title = (jsonObject5.has("IP1") ? jsonObject5.getString("IP1") : "");
                        vn2.body = (jsonObject5.has("IP2") ? jsonObject5.getString("IP2") : "");
                        theChat.stickHelper.slots.set(vn2.kind, vn2);
                    }
                }
            }
            for (int l = 0; l < 10; ++l) {
                final Notice vn3 = (Notice) theChat.stickHelper.slots.get(l);
                final int kindValue2 = vn3.kind;
            }
            // When connectState is 1 or -999, a connection is scheduled only if AID or host
            // changed (uId "1"); in every other state one is always scheduled. Example:
            // connectState 1 with the same AID and host leaves the existing connection alone.
            if (theChat.stickHelper.connectState == 1 || theChat.stickHelper.connectState == -999) {
                if (uId.equalsIgnoreCase("1")) {
                    theChat.stickHelper.scheduleConnect();
                }
            } else {
                theChat.stickHelper.scheduleConnect();
            }
        } catch (JSONException ex) {
            ex.getMessage();
        }
    }

    /**
     * Turns a rating reply into a popup text and, on success, into an A_VOTE_OK or A_VOTE_SHOW_OK
     * broadcast. PUT tells the two requests apart. Only PUT A_VOTE gets a popup text, so for any
     * other PUT the text stays empty even on failure, yet an AlertTask is still posted. Each text
     * comes in two scripts: retryCount 1 selects the Simplified form and any other value the
     * Traditional one. Example: ERR TOTAL with PUT A_VOTE and retryCount 0 yields the Traditional
     * text about the 300-point spending minimum.
     */
    public static void handleVoteResult(ApiResponseHandler api, JSONObject result) throws JSONException {
        Iterator<String> keys = result.keys();
        while (keys.hasNext()) {
            if (IntentFactory.isNullNext(keys, result)) {
                keys.remove();
            }
        }
        final String ms = (result.has("PUT") ? result.getString("PUT") : "");
        String toastMessage = "";

        // The known ERR codes are AID, PASSWORD, TOTAL, MEMO, SYS and OK. An unknown code, or no
        // ERR at all, falls back to the system-error text.
        if (result.has("ERR")) {
            if (result.getString("ERR").equalsIgnoreCase("AID")) {
                if (ms.equalsIgnoreCase("A_VOTE")) {
                    toastMessage = (AppState.config.retryCount != 1) ? "評分失敗:主持人編號錯誤。" : "评分失败:主持人编号错误。";
                }
            } else if (result.getString("ERR").equalsIgnoreCase("PASSWORD")) {
                if (ms.equalsIgnoreCase("A_VOTE")) {
                    toastMessage = (AppState.config.retryCount != 1) ? "評分失敗:會員帳號錯誤。" : "评分失败:会员账号错误。";
                }
            } else if (result.getString("ERR").equalsIgnoreCase("TOTAL")) {
                if (ms.equalsIgnoreCase("A_VOTE")) {
                    toastMessage = (AppState.config.retryCount != 1) ? "評分失敗:消費滿300點才可以給主持人評分。" : "评分失败:消费满300点才可以给主持人评分。";
                }
            } else if (result.getString("ERR").equalsIgnoreCase("MEMO")) {
                if (ms.equalsIgnoreCase("A_VOTE")) {
                    toastMessage = (AppState.config.retryCount != 1) ? "評分失敗:評價內容不可超過25字。" : "评分失败:评价内容不可超过25字。";
                }
            } else if (result.getString("ERR").equalsIgnoreCase("SYS")) {
                if (ms.equalsIgnoreCase("A_VOTE")) {
                    toastMessage = (AppState.config.retryCount != 1) ? "評分失敗:系統錯誤請稍後再試。" : "评分失败:系统错误请稍后再试。";
                }
            } else if (result.getString("ERR").equalsIgnoreCase("OK")) {
                if (ms.equalsIgnoreCase("A_VOTE")) {
                    toastMessage = (AppState.config.retryCount != 1) ? "評分完成。" : "评分完成。";
                }
                // VOTE1 to VOTE4 default to 0 and are read with getInt, so a non-numeric value
                // throws and skips both the broadcast and the popup. MEMO defaults to an empty
                // string.
                final String memo = result.has("MEMO") ? result.getString("MEMO") : "";
                final int v1 = result.has("VOTE1") ? result.getInt("VOTE1") : 0;
                final int v2 = result.has("VOTE2") ? result.getInt("VOTE2") : 0;
                final int v3 = result.has("VOTE3") ? result.getInt("VOTE3") : 0;
                final int v4 = result.has("VOTE4") ? result.getInt("VOTE4") : 0;
                // PUT A_VOTE reports a vote just cast as A_VOTE_OK. Any other PUT on an OK reply
                // goes out as A_VOTE_SHOW_OK with the same extras.
                if (ms.equalsIgnoreCase("A_VOTE")) {
                    final Intent intent = new Intent("A_VOTE_OK");
                    intent.putExtra("STAT", "OPEN");
                    // CHATNU is the slot index as a string, so it reads "-1" if handleUidLogon has
                    // not set chatIndex on this instance.
                    intent.putExtra("CHATNU", String.valueOf(api.chatIndex));
                    intent.putExtra("VOTE1", v1);
                    intent.putExtra("VOTE2", v2);
                    intent.putExtra("VOTE3", v3);
                    intent.putExtra("VOTE4", v4);
                    intent.putExtra("MEMO", memo);
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                } else {
                    final Intent intent = new Intent("A_VOTE_SHOW_OK");
                    intent.putExtra("STAT", "OPEN");
                    intent.putExtra("CHATNU", String.valueOf(api.chatIndex));
                    intent.putExtra("VOTE1", v1);
                    intent.putExtra("VOTE2", v2);
                    intent.putExtra("VOTE3", v3);
                    intent.putExtra("VOTE4", v4);
                    intent.putExtra("MEMO", memo);
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                }
            } else if (ms.equalsIgnoreCase("A_VOTE")) {
                toastMessage = (AppState.config.retryCount != 1) ? "評分失敗:系統錯誤請稍後再試。" : "评分失败:系统错误请稍后再试。";
            }
        } else {
            if (ms.equalsIgnoreCase("A_VOTE")) {
                toastMessage = (AppState.config.retryCount != 1) ? "評分失敗:系統錯誤請稍後再試。" : "评分失败:系统错误请稍后再试。";
            }
        }

        // The popup is posted with code 1 and runs later on the handler's thread, after the
        // broadcast above has been queued.
        api.handler.post(new AlertTask(api, toastMessage, 1));
    }


    /**
     * Handles the second registration step. The ERR codes NICKNAME, NICKNAME_R, NAME, NAME_R,
     * PASSWORD, EMAIL, EMAIL_R, TEL, TEL_R and SYS go out unchanged as the STAT of
     * UID_REG_STEP2_ERR, and they are checked before RESULT. On RESULT "1" the reply becomes the
     * signed-in user. Every profile field of emptyRecord is overwritten, with "", 0 or 0.0 for
     * missing keys, level is set to "U", eight values are persisted and UID_REG_STEP2_OK is sent.
     */
    public static void handleRegStep2(ApiResponseHandler api, JSONObject result) throws JSONException {
        if (result.has("ERR") && result.has("RESULT")) {
            if (result.getString("ERR").equalsIgnoreCase("NICKNAME")) {
                Intent intent = IntentFactory.create("UID_REG_STEP2_ERR", "STAT", "NICKNAME", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("NICKNAME_R")) {
                Intent intent = IntentFactory.create("UID_REG_STEP2_ERR", "STAT", "NICKNAME_R", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("NAME")) {
                Intent intent = IntentFactory.create("UID_REG_STEP2_ERR", "STAT", "NAME", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("NAME_R")) {
                Intent intent = IntentFactory.create("UID_REG_STEP2_ERR", "STAT", "NAME_R", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("PASSWORD")) {
                Intent intent = IntentFactory.create("UID_REG_STEP2_ERR", "STAT", "PASSWORD", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("EMAIL")) {
                Intent intent = IntentFactory.create("UID_REG_STEP2_ERR", "STAT", "EMAIL", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("EMAIL_R")) {
                Intent intent = IntentFactory.create("UID_REG_STEP2_ERR", "STAT", "EMAIL_R", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("TEL")) {
                Intent intent = IntentFactory.create("UID_REG_STEP2_ERR", "STAT", "TEL", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("TEL_R")) {
                Intent intent = IntentFactory.create("UID_REG_STEP2_ERR", "STAT", "TEL_R", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("SYS")) {
                Intent intent = IntentFactory.create("UID_REG_STEP2_ERR", "STAT", "SYS", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("RESULT").equalsIgnoreCase("1")) {
                // Field mapping: U_ID to key, UID_ORG to region, U_ID_TYPE to token, NICKNAME to
                // cover, PASSWORD to category, NAME to title and PHOTO to note. The following
                // lines add LEVEL to duration, SEX to label, TEL and TEL_CODE to extra and extra2,
                // EMAIL to stamp, IP to state, CLEVEL to size, and AC and AC_R to latitude and
                // longitude. The login handlers use the same mapping.
                AppState.emptyRecord.key = (result.has("U_ID") ? result.getString("U_ID") : "");
                AppState.emptyRecord.region = (result.has("UID_ORG") ? result.getString("UID_ORG") : "");
                AppState.emptyRecord.token = (result.has("U_ID_TYPE") ? result.getString("U_ID_TYPE") : "");
                AppState.emptyRecord.cover = (result.has("NICKNAME") ? result.getString("NICKNAME") : "");
                AppState.emptyRecord.category = (result.has("PASSWORD") ? result.getString("PASSWORD") : "");
                AppState.emptyRecord.title = (result.has("NAME") ? result.getString("NAME") : "");
                AppState.emptyRecord.note = (result.has("PHOTO") ? result.getString("PHOTO") : "");
                AppState.emptyRecord.note = api.app.buildUrl(AppState.emptyRecord.note);
                AppState.emptyRecord.duration = (result.has("LEVEL") ? result.getInt("LEVEL") : 0);
                api.app.netDispatcher.getClass();
                AppState.emptyRecord.label = (result.has("SEX") ? result.getString("SEX") : "");
                AppState.emptyRecord.extra = (result.has("TEL") ? result.getString("TEL") : "");
                AppState.emptyRecord.extra2 = (result.has("TEL_CODE") ? result.getString("TEL_CODE") : "");
                AppState.emptyRecord.stamp = (result.has("EMAIL") ? result.getString("EMAIL") : "");
                AppState.emptyRecord.state = (result.has("IP") ? result.getString("IP") : "");
                AppState.emptyRecord.size = (result.has("CLEVEL") ? result.getInt("CLEVEL") : 0);
                final String fid = result.has("FID") ? result.getString("FID") : "";
                AppState.emptyRecord.latitude = (result.has("AC") ? result.getDouble("AC") : 0.0);
                AppState.emptyRecord.longitude = (result.has("AC_R") ? result.getDouble("AC_R") : 0.0);
                // Registration always leaves the login type "U", and the value is persisted under
                // Model.USER.LTYPE below; handleAidLogon writes "A" instead.
                AppState.emptyRecord.level = "U";
                // These eight preference writes mirror those at the end of handleUidLogon and
                // handleAidLogon. saveIntPref takes the value first and the key second, the
                // reverse of saveStringPref. The OK intent is only created after all of them are
                // issued.
                api.app.saveStringPref("Model.USER.UID", AppState.emptyRecord.key);
                api.app.saveStringPref("Model.USER.NICKNAME", AppState.emptyRecord.cover);
                api.app.saveStringPref("Model.USER.PASSWORD", AppState.emptyRecord.category);
                api.app.saveStringPref("Model.USER.NAME", AppState.emptyRecord.title);
                api.app.saveStringPref("Model.USER.SEX", AppState.emptyRecord.label);
                api.app.saveStringPref("Model.USER.PHOTO", AppState.emptyRecord.note);
                api.app.saveIntPref(AppState.emptyRecord.duration, "Model.USER.LEVEL");
                api.app.saveStringPref("Model.USER.LTYPE", AppState.emptyRecord.level);
                final Intent intent2 = new Intent("UID_REG_STEP2_OK");
                intent2.putExtra("STAT", "OK");
                intent2.putExtra("ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent2);
            } else {
                Intent intent = IntentFactory.create("UID_REG_STEP2_ERR", "STAT", "SYS", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            }
        } else {
            Intent intent = IntentFactory.create("UID_REG_STEP2_ERR", "STAT", "SYS", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
        }
    }

    /**
     * Handles profile updates. Unlike registration, a successful reply overwrites only the
     * emptyRecord fields whose keys are present, so an omitted field keeps its old value, and no
     * preferences are written. The error codes NAME, NAME_R, PASSWORD, PASSWORD1, PASSWORD2,
     * EMAIL, EMAIL_R, TEL, TEL_R and SYS become the STAT of UID_UPDATE_ERR. Anything else that is
     * not RESULT "1" reports SYS.
     */
    public static void handleUidUpdate(ApiResponseHandler api, JSONObject result) throws JSONException {
        Iterator<String> keys = result.keys();
        while (keys.hasNext()) {
            if (IntentFactory.isNullNext(keys, result)) {
                keys.remove();
            }
        }
        if (result.has("ERR") && result.has("RESULT")) {
            if (result.getString("ERR").equalsIgnoreCase("NAME")) {
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "NAME", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("NAME_R")) {
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "NAME_R", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("PASSWORD")) {
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "PASSWORD", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("PASSWORD1")) {
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "PASSWORD1", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("PASSWORD2")) {
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "PASSWORD2", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("EMAIL")) {
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "EMAIL", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("EMAIL_R")) {
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "EMAIL_R", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("TEL")) {
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "TEL", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("TEL_R")) {
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "TEL_R", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("ERR").equalsIgnoreCase("SYS")) {
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "SYS", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else if (result.getString("RESULT").equalsIgnoreCase("1")) {
                if (result.has("UID")) {
                    AppState.emptyRecord.key = result.getString("UID");
                }
                if (result.has("UID_TYPE")) {
                    AppState.emptyRecord.token = result.getString("UID_TYPE");
                }
                if (result.has("NAME")) {
                    AppState.emptyRecord.title = result.getString("NAME");
                }
                if (result.has("LEVEL")) {
                    AppState.emptyRecord.duration = result.getInt("LEVEL");
                }
                if (result.has("SEX")) {
                    AppState.emptyRecord.label = result.getString("SEX");
                }
                if (result.has("EMAIL")) {
                    AppState.emptyRecord.stamp = result.getString("EMAIL");
                }
                if (result.has("TEL")) {
                    AppState.emptyRecord.extra = result.getString("TEL");
                }
                if (result.has("TEL_CODE")) {
                    AppState.emptyRecord.extra2 = result.getString("TEL_CODE");
                }
                if (result.has("PHOTO")) {
                    AppState.emptyRecord.note = result.getString("PHOTO");
                    AppState.emptyRecord.note = api.app.buildUrl(AppState.emptyRecord.note);
                }
                // When the update was a password change (PUT UID_UPDATE_MPASSWORD), app.logout is
                // called before UID_UPDATE_OK is queued.
                if (result.has("PUT") && result.getString("PUT").equalsIgnoreCase("UID_UPDATE_MPASSWORD")) {
                    api.app.logout();
                }
                Intent intent = IntentFactory.create("UID_UPDATE_OK", "STAT", "OK", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            } else {
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "SYS", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            }
        } else {
            Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "SYS", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
        }
    }

    /**
     * Applies a user login reply. ERR NICKNAME, CODE or RE ends the call with UID_LOGON_ERR
     * carrying that code; other ERR values are ignored and processing continues. Without CHK
     * nothing more happens. With CHK UID_LOGON, the whole emptyRecord is rewritten, Crashlytics
     * gets the new user id, channel data may be rebroadcast, rooms and bonus details are merged
     * into AppState, eight preferences are saved and slot 0's connection is reset. Any other CHK
     * yields UID_LOGON_ERR with STAT UID_LOGON_ERR.
     */
    public static void handleUidLogon(ApiResponseHandler api, JSONObject result) throws JSONException {
        Iterator<String> keys = result.keys();
        while (keys.hasNext()) {
            if (IntentFactory.isNullNext(keys, result)) {
                keys.remove();
            }
        }

        if (result.has("ERR")) {
            if (result.getString("ERR").equalsIgnoreCase("NICKNAME")) {
                Intent intent = IntentFactory.create("UID_LOGON_ERR", "STAT", "NICKNAME", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                return;
            } else if (result.getString("ERR").equalsIgnoreCase("CODE")) {
                Intent intent = IntentFactory.create("UID_LOGON_ERR", "STAT", "CODE", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                return;
            } else if (result.getString("ERR").equalsIgnoreCase("RE")) {
                Intent intent = IntentFactory.create("UID_LOGON_ERR", "STAT", "RE", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                return;
            }
        }
        if (!result.has("CHK")) {
            return;
        }
        // NAME is written to emptyRecord.title before CHK is examined, so even a reply with a CHK
        // other than UID_LOGON updates the title.
        AppState.emptyRecord.title = (result.has("NAME") ? result.getString("NAME") : "");
        if (result.getString("CHK").equalsIgnoreCase("UID_LOGON")) {
            final String userId = result.has("U_ID") ? result.getString("U_ID") : "";
            // userChanged compares against the key stored before this reply, so it has to be
            // computed before the next line overwrites that key. The comparison ignores case.
            final boolean userChanged = !AppState.emptyRecord.key.equalsIgnoreCase(userId);
            AppState.emptyRecord.key = (result.has("U_ID") ? result.getString("U_ID") : "");
            // From now on Crashlytics reports are tagged with the new key, which is an empty
            // string when U_ID is missing.
            FirebaseCrashlytics.getInstance().setUserId(AppState.emptyRecord.key);
            AppState.emptyRecord.region = (result.has("UID_ORG") ? result.getString("UID_ORG") : "");
            // Channel data is pushed only on SU/UU builds, for IDs below 1000 or in the listed set
            int notifyChannels = 1;
            // Example: channelTag "su" with key "42" keeps notifyChannels at 1, and key "4919"
            // also keeps 1. Key "1500" sets it to 0, and an empty key sets 0 before any parsing.
            // The key is parsed with Integer.valueOf, so a non-empty, non-numeric key on an SU or
            // UU build throws NumberFormatException.
            if (!(AppState.config.channelTag.equalsIgnoreCase("SU") || AppState.config.channelTag.equalsIgnoreCase("UU")) || AppState.emptyRecord.key.equalsIgnoreCase("") || (Integer.valueOf(AppState.emptyRecord.key) >= 1000 && Integer.valueOf(AppState.emptyRecord.key) != 4900 && Integer.valueOf(AppState.emptyRecord.key) != 4919 && Integer.valueOf(AppState.emptyRecord.key) != 4920 && Integer.valueOf(AppState.emptyRecord.key) != 4921 && Integer.valueOf(AppState.emptyRecord.key) != 4922 && Integer.valueOf(AppState.emptyRecord.key) != 4923 && Integer.valueOf(AppState.emptyRecord.key) != 4924 && Integer.valueOf(AppState.emptyRecord.key) != 4925 && Integer.valueOf(AppState.emptyRecord.key) != 4926 && Integer.valueOf(AppState.emptyRecord.key) >= 1000)) {
                notifyChannels = 0;
            }
            if (notifyChannels == 1) {
                // Each AppState.channels entry goes out as its own A_UPDATA broadcast with the
                // entry as the DATA extra. The cast requires every entry to be Serializable.
                for (int j = 0; j < AppState.channels.size(); ++j) {
                    final Intent intent2 = new Intent("A_UPDATA");
                    intent2.putExtra("DATA", (Serializable) AppState.channels.get(j));
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent2);
                }
            }
            AppState.emptyRecord.token = (result.has("U_ID_TYPE") ? result.getString("U_ID_TYPE") : "");
            AppState.emptyRecord.cover = (result.has("NICKNAME") ? result.getString("NICKNAME") : "");
            AppState.emptyRecord.category = (result.has("PASSWORD") ? result.getString("PASSWORD") : "");
            AppState.emptyRecord.title = (result.has("NAME") ? result.getString("NAME") : "");
            AppState.emptyRecord.note = (result.has("PHOTO") ? result.getString("PHOTO") : "");
            AppState.emptyRecord.note = api.app.buildUrl(AppState.emptyRecord.note);
            AppState.emptyRecord.duration = (result.has("LEVEL") ? result.getInt("LEVEL") : 0);
            if (userChanged) {
                api.app.netDispatcher.getClass();
            }
            AppState.emptyRecord.label = (result.has("SEX") ? result.getString("SEX") : "");
            AppState.emptyRecord.extra = (result.has("TEL") ? result.getString("TEL") : "");
            AppState.emptyRecord.extra2 = (result.has("TEL_CODE") ? result.getString("TEL_CODE") : "");
            AppState.emptyRecord.stamp = (result.has("EMAIL") ? result.getString("EMAIL") : "");
            AppState.emptyRecord.state = (result.has("IP") ? result.getString("IP") : "");
            AppState.emptyRecord.size = (result.has("CLEVEL") ? result.getInt("CLEVEL") : 0);
            final String fd = result.has("FID") ? result.getString("FID") : "";
            // AC and AC_R land in latitude and longitude as doubles. handleGiftResult and
            // handleBonusResult later overwrite latitude with the AC they receive.
            AppState.emptyRecord.latitude = (result.has("AC") ? result.getDouble("AC") : 0.0);
            AppState.emptyRecord.longitude = (result.has("AC_R") ? result.getDouble("AC_R") : 0.0);
            AppState.emptyRecord.level = "U";
            // Each O object becomes a RoomInfo built from STAT, UID, NAME, SEX and PHOTO and
            // merged through AppState.upsertRoom. An O value that is not an array is ignored, but
            // a non-object element inside it makes getJSONObject throw.
            if (result.has("O") && result.get("O") instanceof JSONArray) {
                final JSONArray array = result.getJSONArray("O");
                for (int k = 0; k < array.length(); ++k) {
                    JSONObject jsonObject = array.getJSONObject(k);
                    final Iterator<String> keys2 = jsonObject.keys();
                    while (keys2.hasNext()) {
                        if (IntentFactory.isNullNext(keys2, jsonObject)) {
                            keys2.remove();
                        }
                    }
                    final RoomInfo entry = new RoomInfo();
                    entry.status = (jsonObject.has("STAT") ? jsonObject.getString("STAT") : "");
                    entry.key = (jsonObject.has("UID") ? jsonObject.getString("UID") : "");
                    entry.title = (jsonObject.has("NAME") ? jsonObject.getString("NAME") : "");
                    entry.label = (jsonObject.has("SEX") ? jsonObject.getString("SEX") : "");
                    entry.note = (jsonObject.has("PHOTO") ? jsonObject.getString("PHOTO") : "");
                    entry.note = api.app.buildUrl(entry.note);
                    AppState.upsertRoom(entry);
                }
            }
            // BONUS_SWITCH and BONUS_DAY are stored as strings in AppState.uid and AppState.mid,
            // with "0" when missing.
            AppState.uid = result.has("BONUS_SWITCH") ? result.getString("BONUS_SWITCH") : "0";
            AppState.mid = result.has("BONUS_DAY") ? result.getString("BONUS_DAY") : "0";
            // Every BONUS entry is merged as a LabelPair, with D as key and C as value, through
            // AppState.upsertDetail. One CHAT_MOVIE_BONUS_ACTION broadcast is sent per entry, so
            // three entries produce three broadcasts.
            if (result.has("BONUS") && result.get("BONUS") instanceof JSONArray) {
                final JSONArray array3 = result.getJSONArray("BONUS");
                for (int l = 0; l < array3.length(); ++l) {
                    JSONObject jsonObject3 = array3.getJSONObject(l);
                    final Iterator<String> keys4 = jsonObject3.keys();
                    while (keys4.hasNext()) {
                        if (IntentFactory.isNullNext(keys4, jsonObject3)) {
                            keys4.remove();
                        }
                    }
                    final LabelPair gee = new LabelPair();
                    gee.key = (jsonObject3.has("D") ? jsonObject3.getString("D") : "");
                    gee.value = (jsonObject3.has("C") ? jsonObject3.getString("C") : "");
                    AppState.upsertDetail(gee);
                    final Intent intent3 = new Intent("CHAT_MOVIE_BONUS_ACTION");
                    intent3.putExtra("STAT", "OPEN");
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent3);
                }
            }
            // UID_LOGON_OK is queued before the preferences are written.
            // LocalBroadcastManager.sendBroadcast only queues the intent for delivery on the main
            // thread, so receivers do not run inside this call.
            final Intent intent4 = IntentFactory.create("UID_LOGON_OK", "STAT", "UID_LOGON_OK", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent4);
            api.app.saveStringPref("Model.USER.UID", AppState.emptyRecord.key);
            api.app.saveStringPref("Model.USER.NICKNAME", AppState.emptyRecord.cover);
            api.app.saveStringPref("Model.USER.PASSWORD", AppState.emptyRecord.category);
            api.app.saveStringPref("Model.USER.NAME", AppState.emptyRecord.title);
            api.app.saveStringPref("Model.USER.SEX", AppState.emptyRecord.label);
            api.app.saveStringPref("Model.USER.PHOTO", AppState.emptyRecord.note);
            api.app.saveIntPref(AppState.emptyRecord.duration, "Model.USER.LEVEL");
            api.app.saveStringPref("Model.USER.LTYPE", AppState.emptyRecord.level);
            // chatIndex is fixed to 0 here, and slot 0 is the one checked. An open connection
            // there is closed with DISCONNECT_ACTION when its mode is 0, or reset with
            // U_PLAY_RESET otherwise.
            api.chatIndex = 0;
            if (api.app.pageManager.getSlot(0).stickHelper.isConnected()) {
                if (api.app.pageManager.getSlot(api.chatIndex).mode == 0) {
                    final Intent intent5 = IntentFactory.create("DISCONNECT_ACTION", "STAT", "", "ERR", "");
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent5);
                } else {
                    final Intent intent6 = IntentFactory.create("U_PLAY_RESET", "STAT", "U_PLAY_RESET", "ERR", "");
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent6);
                }
            }
        } else {
            final Intent intent7 = IntentFactory.create("UID_LOGON_ERR", "STAT", "UID_LOGON_ERR", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent7);
        }
    }

    /**
     * RESULT "1" sends UID_PASSWORD_OK. RESULT "-1" with ERR RE or NO sends UID_PASSWORD_ERR,
     * whose STAT is the reply's TYPE and whose ERR is that code; getString throws JSONException if
     * TYPE is missing. Any other ERR under -1 sends STAT ERR. A reply with both keys but a RESULT
     * other than 1 or -1 produces no broadcast, and a reply missing ERR or RESULT sends STAT ERR.
     */
    public static void handlePasswordResult(final ApiResponseHandler api, final JSONObject object) throws JSONException {
        if (object.has("ERR") && object.has("RESULT")) {
            if (object.getString("RESULT").equalsIgnoreCase("1")) {
                final Intent intent = IntentFactory.create("UID_PASSWORD_OK", "STAT", "OK", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            }
            else if (object.getString("RESULT").equalsIgnoreCase("-1")) {
                if (object.getString("ERR").equalsIgnoreCase("RE")) {
                    final Intent intent = new Intent("UID_PASSWORD_ERR");
                    intent.putExtra("STAT", object.getString("TYPE"));
                    intent.putExtra("ERR", "RE");
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                }
                else if (object.getString("ERR").equalsIgnoreCase("NO")) {
                    final Intent intent = new Intent("UID_PASSWORD_ERR");
                    intent.putExtra("STAT", object.getString("TYPE"));
                    intent.putExtra("ERR", "NO");
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                }
                else {
                    final Intent intent = IntentFactory.create("UID_PASSWORD_ERR", "STAT", "ERR", "ERR", "");
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                }
            }
        }
        else {
            final Intent intent2 = IntentFactory.create("UID_PASSWORD_ERR", "STAT", "ERR", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent2);
        }
    }

    /**
     * RESULT "1" sends UID_PASSWORD_CONFORM_OK. RESULT "3" forwards ERR TIME, CODE, PASSWORD,
     * NICKNAME, EMAIL or TEL as the STAT of UID_PASSWORD_CONFORM_ERR, and any other ERR as STAT
     * ERR. Other RESULT values send nothing, and a missing ERR or RESULT sends STAT ERR.
     */
    public static void handlePasswordConfirmResult(final ApiResponseHandler api, final JSONObject object) throws JSONException {
        if (object.has("ERR") && object.has("RESULT")) {
            if (object.getString("RESULT").equalsIgnoreCase("1")) {
                final Intent intent = IntentFactory.create("UID_PASSWORD_CONFORM_OK", "STAT", "OK", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            }
            else if (object.getString("RESULT").equalsIgnoreCase("3")) {
                if (object.getString("ERR").equalsIgnoreCase("TIME")) {
                    final Intent intent = IntentFactory.create("UID_PASSWORD_CONFORM_ERR", "STAT", "TIME", "ERR", "");
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                }
                else if (object.getString("ERR").equalsIgnoreCase("CODE")) {
                    final Intent intent = IntentFactory.create("UID_PASSWORD_CONFORM_ERR", "STAT", "CODE", "ERR", "");
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                }
                else if (object.getString("ERR").equalsIgnoreCase("PASSWORD")) {
                    final Intent intent = IntentFactory.create("UID_PASSWORD_CONFORM_ERR", "STAT", "PASSWORD", "ERR", "");
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                }
                else if (object.getString("ERR").equalsIgnoreCase("NICKNAME")) {
                    final Intent intent = IntentFactory.create("UID_PASSWORD_CONFORM_ERR", "STAT", "NICKNAME", "ERR", "");
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                }
                else if (object.getString("ERR").equalsIgnoreCase("EMAIL")) {
                    final Intent intent = IntentFactory.create("UID_PASSWORD_CONFORM_ERR", "STAT", "EMAIL", "ERR", "");
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                }
                else if (object.getString("ERR").equalsIgnoreCase("TEL")) {
                    final Intent intent = IntentFactory.create("UID_PASSWORD_CONFORM_ERR", "STAT", "TEL", "ERR", "");
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                }
                else {
                    final Intent intent = IntentFactory.create("UID_PASSWORD_CONFORM_ERR", "STAT", "ERR", "ERR", "");
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                }
            }
        }
        else {
            final Intent intent2 = IntentFactory.create("UID_PASSWORD_CONFORM_ERR", "STAT", "ERR", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent2);
        }
    }

    /**
     * Chooses a popup text for a gift reply. On ERR OK it also stores AC in emptyRecord.latitude
     * and sends A_GIFT_OK with STAT "1". The ternaries test retryCount == 1 with the Simplified
     * text first, which gives the same script choice as handleVoteResult. Every path ends with an
     * AlertTask posted with code 0, and a missing or unknown ERR uses the system-error text.
     */
    public static void handleGiftResult(final ApiResponseHandler api, final JSONObject json) throws JSONException {
        final Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            if (IntentFactory.isNullNext(keys, json)) {
                keys.remove();
            }
        }
        String msg = "";
        if (!json.has("ERR")) {
            msg = ((AppState.config.retryCount == 1) ? "送礼失败:系统错误请稍后再试。" : "送禮失敗:系統錯誤請稍後再試。");
        }
        else if (json.getString("ERR").equalsIgnoreCase("AID")) {
            msg = ((AppState.config.retryCount == 1) ? "送礼失败:主持人编号错误。" : "送禮失敗:主持人編號錯誤。");
        }
        else if (json.getString("ERR").equalsIgnoreCase("RESEND")) {
            msg = ((AppState.config.retryCount == 1) ? "送礼失败:1分钟只能送一次礼物。" : "送禮失敗:1分鐘只能送一次禮物。");
        }
        else if (json.getString("ERR").equalsIgnoreCase("PASSWORD")) {
            msg = ((AppState.config.retryCount == 1) ? "送礼失败:会员账号错误。" : "送禮失敗:會員帳號錯誤。");
        }
        else if (json.getString("ERR").equalsIgnoreCase("AC")) {
            msg = ((AppState.config.retryCount == 1) ? "送礼失败:点数不足。" : "送禮失敗:點數不足。");
        }
        else if (json.getString("ERR").equalsIgnoreCase("CODE")) {
            msg = ((AppState.config.retryCount == 1) ? "送礼失败:礼物编号错误。" : "送禮失敗:禮物編號錯誤。");
        }
        else if (json.getString("ERR").equalsIgnoreCase("SYS")) {
            msg = ((AppState.config.retryCount == 1) ? "送礼失败:系统错误请稍后再试。" : "送禮失敗:系統錯誤請稍後再試。");
        }
        else if (json.getString("ERR").equalsIgnoreCase("OK")) {
            msg = ((AppState.config.retryCount == 1) ? "送礼完成。" : "送禮完成。");
            // On OK a missing AC stores 0.0, not the previous value.
            AppState.emptyRecord.latitude = (json.has("AC") ? json.getDouble("AC") : 0.0);
            final Intent intent = new Intent("A_GIFT_OK");
            intent.putExtra("STAT", "1");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
        }
        else {
            msg = ((AppState.config.retryCount == 1) ? "送礼失败:系统错误请稍后再试。" : "送禮失敗:系統錯誤請稍後再試。");
        }
        api.handler.post(new AlertTask(api, msg, 0));
    }

    /**
     * Builds a ChatMessage from an incoming chat line and hands it to every tab whose caption
     * matches the message's AID. Each handoff is a TaskRunner with code 21 run through
     * currentActivity.runOnUiThread. The same ChatMessage instance goes to every matching tab.
     */
    public final void dispatchChatMessage(final JSONObject o) throws JSONException {
        o.toString();
        final Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            if (IntentFactory.isNullNext(keys, o)) {
                keys.remove();
            }
        }
        final ChatMessage message = new ChatMessage();
        // Every message built here starts with state 1 and extra set to "". LEVEL defaults to 0
        // and throws on non-numeric text.
        message.state = 1;
        message.kid = (o.has("KID") ? o.getString("KID") : "");
        message.id = (o.has("ID") ? o.getString("ID") : "");
        message.aid = (o.has("AID") ? o.getString("AID") : "");
        message.extra = "";
        message.uid = (o.has("UID") ? o.getString("UID") : "");
        if (o.has("UID_TYPE")) {
            o.getString("UID_TYPE");
        }
        message.name = (o.has("NAME") ? o.getString("NAME") : "");
        message.sex = (o.has("SEX") ? o.getString("SEX") : "");
        message.photo = (o.has("PHOTO") ? o.getString("PHOTO") : "");
        message.toUid = (o.has("TO_UID") ? o.getString("TO_UID") : "");
        if (o.has("TO_UID_TYPE")) {
            o.getString("TO_UID_TYPE");
        }
        message.toName = (o.has("TO_NAME") ? o.getString("TO_NAME") : "");
        message.toSex = (o.has("TO_SEX") ? o.getString("TO_SEX") : "");
        message.toPhoto = (o.has("TO_PHOTO") ? o.getString("TO_PHOTO") : "");
        message.pm = (o.has("PM") ? o.getString("PM") : "");
        message.level = (o.has("LEVEL") ? o.getInt("LEVEL") : 0);
        if (o.has("CLEVEL")) {
            o.getInt("CLEVEL");
        }
        message.say = (o.has("SAY") ? o.getString("SAY") : "");
        message.woodMood = (o.has("WOOD_MOOD") ? o.getString("WOOD_MOOD") : "");
        // The stored say text always holds an original and a translation joined by [:TRANS:]. A
        // present, non-empty TSAY is used as the translation; otherwise the original is repeated.
        // Example: SAY "hi" with no TSAY gives "hi[:TRANS:]hi", and with TSAY "yo" it gives
        // "hi[:TRANS:]yo".
        if (o.has("TSAY") && !o.getString("TSAY").equalsIgnoreCase("")) {
            message.say = message.say + "[:TRANS:]" + o.getString("TSAY");
        }
        else {
            message.say = message.say + "[:TRANS:]" + message.say;
        }
        int tabIndex = 0;
        // Tabs 0 to app.tabCount - 1 are checked. A tab with an empty caption never matches, even
        // when AID is empty, and the comparison ignores case.
        while (tabIndex < this.app.tabCount) {
            final ChatStickView view = this.app.pageManager.getSlot(tabIndex);
            if (!view.caption.equalsIgnoreCase("") && message.aid.equalsIgnoreCase(view.caption)) {
                // runOnUiThread runs the task at once when called on the UI thread and posts it
                // otherwise, so currentActivity must be set whenever a message matches.
                this.app.currentActivity.runOnUiThread(new TaskRunner(this, view, message, 21));
            }
            ++tabIndex;
        }
    }

    /**
     * Sends one O_SHOW_MENU_ACTION broadcast per object in the A array. The intent carries UID,
     * NAME, SEX and the buildUrl form of PHOTO from the entry. TITLE, MEMO, CAM and LTIME are sent
     * as empty strings, and LEVEL and CLEVEL as the fixed strings "10" and "250". Integer fields
     * such as STAT, NU and PAY1 are read with getInt, so a non-numeric value in any of them throws
     * and stops the remaining entries.
     */
    public final void showMenu(final JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("A") && jsonObject.get("A") instanceof JSONArray) {
            final JSONArray jSONArray = jsonObject.getJSONArray("A");
            for (int i = 0; i < jSONArray.length(); i++) {
                // Elements that are not JSON objects are skipped without a broadcast.
                if (jSONArray.get(i) instanceof JSONObject) {
                    final JSONObject jSONObject = jSONArray.getJSONObject(i);
                    for (Iterator<String> iterator = jSONObject.keys(); iterator.hasNext();) {
                        if (IntentFactory.isNullNext(iterator, jSONObject)) {
                            iterator.remove();
                        }
                    }
                    String str1;
                    if (jSONObject.has("AID")) {
                        str1 = jSONObject.getString("AID");
                    } else {
                        str1 = "";
                    }
                    int i2;
                    if (jSONObject.has("STAT")) {
                        i2 = jSONObject.getInt("STAT");
                    } else {
                        i2 = 0;
                    }
                    String str2;
                    if (jSONObject.has("TITLE")) {
                        str2 = jSONObject.getString("TITLE");
                    } else {
                        str2 = "";
                    }
                    String str3;
                    if (jSONObject.has("MEMO")) {
                        str3 = jSONObject.getString("MEMO");
                    } else {
                        str3 = "";
                    }
                    String str4;
                    if (jSONObject.has("UID")) {
                        str4 = jSONObject.getString("UID");
                    } else {
                        str4 = "";
                    }
                    String str5;
                    if (jSONObject.has("NAME")) {
                        str5 = jSONObject.getString("NAME");
                    } else {
                        str5 = "";
                    }
                    String str6;
                    if (jSONObject.has("SEX")) {
                        str6 = jSONObject.getString("SEX");
                    } else {
                        str6 = "";
                    }
                    String upphoto;
                    if (jSONObject.has("UPHOTO")) {
                        upphoto = jSONObject.getString("UPHOTO");
                    } else {
                        upphoto = "";
                    }
                    upphoto = this.app.buildUrl(upphoto);
                    String photo;
                    if (jSONObject.has("PHOTO")) {
                        photo = jSONObject.getString("PHOTO");
                    } else {
                        photo = "";
                    }
                    photo = this.app.buildUrl(photo);
                    String up5;
                    if (jSONObject.has("UP5")) {
                        up5 = jSONObject.getString("UP5");
                    } else {
                        up5 = "";
                    }
                    if (jSONObject.has("ONLINE")) {
                        jSONObject.getInt("ONLINE");
                    }
                    int nu;
                    if (jSONObject.has("NU")) {
                        nu = jSONObject.getInt("NU");
                    } else {
                        nu = 0;
                    }
                    int nu2;
                    if (jSONObject.has("NU1")) {
                        nu2 = jSONObject.getInt("NU1");
                    } else {
                        nu2 = 0;
                    }
                    int nu3;
                    if (jSONObject.has("NU2")) {
                        nu3 = jSONObject.getInt("NU2");
                    } else {
                        nu3 = 0;
                    }
                    int nu4;
                    if (jSONObject.has("NU3")) {
                        nu4 = jSONObject.getInt("NU3");
                    } else {
                        nu4 = 0;
                    }
                    int cam;
                    if (jSONObject.has("CAM")) {
                        cam = jSONObject.getInt("CAM");
                    } else {
                        cam = 0;
                    }
                    int mic;
                    if (jSONObject.has("MIC")) {
                        mic = jSONObject.getInt("MIC");
                    } else {
                        mic = 0;
                    }
                    int say;
                    if (jSONObject.has("SAY")) {
                        say = jSONObject.getInt("SAY");
                    } else {
                        say = 0;
                    }
                    int p1;
                    if (jSONObject.has("PAY1")) {
                        p1 = jSONObject.getInt("PAY1");
                    } else {
                        p1 = 0;
                    }
                    int p2;
                    if (jSONObject.has("PAY2")) {
                        p2 = jSONObject.getInt("PAY2");
                    } else {
                        p2 = 0;
                    }
                    int p3;
                    if (jSONObject.has("PAY3")) {
                        p3 = jSONObject.getInt("PAY3");
                    } else {
                        p3 = 0;
                    }
                    String r5;
                    if (jSONObject.has("R5")) {
                        r5 = jSONObject.getString("R5");
                    } else {
                        r5 = "";
                    }
                    String ar;
                    if (jSONObject.has("AR4")) {
                        ar = jSONObject.getString("AR4");
                    } else {
                        ar = "";
                    }
                    int good;
                    if (jSONObject.has("IS_GOOD")) {
                        good = jSONObject.getInt("IS_GOOD");
                    } else {
                        good = 0;
                    }
                    int trade;
                    if (jSONObject.has("IS_TRADE")) {
                        trade = jSONObject.getInt("IS_TRADE");
                    } else {
                        trade = 0;
                    }
                    int sort;
                    if (jSONObject.has("SORT")) {
                        sort = jSONObject.getInt("SORT");
                    } else {
                        sort = 0;
                    }
                    int n1;
                    if (jSONObject.has("N")) {
                        n1 = jSONObject.getInt("N");
                    } else {
                        n1 = 0;
                    }
                    int r16;
                    if (jSONObject.has("R16")) {
                        r16 = jSONObject.getInt("R16");
                    } else {
                        r16 = 0;
                    }
                    int r17;
                    if (jSONObject.has("R17")) {
                        r17 = jSONObject.getInt("R17");
                    } else {
                        r17 = 0;
                    }
                    // Each entry gets a fresh intent, so a menu with two entries sends two
                    // independent broadcasts.
                    Intent m = IntentFactory.create("O_SHOW_MENU_ACTION", "STAT", "OPEN", "ERR", "");
                    m.putExtra("UID", str4);
                    m.putExtra("NAME", str5);
                    m.putExtra("SEX", str6);
                    m.putExtra("PHOTO", photo);
                    m.putExtra("TITLE", "");
                    m.putExtra("MEMO", "");
                    m.putExtra("CAM", "");
                    m.putExtra("LTIME", "");
                    m.putExtra("LEVEL", "10");
                    m.putExtra("CLEVEL", "250");
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(m);
                }
            }
        }
    }

    /**
     * Forwards a non-empty KID as A_MY_UPDATE. The guard casts the raw value to String, so KID
     * must be a JSON string: a numeric KID throws ClassCastException instead of being broadcast. A
     * missing or empty KID returns quietly.
     */
    public final void broadcastMyUpdate(final JSONObject json) throws JSONException {
        if (!json.has("KID") || ((String) json.get("KID")).equalsIgnoreCase("")) {
            return;
        }
        final Intent intent = new Intent("A_MY_UPDATE");
        intent.putExtra("KID", json.has("KID") ? json.getString("KID") : "");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Handles the login reply for the A login type, with the same decision order as
     * handleUidLogon. An ActionTask is posted on every path that broadcasts: code 0 for ERR
     * NICKNAME, 1 for CODE, 2 for RE, 3 after a successful AID_LOGON and 4 for any other CHK. A
     * reply with no CHK returns without any broadcast or task.
     */
    public static void handleAidLogon(final ApiResponseHandler api, final JSONObject json) throws JSONException {
        final Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            if (IntentFactory.isNullNext(keys, json)) {
                keys.remove();
            }
        }
        if (json.has("ERR")) {
            if (json.getString("ERR").equalsIgnoreCase("NICKNAME")) {
                final Intent intent = IntentFactory.create("UID_LOGON_ERR", "STAT", "NICKNAME", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                api.handler.post(new ActionTask(api, 0));
                return;
            }
            if (json.getString("ERR").equalsIgnoreCase("CODE")) {
                final Intent intent = IntentFactory.create("UID_LOGON_ERR", "STAT", "CODE", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                api.handler.post(new ActionTask(api, 1));
                return;
            }
            if (json.getString("ERR").equalsIgnoreCase("RE")) {
                final Intent intent = IntentFactory.create("UID_LOGON_ERR", "STAT", "RE", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
                api.handler.post(new ActionTask(api, 2));
                return;
            }
        }
        if (!json.has("CHK")) {
            return;
        }
        if (json.getString("CHK").equalsIgnoreCase("AID_LOGON")) {
            final String userId = json.has("U_ID") ? json.getString("U_ID") : "";
            // As in handleUidLogon, userChanged is taken from the key before it is replaced.
            final boolean userChanged = !AppState.emptyRecord.key.equalsIgnoreCase(userId);
            AppState.emptyRecord.key = (json.has("U_ID") ? json.getString("U_ID") : "");
            FirebaseCrashlytics.getInstance().setUserId(AppState.emptyRecord.key);
            AppState.emptyRecord.region = (json.has("UID_ORG") ? json.getString("UID_ORG") : "");
            AppState.emptyRecord.token = (json.has("U_ID_TYPE") ? json.getString("U_ID_TYPE") : "");
            AppState.emptyRecord.cover = (json.has("NICKNAME") ? json.getString("NICKNAME") : "");
            AppState.emptyRecord.category = (json.has("PASSWORD") ? json.getString("PASSWORD") : "");
            AppState.emptyRecord.title = (json.has("NAME") ? json.getString("NAME") : "");
            AppState.emptyRecord.note = (json.has("PHOTO") ? json.getString("PHOTO") : "");
            AppState.emptyRecord.note = api.app.buildUrl(AppState.emptyRecord.note);
            AppState.emptyRecord.duration = (json.has("LEVEL") ? json.getInt("LEVEL") : 0);
            if (userChanged) {
                api.app.netDispatcher.getClass();
            }
            AppState.emptyRecord.label = (json.has("SEX") ? json.getString("SEX") : "");
            AppState.emptyRecord.extra = (json.has("TEL") ? json.getString("TEL") : "");
            AppState.emptyRecord.extra2 = (json.has("TEL_CODE") ? json.getString("TEL_CODE") : "");
            AppState.emptyRecord.stamp = (json.has("EMAIL") ? json.getString("EMAIL") : "");
            AppState.emptyRecord.state = (json.has("IP") ? json.getString("IP") : "");
            AppState.emptyRecord.size = (json.has("CLEVEL") ? json.getInt("CLEVEL") : 0);
            final String fd = json.has("FID") ? json.getString("FID") : "";
            AppState.emptyRecord.latitude = (json.has("AC") ? json.getDouble("AC") : 0.0);
            AppState.emptyRecord.longitude = (json.has("AC_R") ? json.getDouble("AC_R") : 0.0);
            // A_PAY and A_GIFT are read as strings and parsed with Float.valueOf into rating and
            // weight. "12.5" becomes 12.5f, a missing key gives 0.0f, and non-numeric text throws
            // NumberFormatException.
            AppState.emptyRecord.rating = json.has("A_PAY") ? Float.valueOf(json.getString("A_PAY")).floatValue() : 0.0F;
            AppState.emptyRecord.weight = json.has("A_GIFT") ? Float.valueOf(json.getString("A_GIFT")).floatValue() : 0.0F;
            AppState.emptyRecord.icon = json.has("A_CA") ? json.getString("A_CA") : "";
            AppState.emptyRecord.banner = json.has("A_COUNTRY") ? json.getString("A_COUNTRY") : "";
            AppState.emptyRecord.thumb = json.has("A_TITLE") ? json.getString("A_TITLE") : "";
            AppState.emptyRecord.ownerId = json.has("A_MEMO") ? json.getString("A_MEMO") : "";
            AppState.emptyRecord.ownerName = json.has("A_PHOTO") ? json.getString("A_PHOTO") : "";
            // The login type becomes "A" and is persisted under Model.USER.LTYPE below.
            AppState.emptyRecord.level = "A";
            if (json.has("O") && json.get("O") instanceof JSONArray) {
                final JSONArray array = json.getJSONArray("O");
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    final Iterator<String> keys2 = jsonObject.keys();
                    while (keys2.hasNext()) {
                        if (IntentFactory.isNullNext(keys2, jsonObject)) {
                            keys2.remove();
                        }
                    }
                    final RoomInfo entry = new RoomInfo();
                    entry.status = (jsonObject.has("STAT") ? jsonObject.getString("STAT") : "");
                    entry.key = (jsonObject.has("UID") ? jsonObject.getString("UID") : "");
                    entry.title = (jsonObject.has("NAME") ? jsonObject.getString("NAME") : "");
                    entry.label = (jsonObject.has("SEX") ? jsonObject.getString("SEX") : "");
                    entry.note = (jsonObject.has("PHOTO") ? jsonObject.getString("PHOTO") : "");
                    AppState.upsertRoom(entry);
                }
            }
            final Intent intent = IntentFactory.create("UID_LOGON_OK", "STAT", "UID_LOGON_OK", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            api.app.saveStringPref("Model.USER.UID", AppState.emptyRecord.key);
            api.app.saveStringPref("Model.USER.NICKNAME", AppState.emptyRecord.cover);
            api.app.saveStringPref("Model.USER.PASSWORD", AppState.emptyRecord.category);
            api.app.saveStringPref("Model.USER.NAME", AppState.emptyRecord.title);
            api.app.saveStringPref("Model.USER.SEX", AppState.emptyRecord.label);
            api.app.saveStringPref("Model.USER.PHOTO", AppState.emptyRecord.note);
            api.app.saveIntPref(AppState.emptyRecord.duration, "Model.USER.LEVEL");
            api.app.saveStringPref("Model.USER.LTYPE", AppState.emptyRecord.level);
            // Code 3 is posted after the OK broadcast and the preference writes, so the task runs
            // once the new login values have been saved.
            api.handler.post(new ActionTask(api, 3));
        }
        else {
            final Intent intent = IntentFactory.create("UID_LOGON_ERR", "STAT", "UID_LOGON_ERR", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            api.handler.post(new ActionTask(api, 4));
        }
    }

    /**
     * Applies a refreshed AID_LOGON reply to slot 0 and to the gift log. CHK is read with
     * getString without a has() check, so a reply without CHK throws JSONException. The else
     * branch likewise needs TYPE, and sends UID_LOGON_ERR only when TYPE is not ENTER.
     */
    public static void handleAidLogonRefresh(final ApiResponseHandler api, final JSONObject jsonObject) throws JSONException {
        final Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            if (IntentFactory.isNullNext(keys, jsonObject)) {
                keys.remove();
            }
        }
        if (jsonObject.getString("CHK").equalsIgnoreCase("AID_LOGON")) {
            // A KAID_CODE key, whatever its value, disconnects the room through
            // IntentFactory.send. It also posts an AlertTask with code 2 carrying KAID_MSG, or the
            // built-in Traditional Chinese notice when KAID_MSG is absent. A and GL are still
            // processed afterwards.
            if (jsonObject.has("KAID_CODE")) {
                String s;
                if (jsonObject.has("CHK") && jsonObject.has("KAID_MSG")) {
                    s = jsonObject.getString("KAID_MSG");
                }
                else {
                    s = "違反規定禁止進入包廂";
                }
                IntentFactory.send(api.app, IntentFactory.create("DISCONNECT_ACTION", IntentFactory.bundleOf("STAT", "DISCONNECT_ACTION", "ERR", "")));
                api.handler.post(new AlertTask(api, s, 2));
            }
            if (jsonObject.has("A")) {
                try {
                    final JSONObject jsonObject2 = jsonObject.getJSONObject("A");
                    // Only slot 0 is updated here, whatever chatIndex is: AR4 goes to lastName, R5
                    // to lastNick, CAM to stateB and MIC to stateC, with "" or 0 when missing. A
                    // JSON error in this block is swallowed and GL is still processed.
                    final ChatStickView tab = api.app.pageManager.getSlot(0);
                    tab.stickHelper.lastName = jsonObject2.has("AR4") ? jsonObject2.getString("AR4") : "";
                    tab.stickHelper.lastNick = jsonObject2.has("R5") ? jsonObject2.getString("R5") : "";
                    tab.stickHelper.stateB = jsonObject2.has("CAM") ? jsonObject2.getInt("CAM") : 0;
                    tab.stickHelper.stateC = jsonObject2.has("MIC") ? jsonObject2.getInt("MIC") : 0;
                }
                catch (JSONException ex) {
                    ex.getMessage();
                }
            }
            if (jsonObject.has("GL") && jsonObject.get("GL") instanceof JSONArray) {
                final JSONArray array = jsonObject.getJSONArray("GL");
                // GL is walked from last to first, so new entries are added to
                // AppState.fileRecords in the reverse of the array order.
                for (int l = array.length() - 1; l >= 0; --l) {
                    JSONObject jsonObject2 = array.getJSONObject(l);
                    final Iterator<String> keys2 = jsonObject2.keys();
                    while (keys2.hasNext()) {
                        if (IntentFactory.isNullNext(keys2, jsonObject2)) {
                            keys2.remove();
                        }
                    }
                    final GiftRecord gift = new GiftRecord();
                    gift.uid = (jsonObject2.has("UID") ? jsonObject2.getString("UID") : "");
                    gift.name = (jsonObject2.has("NAME") ? jsonObject2.getString("NAME") : "");
                    if (jsonObject2.has("TO_UID")) {
                        jsonObject2.getString("TO_UID");
                    }
                    if (jsonObject2.has("TO_NAME")) {
                        jsonObject2.getString("TO_NAME");
                    }
                    gift.actionData = (jsonObject2.has("ACTION_DATA") ? jsonObject2.getString("ACTION_DATA") : "");
                    if (jsonObject2.has("MUCH")) {
                        jsonObject2.getInt("MUCH");
                    }
                    // The conditional mixes an int and a float, so MUCH1 is widened to float and a
                    // missing MUCH1 gives 0.0f. Example: MUCH1 50 stores 50.0f.
                    gift.amount = jsonObject2.has("MUCH1") ? jsonObject2.getInt("MUCH1") : 0.0F;
                    gift.count = (jsonObject2.has("NU") ? jsonObject2.getInt("NU") : 0);
                    gift.date = (jsonObject2.has("SDATE") ? jsonObject2.getString("SDATE") : "");
                    // Skip gifts already in the log (same sender, amount and date)
                    int found = -1;
                    // Example: a record with uid "u7", amount 50.0f and date "D" is already
                    // logged. A GL entry with UID "U7", MUCH1 50 and SDATE "d" matches it, because
                    // both strings compare ignoring case. No record is added and no
                    // FCS_CHAT3_GIFT_UPDATE broadcast is sent for it.
                    for (int n2 = 0; n2 < AppState.fileRecords.size(); ++n2) {
                        final GiftRecord existing = (GiftRecord) AppState.fileRecords.get(n2);
                        if (existing.uid.equalsIgnoreCase(gift.uid) && existing.amount == gift.amount && existing.date.equalsIgnoreCase(gift.date)) {
                            found = n2;
                            break;
                        }
                    }
                    // Only new records are appended with AppState.addRecord, and each is announced
                    // on its own with the GiftRecord itself as DATA.
                    if (found == -1) {
                        AppState.addRecord(gift);
                        final Intent intent3 = new Intent("FCS_CHAT3_GIFT_UPDATE");
                        intent3.putExtra("STAT", "OK");
                        intent3.putExtra("ERR", "");
                        intent3.putExtra("DATA", gift);
                        LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent3);
                    }
                }
            }
        }
        else if (!jsonObject.getString("TYPE").equalsIgnoreCase("ENTER")) {
            final Intent intent5 = IntentFactory.create("UID_LOGON_ERR", "STAT", "UID_LOGON_ERR", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent5);
        }
    }

    /**
     * Handles the reply to an AID room enter. ERR A_TMP disconnects through the application
     * context's LocalBroadcastManager, posts ActionTask 5 and stops. Without CHK nothing happens,
     * and a CHK other than AID_LOGON sends UID_LOGON_ERR. With AID_LOGON the reply supplies kick
     * notices, slot 0 media states, the signed-in user's identity and gift log entries. For TYPE
     * ENTER it also sets the connection target of the chatIndex slot.
     */
    public static void handleAidEnter(final ApiResponseHandler api, final JSONObject jsonObject) throws JSONException {
        final Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            if (IntentFactory.isNullNext(keys, jsonObject)) {
                keys.remove();
            }
        }
        if (jsonObject.has("ERR") && jsonObject.getString("ERR").equalsIgnoreCase("A_TMP")) {
            final Intent intent = IntentFactory.create("DISCONNECT_ACTION", IntentFactory.bundleOf("STAT", "DISCONNECT_ACTION", "ERR", ""));
            LocalBroadcastManager.getInstance(api.app.getApplicationContext()).sendBroadcast(intent);
            api.handler.post(new ActionTask(api, 5));
            return;
        }
        if (!jsonObject.has("CHK")) {
            return;
        }
        final String check = jsonObject.getString("CHK");
        if (check.equalsIgnoreCase("AID_LOGON")) {
            // As in handleAidLogonRefresh, KAID_CODE disconnects and shows KAID_MSG or the
            // built-in notice, and the rest of the reply is still applied. Here the AlertTask uses
            // code 3 and the disconnect goes through LocalBroadcastManager.
            if (jsonObject.has("KAID_CODE")) {
                String s;
                if (jsonObject.has("KAID_MSG")) {
                    s = jsonObject.getString("KAID_MSG");
                }
                else {
                    s = "違反規定禁止進入包廂";
                }
                final Intent intent2 = IntentFactory.create("DISCONNECT_ACTION", IntentFactory.bundleOf("STAT", "DISCONNECT_ACTION", "ERR", ""));
                LocalBroadcastManager.getInstance(api.app.getApplicationContext()).sendBroadcast(intent2);
                api.handler.post(new AlertTask(api, s, 3));
            }
            if (jsonObject.has("A")) {
                try {
                    final JSONObject jsonObject2 = jsonObject.getJSONObject("A");
                    final ChatStickView tab = api.app.pageManager.getSlot(0);
                    String s2;
                    if (jsonObject2.has("AR4")) {
                        s2 = jsonObject2.getString("AR4");
                    }
                    else {
                        s2 = "";
                    }
                    tab.stickHelper.lastName = s2;
                    String s3;
                    if (jsonObject2.has("R5")) {
                        s3 = jsonObject2.getString("R5");
                    }
                    else {
                        s3 = "";
                    }
                    tab.stickHelper.lastNick = s3;
                    int i;
                    if (jsonObject2.has("SAY")) {
                        i = jsonObject2.getInt("SAY");
                    }
                    else {
                        i = 0;
                    }
                    // SAY goes to stateA, CAM to stateB and MIC to stateC, each 0 when missing;
                    // handleAidLogonRefresh updates only stateB and stateC.
                    tab.stickHelper.stateA = i;
                    int j;
                    if (jsonObject2.has("CAM")) {
                        j = jsonObject2.getInt("CAM");
                    }
                    else {
                        j = 0;
                    }
                    tab.stickHelper.stateB = j;
                    int k;
                    if (jsonObject2.has("MIC")) {
                        k = jsonObject2.getInt("MIC");
                    }
                    else {
                        k = 0;
                    }
                    tab.stickHelper.stateC = k;
                }
                catch (JSONException ex) {
                    ex.getMessage();
                }
            }
            // These emptyRecord fields are overwritten with "" when their keys are missing. The
            // key set here is what the loginType check below compares the slot's aid against, so
            // it must be assigned first.
            AppState.emptyRecord.key = (jsonObject.has("U_ID") ? jsonObject.getString("U_ID") : "");
            AppState.emptyRecord.token = (jsonObject.has("U_ID_TYPE") ? jsonObject.getString("U_ID_TYPE") : "");
            AppState.emptyRecord.title = (jsonObject.has("NAME") ? jsonObject.getString("NAME") : "");
            AppState.emptyRecord.note = (jsonObject.has("PHOTO") ? jsonObject.getString("PHOTO") : "");
            AppState.emptyRecord.note = api.app.buildUrl(AppState.emptyRecord.note);
            AppState.emptyRecord.label = (jsonObject.has("SEX") ? jsonObject.getString("SEX") : "");
            // The slot at chatIndex takes the user's title, photo URL and sex into lastAid,
            // lastMid and lastUid, the same three fields handleEnter fills from its A object.
            api.app.pageManager.getSlot(api.chatIndex).stickHelper.lastAid = AppState.emptyRecord.title;
            api.app.pageManager.getSlot(api.chatIndex).stickHelper.lastMid = AppState.emptyRecord.note;
            api.app.pageManager.getSlot(api.chatIndex).stickHelper.lastUid = AppState.emptyRecord.label;
            final ChatClient helper = api.app.pageManager.getSlot(api.chatIndex).stickHelper;
            if (jsonObject.has("TITLE")) {
                jsonObject.getString("TITLE");
            }
            helper.getClass();
            final ChatClient helper2 = api.app.pageManager.getSlot(api.chatIndex).stickHelper;
            if (jsonObject.has("MEMO")) {
                jsonObject.getString("MEMO");
            }
            helper2.getClass();
            if (jsonObject.has("GL") && jsonObject.get("GL") instanceof JSONArray) {
                final JSONArray array = jsonObject.getJSONArray("GL");
                // Unlike handleAidLogonRefresh, gifts here are appended without the duplicate
                // check. Each GL entry, again read last to first, adds a record and sends one
                // FCS_CHAT3_GIFT_UPDATE.
                for (int l = array.length() - 1; l >= 0; --l) {
                    JSONObject jsonObject2 = array.getJSONObject(l);
                    final Iterator<String> keys2 = jsonObject2.keys();
                    while (keys2.hasNext()) {
                        if (IntentFactory.isNullNext(keys2, jsonObject2)) {
                            keys2.remove();
                        }
                    }
                    final GiftRecord gmlog3 = new GiftRecord();
                    gmlog3.uid = (jsonObject2.has("UID") ? jsonObject2.getString("UID") : "");
                    gmlog3.name = (jsonObject2.has("NAME") ? jsonObject2.getString("NAME") : "");
                    if (jsonObject2.has("TO_UID")) {
                        jsonObject2.getString("TO_UID");
                    }
                    if (jsonObject2.has("TO_NAME")) {
                        jsonObject2.getString("TO_NAME");
                    }
                    gmlog3.actionData = (jsonObject2.has("ACTION_DATA") ? jsonObject2.getString("ACTION_DATA") : "");
                    if (jsonObject2.has("MUCH")) {
                        jsonObject2.getInt("MUCH");
                    }
                    gmlog3.amount = jsonObject2.has("MUCH1") ? jsonObject2.getInt("MUCH1") : 0.0F;
                    gmlog3.count = (jsonObject2.has("NU") ? jsonObject2.getInt("NU") : 0);
                    gmlog3.date = (jsonObject2.has("SDATE") ? jsonObject2.getString("SDATE") : "");
                    AppState.addRecord(gmlog3);
                    final Intent intent3 = new Intent("FCS_CHAT3_GIFT_UPDATE");
                    intent3.putExtra("STAT", "OK");
                    intent3.putExtra("ERR", "");
                    intent3.putExtra("DATA", gmlog3);
                    LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent3);
                }
            }
            // The connection target changes only for TYPE ENTER replies that carry FMS_FCS. LTYPE
            // becomes the slot's loginType, and AID and FMS_FCS replace its aid and host.
            if (jsonObject.has("TYPE") && jsonObject.getString("TYPE").equalsIgnoreCase("ENTER") && jsonObject.has("FMS_FCS")) {
                final ChatStickView tab2 = api.app.pageManager.getSlot(api.chatIndex);
                String s4;
                if (jsonObject.has("LTYPE")) {
                    s4 = jsonObject.getString("LTYPE");
                }
                else {
                    s4 = "";
                }
                tab2.stickHelper.loginType = s4;
                String s5;
                if (jsonObject.has("AID")) {
                    s5 = jsonObject.getString("AID");
                }
                else {
                    s5 = "";
                }
                String s6;
                if (jsonObject.has("FMS_FCS")) {
                    s6 = jsonObject.getString("FMS_FCS");
                }
                else {
                    s6 = "";
                }
                if (api.app.pageManager.getSlot(api.chatIndex).stickHelper.aid.equalsIgnoreCase(s5)) {
                    api.app.pageManager.getSlot(api.chatIndex).stickHelper.host.equalsIgnoreCase(s6);
                }
                api.app.pageManager.getSlot(api.chatIndex).stickHelper.aid = s5;
                api.app.pageManager.getSlot(api.chatIndex).stickHelper.host = s6;
                // For loginType "A", the slot connects only when its new aid equals the signed-in
                // key; otherwise AID_LOGON_ERR is sent. Example: U_ID "88", AID "88" and LTYPE "a"
                // schedule a connection, while AID "90" sends the error. Other loginType values
                // change the target without connecting.
                if (api.app.pageManager.getSlot(api.chatIndex).stickHelper.loginType.equalsIgnoreCase("A")) {
                    if (api.app.pageManager.getSlot(api.chatIndex).stickHelper.aid.equalsIgnoreCase(AppState.emptyRecord.key)) {
                        api.app.pageManager.getSlot(api.chatIndex).stickHelper.scheduleConnect();
                    }
                    else {
                        final Intent intent4 = IntentFactory.create("AID_LOGON_ERR", "STAT", "AID_LOGON_ERR", "ERR", "");
                        LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent4);
                    }
                }
            }
        }
        else {
            final Intent intent5 = IntentFactory.create("UID_LOGON_ERR", "STAT", "UID_LOGON_ERR", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent5);
        }
    }

    /**
     * Sends a chat line typed by the user; json describes the message, not a server reply. For
     * each tab whose caption matches AID it either redirects to the login form, stops, or sends a
     * SAY request through that tab's ChatClient.sendMap with the tab's addressing and font fields.
     * JSON errors are caught and end the call.
     */
    public final void handleSay(final JSONObject json) {
        final APP application = this.app;
        final Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            if (IntentFactory.isNullNext(keys, json)) {
                keys.remove();
            }
        }
        if (!json.has("SAY")) {
            return;
        }
        try {
            // SAY must be a non-empty JSON string. The cast throws ClassCastException for other
            // types, and the JSONException handler does not catch that.
            if (((String) json.get("SAY")).equalsIgnoreCase("")) {
                return;
            }
            final String key = json.has("KID") ? json.getString("KID") : "";
            final String s = json.has("ID") ? json.getString("ID") : "";
            final String s2 = json.has("AID") ? json.getString("AID") : "";
            final String s3 = json.has("UID") ? json.getString("UID") : "";
            final String s4 = json.has("UID_TYPE") ? json.getString("UID_TYPE") : "";
            final String s5 = json.has("NAME") ? json.getString("NAME") : "";
            final String s6 = json.has("SEX") ? json.getString("SEX") : "";
            final String s7 = json.has("PHOTO") ? json.getString("PHOTO") : "";
            final String s8 = json.has("TO_UID") ? json.getString("TO_UID") : "";
            final String s9 = json.has("TO_UID_TYPE") ? json.getString("TO_UID_TYPE") : "";
            final String s10 = json.has("TO_NAME") ? json.getString("TO_NAME") : "";
            final String s11 = json.has("TO_SEX") ? json.getString("TO_SEX") : "";
            final String s12 = json.has("TO_PHOTO") ? json.getString("TO_PHOTO") : "";
            final String s13 = json.has("PM") ? json.getString("PM") : "";
            final int intValue = json.has("LEVEL") ? json.getInt("LEVEL") : 0;
            final int intValue2 = json.has("CLEVEL") ? json.getInt("CLEVEL") : 0;
            String s14;
            if (json.has("SAY")) {
                s14 = json.getString("SAY");
            }
            else {
                s14 = "";
            }
            final String s15 = json.has("WOOD_MOOD") ? json.getString("WOOD_MOOD") : "";
            for (int i = 0; i < application.tabCount; ++i) {
                final ChatStickView tab = application.pageManager.getSlot(i);
                if (!tab.caption.equalsIgnoreCase("") && s2.equalsIgnoreCase(tab.caption)) {
                    // With no signed-in key, GO_UID_LOGON_FORM is sent with CHATNU set to the
                    // matching tab's index. The whole method then returns, so later matching tabs
                    // are not tried.
                    if (AppState.emptyRecord.key.equalsIgnoreCase("")) {
                        final Bundle bundle = new Bundle();
                        bundle.putInt("CHATNU", i);
                        bundle.putString("STAT", "GO_UID_LOGON_FORM");
                        bundle.putString("ERR", "");
                        final Intent intent = new Intent("GO_UID_LOGON_FORM");
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(application.getApplicationContext()).sendBroadcast(intent);
                        return;
                    }
                    // canSendMessage returning false also returns from the method instead of
                    // moving on to the next tab.
                    if (!tab.canSendMessage()) {
                        return;
                    }
                    String encode;
                    try {
                        // The text is URL-encoded as UTF-8; for example "a b&c" becomes "a+b%26c".
                        // Every Java runtime must support UTF-8, so the raw-text fallback is not
                        // reached in practice.
                        encode = URLEncoder.encode(s14, "UTF-8");
                    }
                    catch (UnsupportedEncodingException ex) {
                        ex.toString();
                        encode = s14;
                    }
                    // The request map pairs the message fields with values kept on the tab: color
                    // as TONAME, buttonText as TOUID, hint as TOUID_TYPE, stateText as AUTOTO,
                    // defaultValue as DATA, placeholder as DATA_TYPE, zeroColor as FONTCOLOR and
                    // fallbackSize as FONTSIZE. P is set to SAY.
                    final HashMap hashMap = new HashMap<>();
                    hashMap.put("P", "SAY");
                    hashMap.put("ID", s);
                    hashMap.put("KID", key);
                    hashMap.put("SAY", encode);
                    hashMap.put("TONAME", tab.color);
                    hashMap.put("TOUID", tab.buttonText);
                    hashMap.put("TOUID_TYPE", tab.hint);
                    hashMap.put("AUTOTO", tab.stateText);
                    hashMap.put("WOOD_MOOD", s15);
                    hashMap.put("DATA", tab.defaultValue);
                    hashMap.put("DATA_TYPE", tab.placeholder);
                    hashMap.put("FONTCOLOR", tab.zeroColor);
                    hashMap.put("FONTSIZE", tab.fallbackSize);
                    tab.stickHelper.sendMap(hashMap);
                }
            }
        }
        catch (JSONException ex2) {
            ex2.toString();
        }
    }

    /**
     * Parses a list of AID entries and routes it by PUT into one AppState list. Entries are
     * deduplicated by AID, ignoring case, both in the local list and in AppState.channels, where
     * they are replaced in place or appended. A_SHOW fills history. A_SHOW_SEARCH fills favorites
     * and sends only A_SHOW_SEARCH_OK. A_MY_SHOW, A_MY_ADD, A_MY_MOVE and UID_LOGON fill filters,
     * and A_TRADE_SHOW fills pending. Any other PUT, including none, fills history. Every case
     * except the search sends A_SHOW_OK afterwards.
     */
    public final void handleShowList(final JSONObject json) throws JSONException {
        if (!json.has("A") || !(json.get("A") instanceof JSONArray)) {
            return;
        }
        final ArrayList<UserEntry> list = new ArrayList<UserEntry>();
        final JSONArray array = json.getJSONArray("A");
        for (int i = 0; i < array.length(); ++i) {
            if (array.get(i) instanceof JSONObject) {
                final JSONObject jsonObject = array.getJSONObject(i);
                final Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    if (IntentFactory.isNullNext(keys, jsonObject)) {
                        keys.remove();
                    }
                }
                final UserEntry subEntry = new UserEntry();
                subEntry.aid = (jsonObject.has("AID") ? jsonObject.getString("AID") : "");
                subEntry.stat = (jsonObject.has("STAT") ? jsonObject.getInt("STAT") : 0);
                subEntry.title = (jsonObject.has("TITLE") ? jsonObject.getString("TITLE") : "");
                subEntry.memo = (jsonObject.has("MEMO") ? jsonObject.getString("MEMO") : "");
                subEntry.uid = (jsonObject.has("UID") ? jsonObject.getString("UID") : "");
                subEntry.name = (jsonObject.has("NAME") ? jsonObject.getString("NAME") : "");
                subEntry.sex = (jsonObject.has("SEX") ? jsonObject.getString("SEX") : "");
                // UPHOTO and PHOTO both pass through app.buildUrl. Some fields are stored under
                // other names: PAY1 as showType, PAY3 as points, R5 as region and AR4 as age.
                subEntry.upPhoto = (jsonObject.has("UPHOTO") ? jsonObject.getString("UPHOTO") : "");
                subEntry.upPhoto = this.app.buildUrl(subEntry.upPhoto);
                subEntry.photo = (jsonObject.has("PHOTO") ? jsonObject.getString("PHOTO") : "");
                subEntry.photo = this.app.buildUrl(subEntry.photo);
                subEntry.up5 = (jsonObject.has("UP5") ? jsonObject.getString("UP5") : "");
                subEntry.online = (jsonObject.has("ONLINE") ? jsonObject.getInt("ONLINE") : 0);
                subEntry.nu = (jsonObject.has("NU") ? jsonObject.getInt("NU") : 0);
                int int1;
                if (jsonObject.has("NU1")) {
                    int1 = jsonObject.getInt("NU1");
                }
                else {
                    int1 = 0;
                }
                int int2;
                if (jsonObject.has("NU2")) {
                    int2 = jsonObject.getInt("NU2");
                }
                else {
                    int2 = 0;
                }
                int int3;
                if (jsonObject.has("NU3")) {
                    int3 = jsonObject.getInt("NU3");
                }
                else {
                    int3 = 0;
                }
                subEntry.cam = (jsonObject.has("CAM") ? jsonObject.getInt("CAM") : 0);
                subEntry.mic = (jsonObject.has("MIC") ? jsonObject.getInt("MIC") : 0);
                subEntry.say = (jsonObject.has("SAY") ? jsonObject.getInt("SAY") : 0);
                subEntry.showType = (jsonObject.has("PAY1") ? jsonObject.getInt("PAY1") : 0);
                subEntry.pay2 = (jsonObject.has("PAY2") ? jsonObject.getInt("PAY2") : 0);
                subEntry.points = (jsonObject.has("PAY3") ? jsonObject.getInt("PAY3") : 0);
                subEntry.region = (jsonObject.has("R5") ? jsonObject.getString("R5") : "");
                subEntry.age = (jsonObject.has("AR4") ? jsonObject.getString("AR4") : "");
                int int4;
                if (jsonObject.has("IS_GOOD")) {
                    int4 = jsonObject.getInt("IS_GOOD");
                }
                else {
                    int4 = 0;
                }
                int int5;
                if (jsonObject.has("IS_TRADE")) {
                    int5 = jsonObject.getInt("IS_TRADE");
                }
                else {
                    int5 = 0;
                }
                int int6;
                if (jsonObject.has("SORT")) {
                    int6 = jsonObject.getInt("SORT");
                }
                else {
                    int6 = 0;
                }
                subEntry.n = (jsonObject.has("N") ? jsonObject.getInt("N") : 0);
                int int7;
                if (jsonObject.has("R16")) {
                    int7 = jsonObject.getInt("R16");
                }
                else {
                    int7 = 0;
                }
                int int8;
                if (jsonObject.has("R17")) {
                    int8 = jsonObject.getInt("R17");
                }
                else {
                    int8 = 0;
                }
                // A later entry with the same AID replaces the earlier one at the earlier
                // position. Example: entries with AID "7", "8", "7" give a two-item list whose
                // first item is the third entry.
                int n = -1;
                for (int n2 = 0; n2 < list.size(); ++n2) {
                    if (list.get(n2).aid.equalsIgnoreCase(subEntry.aid)) {
                        n = n2;
                        break;
                    }
                }
                if (n == -1) {
                    list.add(subEntry);
                }
                else {
                    list.set(n, subEntry);
                }
                int n3 = -1;
                // The same UserEntry object is placed in AppState.channels, so channels and the
                // routed list share instances. handleUidLogon later broadcasts these channel
                // entries.
                for (int n4 = 0; n4 < AppState.channels.size(); ++n4) {
                    if (((UserEntry) AppState.channels.get(n4)).aid.equalsIgnoreCase(subEntry.aid)) {
                        n3 = n4;
                        break;
                    }
                }
                if (n3 == -1) {
                    AppState.channels.add(subEntry);
                }
                else {
                    AppState.channels.set(n3, subEntry);
                }
            }
        }
        final String s = json.has("PUT") ? json.getString("PUT") : "";
        if (s.equalsIgnoreCase("A_SHOW")) {
            // Each routed list is cleared and refilled, so entries from a previous reply with the
            // same PUT do not survive.
            AppState.history.clear();
            AppState.history.addAll(list);
        }
        else if (s.equalsIgnoreCase("A_SHOW_SEARCH")) {
            AppState.favorites.clear();
            AppState.favorites.addAll(list);
            final Intent intent = new Intent("A_SHOW_SEARCH_OK");
            intent.putExtra("STAT", "OK");
            intent.putExtra("ERR", "");
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
            return;
        }
        else if (!s.equalsIgnoreCase("A_MY_SHOW") && !s.equalsIgnoreCase("A_MY_ADD") && !s.equalsIgnoreCase("A_MY_MOVE") && !s.equalsIgnoreCase("UID_LOGON")) {
            if (s.equalsIgnoreCase("A_TRADE_SHOW")) {
                AppState.pending.clear();
                AppState.pending.addAll(list);
            }
            else {
                AppState.history.clear();
                AppState.history.addAll(list);
            }
        }
        else {
            AppState.filters.clear();
            AppState.filters.addAll(list);
        }
        final Intent intent2 = IntentFactory.create("A_SHOW_OK", "STAT", "OK", "ERR", "");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent2);
    }

    /**
     * Merges the V array into AppState.gifts, keyed by the version number V. A matching entry is
     * updated in place, keeping its position and object, and a new version is appended.
     * UID_VER_OK2 is always sent, even when V is missing or not an array. A V element that is not
     * an object makes getJSONObject throw before the broadcast.
     */
    public final void handleVersionList(final JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("V") && jsonObject.get("V") instanceof JSONArray) {
            final JSONArray jSONArray = jsonObject.getJSONArray("V");
            int i = -1;
            int j = -1;
            for (int k = 0; k < jSONArray.length(); k++) {
                final JSONObject jSONObject = jSONArray.getJSONObject(k);
                final Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    if (IntentFactory.isNullNext(keys, jSONObject)) {
                        keys.remove();
                    }
                }
                final VersionEntry entry = new VersionEntry();
                entry.version = (jSONObject.has("V") ? jSONObject.getInt("V") : 0);
                entry.status = (jSONObject.has("S") ? jSONObject.getInt("S") : 0);
                entry.title = (jSONObject.has("T") ? jSONObject.getString("T") : "");
                entry.memo = (jSONObject.has("M") ? jSONObject.getString("M") : "");
                entry.url = (jSONObject.has("U") ? jSONObject.getString("U") : "");
                if (i == -1) {
                    i = entry.version;
                }
                else if (entry.version < i) {
                    i = entry.version;
                }
                if (j == -1) {
                    j = entry.version;
                }
                else if (entry.version > j) {
                    j = entry.version;
                }
                int l = -1;
                for (int i2 = 0; i2 < AppState.gifts.size(); i2++) {
                    int j2 = ((VersionEntry) AppState.gifts.get(i2)).version;
                    if (((VersionEntry) AppState.gifts.get(i2)).version == entry.version) {
                        l = i2;
                        break;
                    }
                }
                // The in-place update rereads each field from jSONObject, so status, title, memo
                // and url of an existing version follow the newest reply, and missing keys reset
                // them to 0 or "".
                if (l == -1) {
                    AppState.gifts.add(entry);
                }
                else {
                    ((VersionEntry) AppState.gifts.get(l)).version = (jSONObject.has("V") ? jSONObject.getInt("V") : 0);
                    ((VersionEntry) AppState.gifts.get(l)).status = (jSONObject.has("S") ? jSONObject.getInt("S") : 0);
                    ((VersionEntry) AppState.gifts.get(l)).title = (jSONObject.has("T") ? jSONObject.getString("T") : "");
                    ((VersionEntry) AppState.gifts.get(l)).memo = (jSONObject.has("M") ? jSONObject.getString("M") : "");
                    ((VersionEntry) AppState.gifts.get(l)).url = (jSONObject.has("U") ? jSONObject.getString("U") : "");
                }
            }
        }
        final Intent intent = IntentFactory.create("UID_VER_OK2", "STAT", "", "ERR", "");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Forwards one user's UID, LEVEL and CLEVEL as U_DATA_OK, with the levels as int extras.
     * Without an O object nothing is sent, and an O value that is not an object throws. -99 marks
     * a missing level so that receivers can tell it from a real 0.
     */
    public final void handleUserData(final JSONObject json) throws JSONException {
        if (!json.has("O")) {
            return;
        }
        final JSONObject jsonObject = json.getJSONObject("O");
        final String s = jsonObject.has("UID") ? jsonObject.getString("UID") : "";
        int int1;
        if (jsonObject.has("LEVEL")) {
            int1 = jsonObject.getInt("LEVEL");
        }
        else {
            int1 = -99;
        }
        int int2;
        if (jsonObject.has("CLEVEL")) {
            int2 = jsonObject.getInt("CLEVEL");
        }
        else {
            int2 = -99;
        }
        final Intent intent = IntentFactory.create("U_DATA_OK", "STAT", "U_DATA_OK", "ERR", "");
        intent.putExtra("UID", s);
        intent.putExtra("LEVEL", int1);
        intent.putExtra("CLEVEL", int2);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * ERR PASSWORD, PASSWORD_R, PASSWORD1, PASSWORD2 or SYS becomes the STAT of UID_MPASSWORD_ERR,
     * and these are checked before RESULT. Otherwise RESULT "1" sends UID_MPASSWORD_OK, and
     * anything else, including a missing key, sends STAT ERR. This handler only broadcasts and
     * changes no stored state.
     */
    public static void handleMPasswordResult(final ApiResponseHandler api, final JSONObject json) throws JSONException {
        if (json.has("ERR") && json.has("RESULT")) {
            if (json.getString("ERR").equalsIgnoreCase("PASSWORD")) {
                final Intent intent = IntentFactory.create("UID_MPASSWORD_ERR", "STAT", "PASSWORD", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
            }
            else if (json.getString("ERR").equalsIgnoreCase("PASSWORD_R")) {
                final Intent intent2 = IntentFactory.create("UID_MPASSWORD_ERR", "STAT", "PASSWORD_R", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent2);
            }
            else if (json.getString("ERR").equalsIgnoreCase("PASSWORD1")) {
                final Intent intent3 = IntentFactory.create("UID_MPASSWORD_ERR", "STAT", "PASSWORD1", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent3);
            }
            else if (json.getString("ERR").equalsIgnoreCase("PASSWORD2")) {
                final Intent intent4 = IntentFactory.create("UID_MPASSWORD_ERR", "STAT", "PASSWORD2", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent4);
            }
            else if (json.getString("ERR").equalsIgnoreCase("SYS")) {
                final Intent intent5 = IntentFactory.create("UID_MPASSWORD_ERR", "STAT", "SYS", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent5);
            }
            else if (json.getString("RESULT").equalsIgnoreCase("1")) {
                final Intent intent6 = IntentFactory.create("UID_MPASSWORD_OK", "STAT", "OK", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent6);
            }
            else {
                final Intent intent7 = IntentFactory.create("UID_MPASSWORD_ERR", "STAT", "ERR", "ERR", "");
                LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent7);
            }
        }
        else {
            final Intent intent8 = IntentFactory.create("UID_MPASSWORD_ERR", "STAT", "ERR", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent8);
        }
    }

    /**
     * Sends A_MY_UPDATE for a non-empty string KID with the same checks as broadcastMyUpdate,
     * including the ClassCastException for a non-string KID.
     */
    public final void broadcastKidUpdate(JSONObject entryParams) throws JSONException {
        if (!entryParams.has("KID") || ((String) entryParams.get("KID")).equalsIgnoreCase("")) {
            return;
        }
        Intent intent = new Intent("A_MY_UPDATE");
        intent.putExtra("KID", entryParams.has("KID") ? entryParams.getString("KID") : "");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Starts a request on a new thread and returns null. When AppState.ready is false it sends
     * nothing and returns a Bundle with STAT NETWORK and an empty ERR. The TaskRunner gets the
     * URL, the parameter map and code 19 or 20. sendRequest never sees the server's answer, so its
     * return value only reports the not-ready case.
     */
    public final Bundle sendRequest(HashMap params) {
        Bundle errorBundle = null;
        switch (requestType) {
        case 0:
            Bundle errorBundle2 = new Bundle();
            requesting.booleanValue();
            if (!AppState.ready) {
                errorBundle2.putString("STAT", "NETWORK");
                errorBundle2.putString("ERR", "");
                errorBundle = errorBundle2;
            } else {
                requesting = true;
                AppConfig config = AppState.config;
                // The URL joins the first configured host, /API/, channelTag and the endpoint.
                // Example: host "H" and channelTag "SU" give "H/API/SU/index.phtml". config.hosts
                // must hold at least one entry.
                String apiUrl = ((String) config.hosts.get(0)) + "/API/" + config.channelTag
                        + "/index.phtml";
                new Thread(new TaskRunner(this, apiUrl, params, 19)).start();
            }
            return errorBundle;
        default:
            Bundle upperBundle = new Bundle();
            requesting.booleanValue();
            if (!AppState.ready) {
                upperBundle.putString("STAT", "NETWORK");
                upperBundle.putString("ERR", "");
                errorBundle = upperBundle;
            } else {
                requesting = true;
                AppConfig config = AppState.config;
                // Same layout with the s_trans.phtml endpoint, for example
                // "H/API/SU/s_trans.phtml".
                String apiUrl = ((String) config.hosts.get(0)) + "/API/" + config.channelTag
                        + "/s_trans.phtml";
                new Thread(new TaskRunner(this, apiUrl, params, 20)).start();
            }
            return errorBundle;
        }
    }

    /**
     * Claims the hourly bonus (BonusDialogView's confirm button). The reply, PUT UID_BONUS, goes
     * to handleBonusResult; a request that cannot be sent is reported as UID_BONUS_ERR at once,
     * so the dialog re-enables its button.
     */
    public final void clickBonus() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("PUT", "UID_BONUS");
        // UID and PASSWORD come from emptyRecord's key and category, so they are empty until a
        // login or registration handler has filled them.
        params.put("UID", AppState.emptyRecord.key);
        params.put("PASSWORD", AppState.emptyRecord.category);
        params.put("FID", AppState.config.fid);
        params.put("WEBID", AppState.config.userType);
        params.put("OS", "ANDROID");
        params.put("DID", app.deviceId);
        // SYS_LANG carries retryCount, the same setting that picks Simplified or Traditional text
        // in the popup handlers. VER carries versionCode. Both are sent as decimal strings.
        params.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
        params.put("VER", String.valueOf(AppState.config.versionCode));
        // A non-null result means no thread was started, and its STAT NETWORK and ERR extras are
        // copied into UID_BONUS_ERR.
        final Bundle result = sendRequest(params);
        if (result != null) {
            final Intent intent = new Intent("UID_BONUS_ERR");
            intent.putExtras(result);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }

    /**
     * RESULT "1" (its AC the new balance) is broadcast as UID_BONUS_OK; anything else as
     * UID_BONUS_ERR with the server's ERR code (SYS when there is none) as STAT.
     */
    public static void handleBonusResult(final ApiResponseHandler api, final JSONObject result) throws JSONException {
        final Intent intent;
        // RESULT is compared ignoring case, so only the value "1" counts as success, and a missing
        // RESULT falls to the error branch.
        if (result.has("RESULT") && result.getString("RESULT").equalsIgnoreCase("1")) {
            // AC is the balance with the bonus added, shown by the dialog's result layout.
            if (result.has("AC")) {
                AppState.emptyRecord.latitude = result.getDouble("AC");
            }
            intent = IntentFactory.create("UID_BONUS_OK", "STAT", "OK", "ERR", "");
        } else {
            // Example: {RESULT:"0", ERR:"TIME"} sends UID_BONUS_ERR with STAT TIME, and
            // {RESULT:"0"} sends STAT SYS.
            intent = IntentFactory.create("UID_BONUS_ERR", "STAT", result.has("ERR") ? result.getString("ERR") : "SYS", "ERR", "");
        }
        // One broadcast goes out per reply. Unlike the vote and gift handlers, this one posts no
        // popup.
        LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
    }
}
