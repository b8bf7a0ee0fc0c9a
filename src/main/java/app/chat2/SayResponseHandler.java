/*
 * Turns the chat server's replies to SAY and PLAY requests into local broadcasts for the app's own
 * receivers. handleSay reads the reply's STAT code. On success it copies the reply fields into a
 * ChatMessage, and on a failure code it sends an error intent with a readable reason. handlePlay
 * reads a numbered stream slot into a StreamSlot and broadcasts it only when the reply differs
 * from a newly built slot. Both methods use the shared context for LocalBroadcastManager, and both
 * read aid from the chat client, so a constructor must have set callback first.
 */
package app.chat2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.model.ChatMessage;
import app.model.StreamSlot;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.J1.APP;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Parses SAY and PLAY replies of the chat server and broadcasts the result
 * locally (FCS_CHAT3_SAY_OK / FCS_CHAT3_SAY_ERR / FCS_CHAT3_U_PLAY /
 * FCS_CHAT3_U_PLAY_ERR).
 */
public final class SayResponseHandler {

    /**
     * Application context set by both constructors; every broadcast goes through
     * LocalBroadcastManager for this context, so intents reach only receivers registered inside
     * this app's process.
     */
    public final Context context;

    // Chat client whose aid is copied into each stream slot.
    public ChatClient callback = null;

    // Chat slot number, stamped onto broadcast intents as CHATNU.
    public int chatNumber = -1;

    /**
     * Stores the app as context and the client as callback; callback must be non-null before
     * either handler runs, because both dereference callback.aid.
     */
    public SayResponseHandler(APP app, ChatClient chatClient, int aChatNumber) {
        this.context = app;
        this.callback = chatClient;
        // The chat number argument is not stored; chatNumber stays -1.
    }

