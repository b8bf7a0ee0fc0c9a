/*
 * Fetches initial account data from the server and merges the reply into shared AppState lists,
 * telling the UI about each change through local broadcasts. requestInit uses the requesting flag
 * to refuse overlapping calls and reports a missing network with a NETWORK_STATUS_ACTION
 * broadcast. Otherwise it builds the u_init request and starts a TaskRunner on a new thread.
 * handleResponse takes a parsed JSON reply and, when RESULT is "1", walks the A, GIFT, STICK, BUY
 * and V arrays in that order, inserting or updating AppState entries and broadcasting insert or
 * update intents. It ends with UID_VER_OK on success, or UID_VER_ERR when RESULT is missing or
 * "3".
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.sdk.IntentFactory;
import app.broadcast.TaskRunner;
import app.model.AppState;
import app.model.GiftItem;
import app.model.SingleText;
import app.model.StickerItem;
import app.model.UserEntry;
import app.model.VersionEntry;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.J1.APP;

/**
 * Holds no data of its own beyond the context, the APP reference captured at construction and the
 * busy flag; everything parsed from a reply is written into static AppState members, so every
 * instance reads and writes the same lists.
 */
public final class SyncManager {

    /**
     * Used only to obtain the LocalBroadcastManager for the broadcasts this class sends, so those
     * broadcasts stay inside the app process.
     */
    public final Context context;
    /**
     * Read for the device id, user id and nickname sent with the request, and written with the
     * ZTOKEN value from a reply; it points at whatever APP.instance held when the constructor ran.
     */
    public APP app = null;

    /**
     * Busy flag checked by requestInit: once it is true, every later call returns null without
     * sending anything for as long as it stays true. It is a boxed Boolean, so it must not be set
     * to null, or the unboxing check in requestInit would throw.
     */
    public Boolean requesting = false;

    /**
     * APP.instance must already be set when this runs, because requestInit reads deviceId, userId
     * and nickname through the captured reference.
     */
    public SyncManager(Context context) {
        this.app = APP.instance;
        this.context = context;
    }

    /**
     * Returns a Bundle only in the offline case, with STAT set to NETWORK and an empty ERR. It
     * returns null both when a request is already in flight and when a new one has been started,
     * so callers cannot tell those two cases apart from the return value.
     */
    public final Bundle requestInit() {
        Bundle reply = new Bundle();
        // Checked before the network test, so a busy manager returns null even when AppState.ready
        // is false and sends no NETWORK_STATUS_ACTION broadcast.
        if (requesting) return null;

        // When AppState.ready is false, no request is made and requesting stays unchanged, so a
        // later call can try again.
        if (!AppState.ready) {
            reply.putString("STAT", "NETWORK");
            reply.putString("ERR", "");
            // The broadcast carries no extras; listeners get only the action name, while the STAT
            // and ERR details reach the direct caller through the returned Bundle.
            Intent local = new Intent("NETWORK_STATUS_ACTION");
            LocalBroadcastManager.getInstance(context).sendBroadcast(local);
            return reply;
        }

        // Set before the thread starts, so a second call arriving while this request is pending is
        // turned away by the check above.
        requesting = true;

        // Starts from the M and R entries built by IntentFactory.mapOf and adds device,
        // configuration and user fields; numeric config values are turned into text with
        // String.valueOf, so a versionCode of 12 is sent as "12".
        var parameters = IntentFactory.mapOf("M", "10000", "R", "0");
        parameters.put("OS", "ANDROID");
        parameters.put("DID", app.deviceId);
        parameters.put("FID", AppState.config.fid);
        parameters.put("WEBID", AppState.config.userType);
        parameters.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
        parameters.put("VER", String.valueOf(AppState.config.versionCode));
        parameters.put("ZRID", app.userId);
        parameters.put("ZUID", app.nickname);

        // The endpoint always uses the first entry of AppState.config.hosts, so that list must
        // hold at least one host; with host H and channelTag T the URL becomes
        // H/API/T/u_init.phtml.
        var url = AppState.config.hosts.get(0) + "/API/" + AppState.config.channelTag + "/u_init.phtml";

        parameters.toString();
        // Runs the request on a fresh thread so the caller is not blocked; TaskRunner receives
        // this manager, the URL, the parameter map and the value 24.
        new Thread(new TaskRunner(this, url, parameters, 24)).start();
        return null;
    }