    /**
     * Handles a SAY reply. Validates {@code data} contains STAT, then either
     * builds the message and broadcasts FCS_CHAT3_SAY_OK on STAT == "OK" (or "1")
     * when an ID is present, or broadcasts FCS_CHAT3_SAY_ERR for each known
     * failure code, or shows a notice for -404/-405, or falls back to an empty
     * FCS_CHAT3_SAY_ERR on an unknown STAT. On JSONException broadcasts
     * FCS_CHAT3_SAY_ERR with STAT=SYS.
     */
    public final void handleSay(JSONObject data) {
        Context context = this.context;
        data.toString();

        // A reply without STAT is dropped silently: no success, error or exception broadcast is
        // sent.
        if (data.has("STAT")) {
            try {
                // The match ignores case, so "ok" or "Ok" also counts as success; STAT is read
                // again in each branch below rather than cached.
                if (data.getString("STAT").equalsIgnoreCase("OK") || data.getString("STAT").equalsIgnoreCase("1")) {
                    String KID = data.has("KID") ? data.getString("KID") : "";
                    String ID = data.has("ID") ? data.getString("ID") : "";;
                    // A success reply with a missing or empty ID ends here with no broadcast at
                    // all, not even an error intent.
                    if(ID.equalsIgnoreCase("")){
                        return;
                    }
                    String MID = data.has("MID") ? data.getString("MID") : "";;
                    String ROOM = data.has("ROOM") ? data.getString("ROOM") : "";;
                    String LTIME = data.has("LTIME") ? data.getString("LTIME") : "";;
                    String UID = data.has("UID") ? data.getString("UID") : "";;
                    String UID_TYPE = data.has("UID_TYPE") ? data.getString("UID_TYPE") : "";;
                    String NAME = data.has("NAME") ? data.getString("NAME") : "";
                    String SEX = data.has("SEX") ? data.getString("SEX") : "";
                    String PHOTO = data.has("PHOTO") ? data.getString("PHOTO") : "";
                    // LEVEL is the only numeric field; a missing LEVEL gives 0, while a value that
                    // cannot be read as an int throws JSONException and ends in the STAT=SYS error
                    // broadcast below.
                    int LEVEL = data.has("LEVEL") ? data.getInt("LEVEL") : 0;
                    String TO_UID = data.has("TO_UID") ? data.getString("TO_UID") : "";;
                    String TO_UID_TYPE = data.has("TO_UID_TYPE") ? data.getString("TO_UID_TYPE") : "";;
                    String TO_NAME = data.has("TO_NAME") ? data.getString("TO_NAME") : "";
                    String TO_SEX = data.has("TO_SEX") ? data.getString("TO_SEX") : "";
                    String TO_PHOTO = data.has("TO_PHOTO") ? data.getString("TO_PHOTO") : "";
                    String PM = data.has("PM") ? data.getString("PM") : "";
                    String SAY = data.has("SAY") ? data.getString("SAY") : "";
                    String WORD_MOOD = data.has("WORD_MOOD") ? data.getString("WORD_MOOD") : "";
                    String DATA = data.has("DATA") ? data.getString("DATA") : "";;
                    String DATA_TYPE = data.has("DATA_TYPE") ? data.getString("DATA_TYPE") : "";
                    String COLOR = data.has("COLOR") ? data.getString("COLOR") : "";
                    String SIZE = data.has("SIZE") ? data.getString("SIZE") : "";

                    // Every message built here gets state 1, whatever the reply contains.
                    ChatMessage stat = new ChatMessage();
                    stat.state = 1;
                    stat.kid = KID;
                    stat.id = ID;
                    // The aid comes from the chat client, not from the reply, so messages are
                    // tagged with the client's current value at the time the reply is handled.
                    stat.aid = this.callback.aid;
                    stat.mid = MID;
                    stat.lTime = LTIME;
                    stat.uid = UID;
                    stat.name = NAME;
                    stat.sex = SEX;
                    stat.photo = PHOTO;
                    stat.level = LEVEL;
                    stat.toUid = TO_UID;
                    stat.toName = TO_NAME;
                    stat.toSex = TO_SEX;
                    stat.toPhoto = TO_PHOTO;
                    stat.pm = PM;
                    stat.say = SAY;
                    stat.woodMood = WORD_MOOD;
                    stat.data = DATA;
                    stat.dataType = DATA_TYPE;
                    stat.color = COLOR;
                    stat.size = SIZE;
                    // Carries the handler's chatNumber field, which stays -1 unless something
                    // outside the constructors assigns it.
                    stat.chatNumber = chatNumber;

                    // The success intent carries STAT "OK", an empty ERR and the message under
                    // DATA, but no CHATNU extra; receivers get the chat number from the message's
                    // chatNumber field instead.
                    Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_OK");
                    broadcastIntent.putExtra("STAT", "OK");
                    broadcastIntent.putExtra("ERR", "");
                    // 再用 Bundle 來傳輸傳送物件
                    Bundle bundle = new Bundle();
                    // ChatMessage is passed as a Serializable, so receivers read it back with
                    // getSerializableExtra("DATA") and cast it.
                    bundle.putSerializable("DATA", stat);
                    broadcastIntent.putExtras(bundle);
                    // 传递广播
                    LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                } else {
                    // The first matching code wins. Each known code sends FCS_CHAT3_SAY_ERR with
                    // CHATNU, a STAT code and a Chinese reason text for display in ERR.
                    if (data.getString("STAT").equalsIgnoreCase("ERR_CONNECT_ID")) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR_CONNECT_ID");
                        broadcastIntent.putExtra("ERR", "訊息傳送失敗~連線失敗");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("ERR_AID")) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR_AID");
                        broadcastIntent.putExtra("ERR", "登入失敗!包廂編號錯誤");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("ERR_NAME")) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR_NAME");
                        broadcastIntent.putExtra("ERR", "訊息傳送失敗~網名錯誤");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("ERR_KNAME")) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR_KNAME");
                        broadcastIntent.putExtra("ERR", "訊息傳送失敗~您使用的網名被禁止傳送訊息");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("ERR_KUID")) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR_KUID");
                        broadcastIntent.putExtra("ERR", "訊息傳送失敗~您使用的會員帳號被禁止傳送訊息");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("ERR_KIP")) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        // The forwarded STAT on this branch is "ERR_AIP" while the incoming code
                        // is ERR_KIP, so receivers testing the forwarded code must match
                        // "ERR_AIP".
                        broadcastIntent.putExtra("STAT", "ERR_AIP");
                        broadcastIntent.putExtra("ERR", "訊息傳送失敗~您使用的IP被禁止傳送訊息");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("ERR_LEVEL")) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR_LEVEL");
                        broadcastIntent.putExtra("ERR", "訊息傳送失敗~會員才能傳送訊息");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("ERR_TONAME")) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR_TONAME");
                        // The reason names the offline user when the reply has NAME; for NAME
                        // "Amy" ERR becomes "訊息傳送失敗~[Amy]離線", otherwise the name and its brackets
                        // are left out.
                        if (data.has("NAME")) {
                            broadcastIntent.putExtra("ERR", "訊息傳送失敗~[" + data.getString("NAME") + "]離線");
                        } else {
                            broadcastIntent.putExtra("ERR", "訊息傳送失敗~離線");
                        }

                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("ERR_RE")) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR_RE");
                        broadcastIntent.putExtra("ERR", "訊息傳送失敗~訊息重覆");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("ERR_S1")) {
                        // The ERR_S codes are rate limits whose texts state the window: 1 message
                        // per 1 s, 3 per 3 s, 5 per 10 s, 10 per 30 s and 15 per 60 s.
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR_S1");
                        broadcastIntent.putExtra("ERR", "訊息傳送失敗~每1秒不可超過1則訊息");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("ERR_S3")) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR_S3");
                        broadcastIntent.putExtra("ERR", "訊息傳送失敗~每3秒不可超過3則訊息");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("ERR_S10")) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR_S10");
                        broadcastIntent.putExtra("ERR", "訊息傳送失敗~每10秒不可超過5則訊息");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("ERR_S30")) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR_S30");
                        broadcastIntent.putExtra("ERR", "訊息傳送失敗~每30秒不可超過10則訊息");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("ERR_S60")) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR_S60");
                        broadcastIntent.putExtra("ERR", "訊息傳送失敗~每60秒不可超過15則訊息");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("ERR_SYS")) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR_SYS");
                        broadcastIntent.putExtra("ERR", "訊息傳送失敗~系統異常");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (data.getString("STAT").equalsIgnoreCase("-404")) {
                        // The -404 and -405 codes send no intent; they only pass a notice text to
                        // APP.instance.runOnMainThread, so SAY_ERR receivers never see these
                        // codes.
                        APP.instance.runOnMainThread(0, "您必需 啟動一對一 才可以發言");
                    } else if (data.getString("STAT").equalsIgnoreCase("-405")) {
                        APP.instance.runOnMainThread(0, "您必需 啟動一對多 才可以發言");
                    } else {
                        // Any other failure code, for example "ERR_X", is forwarded only as the
                        // generic STAT "ERR" with an empty ERR text; the original code is not
                        // passed on.
                        Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                        broadcastIntent.putExtra("CHATNU", chatNumber);
                        broadcastIntent.putExtra("STAT", "ERR");
                        broadcastIntent.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    }
                }
            } catch (JSONException e) {
                e.toString();
                // Reached when any typed read in the try block fails, for example a non-numeric
                // LEVEL. The exception object itself goes into ERR as a Serializable extra, not as
                // a string.
                Intent broadcastIntent = new Intent("FCS_CHAT3_SAY_ERR");
                broadcastIntent.putExtra("CHATNU", chatNumber);
                broadcastIntent.putExtra("STAT", "SYS");
                broadcastIntent.putExtra("ERR", e);
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
            }
        }
    }

    /**
     * Handles a PLAY reply. Validates {@code data} contains STAT, then if
     * `STAT` is an int in 1..9, parses the slot fields, compares them against a
     * fresh slot's defaults, and broadcasts FCS_CHAT3_U_PLAY with a Bundle
     * containing the slot object when any field differs; on JSONException
     * broadcasts FCS_CHAT3_U_PLAY_ERR with STAT=SYS.
     */
    public final void handlePlay(JSONObject data) {
        Context context = this.context;
        data.toString();

        if (data.has("STAT")) {
            try {
                // These defaults are overwritten straight away below; they only give the locals a
                // value before the reads.
                int stat = 0;
                String UID = "";
                String NAME = "";
                String ANAME = "";
                String TYPE = "";
                String CAM = "";
                String MIC = "";
                String MX = "";
                String IP = "";

                // A STAT that cannot be read as an int, such as "abc", throws JSONException and
                // leads to the FCS_CHAT3_U_PLAY_ERR broadcast; Android's org.json also accepts a
                // numeric string such as "3".
                stat = data.has("STAT") ? data.getInt("STAT") : 0;

                UID = data.has("UID") ? data.getString("UID") : "";
                NAME = data.has("NAME") ? data.getString("NAME") : "";
                ANAME = data.has("ANAME") ? data.getString("ANAME") : "";
                TYPE = data.has("TYPE") ? data.getString("TYPE") : "";
                // The camera, mic, MX and IP values come from keys with a leading underscore
                // (_CAM, _MIC, _MX, _IP), unlike the other fields.
                CAM = data.has("_CAM") ? data.getString("_CAM") : "";
                MIC = data.has("_MIC") ? data.getString("_MIC") : "";
                MX = data.has("_MX") ? data.getString("_MX") : "";
                IP = data.has("_IP") ? data.getString("_IP") : "";

                // Only slot numbers 1 to 9 are handled; a STAT of 0, 10 or a negative number is
                // ignored, with no broadcast and no error.
                if (stat >= 1 && stat <= 9) {
                    StreamSlot slot = new StreamSlot();
                    // As in handleSay, the aid comes from the chat client rather than from the
                    // reply.
                    slot.aid = callback.aid;
                    slot.state = stat;

                    // Counts how many of the eight parsed fields differ from the new slot's
                    // initial values; for example, if only UID differs, the count is 1 and the
                    // slot is still broadcast.
                    int DiffCOUNT = 0;

                    // Comparisons ignore case, so a reply value that differs from the initial
                    // value only in letter case is not counted and leaves the initial value in
                    // place.
                    if(!slot.userId.equalsIgnoreCase(UID)) {
                        DiffCOUNT++;
                        slot.userId = UID;
                    }
                    if(!slot.label.equalsIgnoreCase(NAME)) {
                        DiffCOUNT++;
                        slot.label = NAME;
                    }
                    if(!slot.streamName.equalsIgnoreCase(ANAME)) {
                        DiffCOUNT++;
                        slot.streamName = ANAME;
                    }
                    if(!slot.mode.equalsIgnoreCase(TYPE)) {
                        DiffCOUNT++;
                        slot.mode = TYPE;
                    }
                    if(!slot.videoFlag.equalsIgnoreCase(CAM)) {
                        DiffCOUNT++;
                        slot.videoFlag = CAM;
                    }
                    if(!slot.audioFlag.equalsIgnoreCase(MIC)) {
                        DiffCOUNT++;
                        slot.audioFlag = MIC;
                    }
                    if(!slot.codec.equalsIgnoreCase(MX)) {
                        DiffCOUNT++;
                        slot.codec = MX;
                    }
                    if(!slot.host.equalsIgnoreCase(IP)) {
                        DiffCOUNT++;
                        slot.host = IP;
                    }

                    // chatNo is set after the comparisons, so it never counts toward DiffCOUNT; it
                    // carries the handler's chatNumber, -1 unless assigned elsewhere.
                    slot.chatNo = chatNumber;

                    // A reply whose eight fields all match a new slot's initial values sends
                    // nothing. The success intent has STAT "OK", an empty ERR and the slot under
                    // DATA, but no CHATNU extra.
                    if (DiffCOUNT > 0) {
                        Intent broadcastIntent = new Intent("FCS_CHAT3_U_PLAY");
                        broadcastIntent.putExtra("STAT", "OK");
                        broadcastIntent.putExtra("ERR", "");
                        // 再用 Bundle 來傳輸傳送物件
                        Bundle bundle = new Bundle();
                        // StreamSlot is passed as a Serializable under DATA, so receivers read it
                        // back with getSerializableExtra and cast it.
                        bundle.putSerializable("DATA", slot);
                        broadcastIntent.putExtras(bundle);
                        // 传递广播
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    }
                }
            } catch (JSONException e) {
                e.toString();
                // Unlike the success path, the error intent includes CHATNU; the exception object
                // goes into ERR, as in handleSay.
                Intent broadcastIntent = new Intent("FCS_CHAT3_U_PLAY_ERR");
                broadcastIntent.putExtra("CHATNU", chatNumber);
                broadcastIntent.putExtra("STAT", "SYS");
                broadcastIntent.putExtra("ERR", e);
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
            }
        }
    }

    /**
     * Does the same as the three-argument constructor without the chat number, so chatNumber also
     * stays at its initial -1 here.
     */
    public SayResponseHandler(APP app, ChatClient aChatClient) {
        context = app;
        callback = aChatClient;
    }
}