    /**
     * Applies one server reply to AppState. Any JSONException from a getString, getInt, getDouble
     * or getJSONObject call propagates out at once and skips the remaining sections and the
     * UID_VER_OK broadcast; this covers a required key that is missing and a value that cannot be
     * read as the requested type. A RESULT other than "1" or "3" falls through every branch and
     * sends nothing.
     */
    public final void handleResponse(JSONObject map) throws JSONException {
        // A reply without RESULT is treated as a failure and reported with the same UID_VER_ERR
        // intent that RESULT "3" uses.
        if (!map.has("RESULT")) {
            var local = IntentFactory.create("UID_VER_ERR", "STAT", "ERR", "ERR", "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(local);
            return;
        }
        // RESULT is read with a String cast and compared ignoring case, so only the text "1"
        // reaches this branch; the has check always holds here because of the return above.
        if (map.has("RESULT") && ((String) map.get("RESULT")).equalsIgnoreCase("1")) {
            var index = 0;
            // IP_CODE is stored on AppState.emptyRecord.summary only when the key is present;
            // otherwise the earlier value stays.
            if (map.has("IP_CODE")) AppState.emptyRecord.summary = (String) map.get("IP_CODE");
            if (map.has("ZTOKEN")) map.getString("ZTOKEN");
            // ZTOKEN replaces app.pendingTag only when the reply contains it, so a reply without
            // the key leaves the previous tag in place.
            if (map.has("ZTOKEN")) app.pendingTag = map.getString("ZTOKEN");
            // -------------------------------------------------------------------------------
            // 取得即時資料
            if (map.has("A") && ((map.get("A")) instanceof JSONArray)) {
                var seq = map.getJSONArray("A");
                for (index = 0; (index) < seq.length(); index++) {
                    // Non-object elements of A are skipped here. In the GIFT, STICK, BUY and V
                    // loops, getJSONObject throws on such an element and aborts the whole reply.
                    if (!(((seq.get(index)) instanceof JSONObject))) continue;
                    var item = seq.getJSONObject(index);
                    // Set when any compared field of an existing channel entry differs from the
                    // reply; it decides whether A_UPDATA is sent.
                    var uid = false; // 是否有欄位變更
                    // Walks the keys and removes each one that IntentFactory.isNullNext flags, so
                    // the has() checks below see those fields as absent and fall back to their
                    // defaults of "" or 0.
                    var keys = item.keys();
                    while (keys.hasNext()) if (IntentFactory.isNullNext(keys, item)) keys.remove();
                    // Sentinel for the history scan: -1 means no history entry has this AID; -99
                    // means one exists; a non-negative index means one exists, the new STAT is 0
                    // or 1, and CAM or ONLINE is 1. Only -1 can lead to an insert.
                    var finish = -1;
                    var data = new UserEntry();
                    data.aid = item.has("AID") ? item.getString("AID") : "";
                    data.stat = item.has("STAT") ? item.getInt("STAT") : 0;
                    data.title = item.has("TITLE") ? item.getString("TITLE") : "";
                    data.memo = item.has("MEMO") ? item.getString("MEMO") : "";
                    data.uid = item.has("UID") ? item.getString("UID") : "";
                    data.name = item.has("NAME") ? item.getString("NAME") : "";
                    data.sex = item.has("SEX") ? item.getString("SEX") : "";
                    data.upPhoto = item.has("UPHOTO") ? item.getString("UPHOTO") : "";
                    // UPHOTO and PHOTO pass through APP.buildUrl before any comparison, so both
                    // the stored values and the change checks below use the built form, not the
                    // raw server text.
                    data.upPhoto = APP.buildUrl(data.upPhoto);
                    data.photo = item.has("PHOTO") ? item.getString("PHOTO") : "";
                    data.photo = APP.buildUrl(data.photo);
                    data.up5 = item.has("UP5") ? item.getString("UP5") : "";
                    data.online = item.has("ONLINE") ? item.getInt("ONLINE") : 0;
                    data.nu = item.has("NU") ? item.getInt("NU") : 0;
                    if (item.has("NU1")) item.getInt("NU1");
                    if (item.has("NU2")) item.getInt("NU2");
                    if (item.has("NU3")) item.getInt("NU3");
                    data.cam = item.has("CAM") ? item.getInt("CAM") : 0;
                    data.mic = item.has("MIC") ? item.getInt("MIC") : 0;
                    data.say = item.has("SAY") ? item.getInt("SAY") : 0;
                    // PAY1, PAY2 and PAY3 are stored in showType, pay2 and points. These fields,
                    // along with SAY, R5 and AR4, reach AppState.channels only when an entry is
                    // first added: the update branch below neither compares nor copies them,
                    // though the A_UPDATA payload carries them.
                    data.showType = item.has("PAY1") ? item.getInt("PAY1") : 0;
                    data.pay2 = item.has("PAY2") ? item.getInt("PAY2") : 0;
                    data.points = item.has("PAY3") ? item.getInt("PAY3") : 0;
                    data.region = item.has("R5") ? item.getString("R5") : "";
                    data.age = item.has("AR4") ? item.getString("AR4") : "";
                    // 僅在尚未存在、狀態為 0/1 且鏡頭與上線皆為 1 時加入
                    for (var pos = 0; (pos) < AppState.history.size(); (pos)++) {
                        // History matching compares AID ignoring case and stops at the first hit;
                        // an existing history entry is never modified by this loop.
                        var mark = AppState.history.get(pos);
                        if (mark.aid.equalsIgnoreCase(data.aid)) {
                            finish = -99;
                            if ((data.stat == 1) || (data.stat == 0)) {
                                if ((data.cam == 1) || (data.online == 1)) {
                                    finish = pos;
                                }
                            }
                            break;
                        }
                    }
                    // Example: an AID absent from history with STAT 1, CAM 1 and ONLINE 1 is
                    // appended; with CAM 1 but ONLINE 0 it is not. An AID already in history is
                    // never appended again, whatever its flags.
                    if (!(finish == -99)) {
                        if (finish == -1) {
                            if ((data.stat == 1) || (data.stat == 0)) {
                                if ((data.cam == 1) && (data.online == 1)) {
                                    AppState.history.add(data);
                                }
                            }
                        }
                    }
                    // Reset so the channel scan starts from the not-found value; otherwise a
                    // history index or -99 left from above would be read as a channel position.
                    finish = -1;
                    // Finds the first channel whose AID matches ignoring case; finish ends as its
                    // position, or -1 when there is none.
                    for (var pos = 0; (pos) < AppState.channels.size(); (pos)++) {
                        var mark = AppState.channels.get(pos);
                        if (mark.aid.equalsIgnoreCase(data.aid)) {
                            finish = pos;
                            break;
                        }
                    }
                    // The timestamp is set on the newly parsed object only. For an existing
                    // channel it travels in the A_UPDATA payload but is not copied onto the stored
                    // entry.
                    data.updatedAt = System.currentTimeMillis();
                    // An unseen AID is appended to AppState.channels and announced with A_INSERT,
                    // which carries the UserEntry as a Serializable extra under DATA.
                    if (finish == -1) {
                        AppState.channels.add(data);
                        var intent = new Intent("A_INSERT");
                        var args = new Bundle();
                        args.putSerializable("DATA", data);
                        intent.putExtras(args);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } else {
                        // Each field is compared with the freshly parsed value, strings ignoring
                        // case. A change only in letter case, such as a name going from "ann" to
                        // "Ann", neither updates the stored entry nor triggers A_UPDATA.
                        if (!AppState.channels.get(finish).aid.equalsIgnoreCase(data.aid)) {
                            uid = true;
                            AppState.channels.get(finish).aid = item.has("AID") ? item.getString("AID") : "";
                        }
                        if (!AppState.channels.get(finish).title.equalsIgnoreCase(data.title)) {
                            uid = true;
                            AppState.channels.get(finish).title = item.has("TITLE") ? item.getString("TITLE") : "";
                        }
                        if (!AppState.channels.get(finish).memo.equalsIgnoreCase(data.memo)) {
                            uid = true;
                            AppState.channels.get(finish).memo = item.has("MEMO") ? item.getString("MEMO") : "";
                        }
                        if (!AppState.channels.get(finish).up5.equalsIgnoreCase(data.up5)) {
                            uid = true;
                            AppState.channels.get(finish).up5 = item.has("UP5") ? item.getString("UP5") : "";
                        }
                        if (!AppState.channels.get(finish).uid.equalsIgnoreCase(data.uid)) {
                            uid = true;
                            AppState.channels.get(finish).uid = item.has("UID") ? item.getString("UID") : "";
                        }
                        if (!AppState.channels.get(finish).name.equalsIgnoreCase(data.name)) {
                            uid = true;
                            AppState.channels.get(finish).name = item.has("NAME") ? item.getString("NAME") : "";
                        }
                        if (!AppState.channels.get(finish).sex.equalsIgnoreCase(data.sex)) {
                            uid = true;
                            AppState.channels.get(finish).sex = item.has("SEX") ? item.getString("SEX") : "";
                        }
                        if (!AppState.channels.get(finish).upPhoto.equalsIgnoreCase(data.upPhoto)) {
                            uid = true;
                            // The built URL is copied from data rather than re-read from item,
                            // which keeps the stored photo in the same form that the next
                            // comparison uses.
                            AppState.channels.get(finish).upPhoto = data.upPhoto;
                        }
                        if (!AppState.channels.get(finish).photo.equalsIgnoreCase(data.photo)) {
                            uid = true;
                            AppState.channels.get(finish).photo = data.photo;
                        }
                        // Integer fields are compared exactly; when they differ, the value is read
                        // again from item, which yields the same number data already holds.
                        if (AppState.channels.get(finish).stat != data.stat) {
                            uid = true;
                            AppState.channels.get(finish).stat = item.has("STAT") ? item.getInt("STAT") : 0;
                        }
                        if (AppState.channels.get(finish).online != data.online) {
                            uid = true;
                            AppState.channels.get(finish).online = item.has("ONLINE") ? item.getInt("ONLINE") : 0;
                        }
                        if (AppState.channels.get(finish).nu != data.nu) {
                            uid = true;
                            AppState.channels.get(finish).nu = item.has("NU") ? item.getInt("NU") : 0;
                        }
                        if (AppState.channels.get(finish).cam != data.cam) {
                            uid = true;
                            AppState.channels.get(finish).cam = item.has("CAM") ? item.getInt("CAM") : 0;
                        }
                        if (AppState.channels.get(finish).mic != data.mic) {
                            uid = true;
                            AppState.channels.get(finish).mic = item.has("MIC") ? item.getInt("MIC") : 0;
                        }
                        // A_UPDATA carries the UserEntry parsed from this reply, not the stored
                        // entry, so receivers see every field of the reply, including those the
                        // merge above left untouched.
                        if (uid == true) {
                            var intent = new Intent("A_UPDATA");
                            var args = new Bundle();
                            args.putSerializable("DATA", data);
                            intent.putExtras(args);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                }
            }
            // -------------------------------------------------------------------------------
            // 禮物
            if (map.has("GIFT") && ((map.get("GIFT")) instanceof JSONArray)) {
                // Gifts are kept in AppState.tags, with AppState.labels mapping each CODE to that
                // gift's index in the list; both must change together, or lookups by code land on
                // the wrong item.
                var finish = -1;
                var seq = map.getJSONArray("GIFT");
                for (index = 0; (index) < seq.length(); index++) {
                    var update = false;
                    var item = seq.getJSONObject(index);
                    var keys = item.keys();
                    while (keys.hasNext()) if (IntentFactory.isNullNext(keys, item)) keys.remove();
                    finish = -1;
                    var data = new GiftItem();
                    data.id = item.has("ID") ? item.getString("ID") : "";
                    data.stat = item.has("STAT") ? item.getInt("STAT") : 0;
                    data.much = item.has("MUCH") ? item.getDouble("MUCH") : 0;
                    data.code = item.has("CODE") ? item.getString("CODE") : "";
                    data.title = item.has("TITLE") ? item.getString("TITLE") : "";
                    data.memo = item.has("MEMO") ? item.getString("MEMO") : "";
                    data.url = item.has("URL") ? item.getString("URL") : "";
                    data.photo = item.has("PHOTO") ? item.getString("PHOTO") : "";
                    data.photo = APP.buildUrl(data.photo);
                    // An index whose entry no longer has the same code is treated as stale: the
                    // map entry and the list element at that index are removed, and the gift is
                    // added again as new. Example: labels maps ROSE to 2 but tags at 2 holds LILY;
                    // that mapping and element are dropped and ROSE is appended.
                    if (AppState.labels.containsKey(data.code)) {
                        finish = (int) AppState.labels.get(data.code);
                        if (!AppState.tags.get(finish).code.equalsIgnoreCase(data.code)) {
                            AppState.labels.remove(data.code);
                            AppState.tags.remove(finish);
                            finish = -1;
                        }
                    }
                    // New gifts are appended and indexed at size minus one, so with three stored
                    // gifts the new one gets index 3. GIFT_ICON_INSERT sends each field as a
                    // separate extra instead of the object.
                    if (finish == -1) {
                        AppState.tags.add(data);
                        AppState.labels.put(data.code, AppState.tags.size() - 1);
                        // ---------------------------------------------------------------------------------------------------------------------------
                        // 發射廣播
                        var args = new Bundle();
                        args.putString("ID", data.id);
                        args.putInt("STAT", data.stat);
                        args.putDouble("MUCH", data.much);
                        args.putString("CODE", data.code);
                        args.putString("TITLE", data.title);
                        args.putString("MEMO", data.memo);
                        args.putString("URL", data.url);
                        args.putString("PHOTO", data.photo);
                        var intent = new Intent("GIFT_ICON_INSERT");
                        intent.putExtras(args);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        // ---------------------------------------------------------------------------------------------------------------------------
                    } else {
                        // STAT is neither compared nor copied for an existing gift, although
                        // GIFT_ICON_UPDATA carries the new value.
                        if (!AppState.tags.get(finish).id.equalsIgnoreCase(data.id)) {
                            update = true;
                            AppState.tags.get(finish).id = item.has("ID") ? item.getString("ID") : "";
                        }
                        // MUCH is a double compared with ==, so any difference in value, however
                        // small, counts as an update.
                        if (!(AppState.tags.get(finish).much == data.much)) {
                            update = true;
                            AppState.tags.get(finish).much = item.has("MUCH") ? item.getDouble("MUCH") : 0;
                        }
                        if (!AppState.tags.get(finish).code.equalsIgnoreCase(data.code)) {
                            update = true;
                            AppState.tags.get(finish).code = item.has("CODE") ? item.getString("CODE") : "";
                        }
                        if (!AppState.tags.get(finish).title.equalsIgnoreCase(data.title)) {
                            update = true;
                            AppState.tags.get(finish).title = item.has("TITLE") ? item.getString("TITLE") : "";
                        }
                        if (!AppState.tags.get(finish).memo.equalsIgnoreCase(data.memo)) {
                            update = true;
                            AppState.tags.get(finish).memo = item.has("MEMO") ? item.getString("MEMO") : "";
                        }
                        if (!AppState.tags.get(finish).url.equalsIgnoreCase(data.url)) {
                            update = true;
                            AppState.tags.get(finish).url = item.has("URL") ? item.getString("URL") : "";
                        }
                        if (!AppState.tags.get(finish).photo.equalsIgnoreCase(data.photo)) {
                            update = true;
                            AppState.tags.get(finish).photo = data.photo;
                        }
                        // Sent only when some compared field changed, with the same extras as the
                        // insert broadcast.
                        if (update == true) {
                            // ---------------------------------------------------------------------------------------------------------------------------
                            // 發射廣播
                            var args = new Bundle();
                            args.putString("ID", data.id);
                            args.putInt("STAT", data.stat);
                            args.putDouble("MUCH", data.much);
                            args.putString("CODE", data.code);
                            args.putString("TITLE", data.title);
                            args.putString("MEMO", data.memo);
                            args.putString("URL", data.url);
                            args.putString("PHOTO", data.photo);
                            var intent = new Intent("GIFT_ICON_UPDATA");
                            intent.putExtras(args);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            // ---------------------------------------------------------------------------------------------------------------------------
                        }
                    }
                }
            }
            // -------------------------------------------------------------------------------
            // 表情
            if (map.has("STICK") && ((map.get("STICK")) instanceof JSONArray)) {
                // Stickers follow the gift logic on separate storage: AppState.schedules holds the
                // items and AppState.settings maps CODE to index. The broadcasts are
                // STICK_ICON_INSERT and STICK_ICON_UPDATA, and there is no MUCH field.
                var finish = -1;
                var seq = map.getJSONArray("STICK");
                for (index = 0; (index) < seq.length(); index++) {
                    var update = false;
                    var item = seq.getJSONObject(index);
                    var keys = item.keys();
                    while (keys.hasNext()) if (IntentFactory.isNullNext(keys, item)) keys.remove();
                    finish = -1;
                    var data = new StickerItem();
                    data.id = item.has("ID") ? item.getString("ID") : "";
                    data.stat = item.has("STAT") ? item.getInt("STAT") : 0;
                    data.code = item.has("CODE") ? item.getString("CODE") : "";
                    data.title = item.has("TITLE") ? item.getString("TITLE") : "";
                    data.memo = item.has("MEMO") ? item.getString("MEMO") : "";
                    data.url = item.has("URL") ? item.getString("URL") : "";
                    data.photo = item.has("PHOTO") ? item.getString("PHOTO") : "";
                    data.photo = APP.buildUrl(data.photo);
                    if (AppState.settings.containsKey(data.code)) {
                        finish = (int) AppState.settings.get(data.code);
                        if (!AppState.schedules.get(finish).code.equalsIgnoreCase(data.code)) {
                            AppState.settings.remove(data.code);
                            AppState.schedules.remove(finish);
                            finish = -1;
                        }
                    }
                    if (finish == -1) {
                        AppState.schedules.add(data);
                        AppState.settings.put(data.code, AppState.schedules.size() - 1);
                        // ---------------------------------------------------------------------------------------------------------------------------
                        // 發射廣播
                        var args = new Bundle();
                        args.putString("ID", data.id);
                        args.putInt("STAT", data.stat);
                        args.putString("CODE", data.code);
                        args.putString("TITLE", data.title);
                        args.putString("MEMO", data.memo);
                        args.putString("URL", data.url);
                        args.putString("PHOTO", data.photo);
                        var intent = new Intent("STICK_ICON_INSERT");
                        intent.putExtras(args);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        // ---------------------------------------------------------------------------------------------------------------------------
                    } else {
                        // As with gifts, STAT is not part of the change check for an existing
                        // sticker.
                        if (!AppState.schedules.get(finish).id.equalsIgnoreCase(data.id)) {
                            update = true;
                            AppState.schedules.get(finish).id = item.has("ID") ? item.getString("ID") : "";
                        }
                        if (!AppState.schedules.get(finish).code.equalsIgnoreCase(data.code)) {
                            update = true;
                            AppState.schedules.get(finish).code = item.has("CODE") ? item.getString("CODE") : "";
                        }
                        if (!AppState.schedules.get(finish).title.equalsIgnoreCase(data.title)) {
                            update = true;
                            AppState.schedules.get(finish).title = item.has("TITLE") ? item.getString("TITLE") : "";
                        }
                        if (!AppState.schedules.get(finish).memo.equalsIgnoreCase(data.memo)) {
                            update = true;
                            AppState.schedules.get(finish).memo = item.has("MEMO") ? item.getString("MEMO") : "";
                        }
                        if (!AppState.schedules.get(finish).url.equalsIgnoreCase(data.url)) {
                            update = true;
                            AppState.schedules.get(finish).url = item.has("URL") ? item.getString("URL") : "";
                        }
                        if (!AppState.schedules.get(finish).photo.equalsIgnoreCase(data.photo)) {
                            update = true;
                            AppState.schedules.get(finish).photo = data.photo;
                        }
                        if (update == true) {
                            // ---------------------------------------------------------------------------------------------------------------------------
                            // 發射廣播
                            var args = new Bundle();
                            args.putString("ID", data.id);
                            args.putInt("STAT", data.stat);
                            args.putString("CODE", data.code);
                            args.putString("TITLE", data.title);
                            args.putString("MEMO", data.memo);
                            args.putString("URL", data.url);
                            args.putString("PHOTO", data.photo);
                            var intent = new Intent("STICK_ICON_UPDATA");
                            intent.putExtras(args);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            // ---------------------------------------------------------------------------------------------------------------------------
                        }
                    }
                }
            }
            // -------------------------------------------------------------------------------
            // 購買
            if (map.has("BUY") && ((map.get("BUY")) instanceof JSONArray)) {
                var seq = map.getJSONArray("BUY");
                for (index = 0; (index) < seq.length(); index++) {
                    var item = seq.getJSONObject(index);
                    var keys = item.keys();
                    while (keys.hasNext()) if (IntentFactory.isNullNext(keys, item)) keys.remove();
                    var data = new SingleText();
                    // PID is read with optString, so a missing PID becomes an empty string instead
                    // of an error; it is the only value kept, and it is passed to
                    // AppState.upsertOption.
                    data.text = item.optString("PID");
                    // These four reads keep no result but still require their keys: getString
                    // throws for a missing key, which aborts the reply before UID_VER_OK.
                    item.getString("POINT1");
                    item.getString("POINT2");
                    item.getString("PRICE1");
                    item.getString("PRICE2");
                    AppState.upsertOption(data);
                }
            }
            for (index = 0; (index) < AppState.options.size(); (index)++) {
                var label = ((SingleText) AppState.options.get(index)).text;

            }
            // -------------------------------------------------------------------------------
            // 版本
            if (map.has("V") && ((map.get("V")) instanceof JSONArray)) {
                // version ends as the largest V seen and static_ as the smallest, with -1 marking
                // that nothing has been read yet. Example: V values 5, 3 and 8 give version 8 and
                // static_ 3.
                var version = -1;
                var static_ = -1;
                var seq = map.getJSONArray("V");
                for (index = 0; (index) < seq.length(); index++) {
                    var item = seq.getJSONObject(index);
                    var keys = item.keys();
                    while (keys.hasNext()) if (IntentFactory.isNullNext(keys, item)) keys.remove();
                    var data = new VersionEntry();
                    data.version = item.has("V") ? item.getInt("V") : 0;
                    data.status = item.has("S") ? item.getInt("S") : 0;
                    data.title = item.has("T") ? item.getString("T") : "";
                    data.memo = item.has("M") ? item.getString("M") : "";
                    data.url = item.has("U") ? item.getString("U") : "";
                    if (static_ == -1) {
                        static_ = data.version;
                    } else {
                        if (data.version < static_)
                            static_ = data.version;
                    }
                    if (version == -1) {
                        version = data.version;
                    } else {
                        if (data.version > version)
                            version = data.version;
                    }
                    // Version entries in AppState.gifts are matched by their S status, not by V,
                    // so an element whose S equals a stored entry's overwrites that entry instead
                    // of adding one. Example: S 1 with V 5, then S 1 with V 7, leaves a single
                    // entry with V 7.
                    var find = -1;
                    for (var x = 0; x < AppState.gifts.size(); x++)
                        if (AppState.gifts.get(x).status == data.status) {
                            find = x;
                            break;
                        }
                    if (find == -1) {
                        AppState.gifts.add(data);
                    } else {
                        AppState.gifts.get(find).version = item.has("V") ? item.getInt("V") : 0;
                        AppState.gifts.get(find).status = item.has("S") ? item.getInt("S") : 0;
                        AppState.gifts.get(find).title = item.has("T") ? item.getString("T") : "";
                        AppState.gifts.get(find).memo = item.has("M") ? item.getString("M") : "";
                        AppState.gifts.get(find).url = item.has("U") ? item.getString("U") : "";
                    }
                }
            }
            // -------------------------------------------------------------------------------
            var local = IntentFactory.create("UID_VER_OK", "STAT", "VER_OK", "ERR", "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(local);
            return;
        }
        // RESULT "3" is reported the same way as a missing RESULT, and the reply's arrays are not
        // read.
        if (map.has("RESULT") && ((String) map.get("RESULT")).equalsIgnoreCase("3")) {
            var local = IntentFactory.create("UID_VER_ERR", "STAT", "ERR", "ERR", "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(local);
            return;
        }
    }
}
