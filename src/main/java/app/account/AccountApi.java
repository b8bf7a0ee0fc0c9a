/*
 * Builds account requests (two photo uploads, a profile update, a status change keyed by AID and a
 * sign-based update) and turns the JSON replies into local broadcasts. Each sender checks the busy
 * flag, AppState.ready and its inputs in a fixed order and stops at the first failed check. When
 * every check passes, it builds a parameter map and a URL with the channel tag from
 * AppState.config and starts a TaskRunner or PhotoUploadTask on a new thread. Each result handler
 * matches the reply's ERR or RESULT value against known codes, broadcasts intents through
 * LocalBroadcastManager on the stored context, and on success copies fields into
 * AppState.emptyRecord or rebuilds AppState.rooms.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.measure.PhotoUploadTask;

import app.model.AppConfig;
import app.model.AppState;
import app.model.EndpointInfo;
import app.model.RoomInfo;

import app.sdk.IntentFactory;
import app.broadcast.TaskRunner;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance state is limited to the busy flag and the context. All account data is read from and
 * written to static AppState fields, not to this object.
 */
public final class AccountApi {
    /**
     * Busy flag that every sender checks first; while it is true, each sender stops with STAT
     * "RE". The two photo uploads, updateAccount and updatePayment set it to true just before
     * starting their thread. It is a boxed Boolean, so it must never be null, or unboxing it in
     * those checks throws NullPointerException; the constructor sets it to false.
     */
    public Boolean requesting;
    /**
     * Context passed to LocalBroadcastManager.getInstance for every broadcast the handlers send.
     */
    public final Context context;

    /**
     * Interprets a reply whose error codes include SIGN and SIGN_DATA, the same names
     * updatePayment sends as parameters. Unlike the instance handlers, it is static and takes the
     * AccountApi whose context carries the broadcasts. One reply can produce several intents: a
     * SYS error when RESULT or ERR is missing, a LOADING_PAY_RESET carrying TOKEN when that key is
     * present, and then one outcome intent chosen by the RESULT/ERR chain.
     */
    public static void handleBuyUpdate(AccountApi api, JSONObject response) throws JSONException {
        // A reply missing either RESULT or ERR is reported with the SYS code.
        if (!response.has("RESULT") || !response.has("ERR")) {
            Context context = api.context;
            Intent intent = IntentFactory.create("UID_BUY_UPDATE_ERR", "STAT", "SYS", "ERR", "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        Context context;
        // TOKEN is forwarded on its own intent whatever the outcome, so a listener may see this
        // reset as well as the result intent that follows it.
        if (response.has("TOKEN")) {
            context = api.context;
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    IntentFactory.create("LOADING_PAY_RESET", "STAT", "OK", "ERR", "")
                            .putExtra("TOKEN", response.getString("TOKEN"))
            );
        }

        // RESULT must hold a JSON string, since a numeric value would fail the String cast with
        // ClassCastException. Only "1" (any case) counts as success; "0", "2" or any other text
        // falls through to the ERR checks.
        if (((String) response.get("RESULT")).equalsIgnoreCase("1")) {
            // optDouble yields NaN when AC is missing or not numeric, and the float cast keeps
            // NaN; for "AC": "12.5" the stored value is 12.5f. The value goes into the latitude
            // field of the shared AppState.emptyRecord.
            AppState.emptyRecord.latitude = (float) response.optDouble("AC");
            context = api.context;
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    IntentFactory.create("UID_AC_UPDATE", "STAT", "OK", "ERR", "")
            );
        } else if (((String) response.get("ERR")).equalsIgnoreCase("PASSWORD")) {
            context = api.context;
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    IntentFactory.create("UID_BUY_UPDATE_ERR", "STAT", "PASSWORD", "ERR", "")
            );
        } else if (((String) response.get("ERR")).equalsIgnoreCase("API_KEY")) {
            context = api.context;
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    IntentFactory.create("UID_BUY_UPDATE_ERR", "STAT", "API_KEY", "ERR", "")
            );
        } else if (((String) response.get("ERR")).equalsIgnoreCase("SIGN")) {
            context = api.context;
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    IntentFactory.create("UID_BUY_UPDATE_ERR", "STAT", "SIGN", "ERR", "")
            );
        } else if (((String) response.get("ERR")).equalsIgnoreCase("SIGN_DATA")) {
            context = api.context;
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    IntentFactory.create("UID_BUY_UPDATE_ERR", "STAT", "SIGN_DATA", "ERR", "")
            );
        } else {
            context = api.context;
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    IntentFactory.create("UID_BUY_UPDATE_ERR", "STAT", "SYS", "ERR", "")
            );
        }
    }

    /**
     * Validates an upload of photo under uid and password. If every check passes, it starts the
     * upload in the background and returns null. A rejected call instead returns a Bundle whose
     * STAT names the first failing check (RE, NETWORK, UID, PASSWORD or FILE_PATH) and whose ERR
     * is empty. Callers must therefore read null as "started", not as failure.
     */
    public final Bundle uploadAccountPhoto(String uid, String password, File photo, String fileName) {
        Bundle result = new Bundle();
        // The busy check comes first, so a call made while another request is running is refused
        // with RE before any input is examined.
        if (this.requesting) {
            result.putString("STAT", "RE");
            result.putString("ERR", "");
            return result;
        } else if (!AppState.ready) {
            result.putString("STAT", "NETWORK");
            result.putString("ERR", "");
            return result;
        } else if (uid == null) {
            result.putString("STAT", "UID");
            result.putString("ERR", "");
            return result;
        } else if (uid.length() == 0) {
            result.putString("STAT", "UID");
            result.putString("ERR", "");
            return result;
        } else if (!IntentFactory.matches("^[0-9]+$", uid)) {
            result.putString("STAT", "UID");
            result.putString("ERR", "");
            return result;
        } else if (password == null) {
            result.putString("STAT", "PASSWORD");
            result.putString("ERR", "");
            return result;
        } else if (password.length() != 32 && (password.length() < 6 || password.length() > 20)) {
            result.putString("STAT", "PASSWORD");
            result.putString("ERR", "");
            return result;
        } else if (!IntentFactory.matches("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$", password)) {
            result.putString("STAT", "PASSWORD");
            result.putString("ERR", "");
            return result;
        } else if (!photo.exists()) {
            result.putString("STAT", "FILE_PATH");
            result.putString("ERR", "");
            return result;
        } else {
            // The flag is raised on the calling thread before the worker starts, so a second call
            // arriving during the upload is refused with RE.
            this.requesting = true;
            // UID and PASSWORD come from the arguments, not from AppState.emptyRecord. FILE_TYPE
            // is sent as image/jpeg for every file.
            HashMap params = IntentFactory.mapOf("UID", uid, "PASSWORD", password);
            params.put("FILE_TYPE", "image/jpeg");
            AppConfig config = AppState.config;
            // The URL is the first entry of AppConfig.hosts, so hosts must be non-empty, followed
            // by /API/, the channel tag and the endpoint path. With first host "h" and tag "c", it
            // reads h/API/c/a_photo.phtml.
            String url = (String) config.hosts.get(0) + "/API/" + config.channelTag + "/a_photo.phtml";
            params.toString();
            (new Thread(new PhotoUploadTask(this, url, params, fileName, photo, 2))).start();
            // The upload runs on a new plain thread that receives this instance, the URL, the
            // params, fileName, the file and the value 2. The outcome is not returned here; null
            // only tells the caller that the thread was started.
            return null;
        }
    }

    /**
     * Turns a photo-upload reply into one A_PHOTO_UPLOAD_OK or A_PHOTO_UPLOAD_ERR broadcast. Known
     * ERR codes are checked first, and RESULT is read only if none matches, so a reply carrying
     * both a known ERR and RESULT "1" counts as an error.
     */
    public final void onPhotoUploadResult(JSONObject response) throws JSONException {
        // A reply without an ERR key produces no broadcast and no state change.
        if (response.has("ERR")) {
            // The codes PASSWORD, FILE_SIZE, FILE_WH and FILE_TYPE are checked in that order,
            // compared without regard to case, and forwarded unchanged as STAT.
            if (((String) response.get("ERR")).equalsIgnoreCase("PASSWORD")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("A_PHOTO_UPLOAD_ERR", "STAT", "PASSWORD", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("FILE_SIZE")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("A_PHOTO_UPLOAD_ERR", "STAT", "FILE_SIZE", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("FILE_WH")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("A_PHOTO_UPLOAD_ERR", "STAT", "FILE_WH", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("FILE_TYPE")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("A_PHOTO_UPLOAD_ERR", "STAT", "FILE_TYPE", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            // RESULT is read with get, which throws JSONException when the key is absent; that
            // exception leaves the method, which declares throws JSONException.
            if (((String) response.get("RESULT")).equalsIgnoreCase("1")) {
                // On success, the shared AppState.emptyRecord is overwritten field by field, and
                // each missing key becomes an empty string: UID into key, UID_TYPE into token,
                // A_CA into icon, A_COUNTRY into banner, A_TITLE into thumb, A_MEMO into ownerId
                // and A_PHOTO into ownerName. onAccountUpdateResult uses the same mapping.
                RoomInfo user = AppState.emptyRecord;
                user.key = response.has("UID") ? response.getString("UID") : "";
                user.token = response.has("UID_TYPE") ? response.getString("UID_TYPE") : "";
                user.icon = response.has("A_CA") ? response.getString("A_CA") : "";
                user.banner = response.has("A_COUNTRY") ? response.getString("A_COUNTRY") : "";
                user.thumb = response.has("A_TITLE") ? response.getString("A_TITLE") : "";
                user.ownerId = response.has("A_MEMO") ? response.getString("A_MEMO") : "";
                user.ownerName = response.has("A_PHOTO") ? response.getString("A_PHOTO") : "";
                Context context = this.context;
                Intent intent = IntentFactory.create("A_PHOTO_UPLOAD_OK", "STAT", "OK", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            // Any other outcome is reported with STAT "ERR", not the SYS code that most other
            // handlers use for this case.
            Context context = this.context;
            Intent intent = IntentFactory.create("A_PHOTO_UPLOAD_ERR", "STAT", "ERR", "ERR", "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Validates a profile change. If every check passes, it posts the change to a_update.phtml in
     * the background and returns null. Otherwise it returns a Bundle whose STAT names the first
     * failing check, in the order RE, NETWORK, UID, PASSWORD, CA, COUNTRY, TITLE, MEMO, with ERR
     * empty. uid and password follow the same rules as in the photo uploads.
     */
    public final Bundle updateAccount(String uid, String password, String category, String country, String title, String memo) {
        Bundle result = new Bundle();
        if (this.requesting) {
            result.putString("STAT", "RE");
            result.putString("ERR", "");
            return result;
        } else if (!AppState.ready) {
            result.putString("STAT", "NETWORK");
            result.putString("ERR", "");
            return result;
        } else if (uid == null) {
            result.putString("STAT", "UID");
            result.putString("ERR", "");
            return result;
        } else if (uid.length() == 0) {
            result.putString("STAT", "UID");
            result.putString("ERR", "");
            return result;
        } else if (!IntentFactory.matches("^[0-9]+$", uid)) {
            result.putString("STAT", "UID");
            result.putString("ERR", "");
            return result;
        } else if (password == null) {
            result.putString("STAT", "PASSWORD");
            result.putString("ERR", "");
            return result;
        } else if (password.length() != 32 && (password.length() < 6 || password.length() > 20)) {
            result.putString("STAT", "PASSWORD");
            result.putString("ERR", "");
            return result;
        } else if (!IntentFactory.matches("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$", password)) {
            result.putString("STAT", "PASSWORD");
            result.putString("ERR", "");
            return result;
        } else if (category == null) {
            result.putString("STAT", "CA");
            result.putString("ERR", "");
            return result;
        } else if (category.length() == 0) {
            result.putString("STAT", "CA");
            result.putString("ERR", "");
            return result;
        } else if (country == null) {
            result.putString("STAT", "COUNTRY");
            result.putString("ERR", "");
            return result;
        } else if (country.length() == 0) {
            result.putString("STAT", "COUNTRY");
            result.putString("ERR", "");
            return result;
        } else if (title == null) {
            result.putString("STAT", "TITLE");
            result.putString("ERR", "");
            return result;
        } else if (title.length() >= 2 && title.length() <= 20) {
            // The memo only needs to be non-null and non-empty; no length limit applies to it.
            if (memo == null) {
                result.putString("STAT", "MEMO");
                result.putString("ERR", "");
                return result;
            } else if (memo.length() == 0) {
                result.putString("STAT", "MEMO");
                result.putString("ERR", "");
                return result;
            } else {
                this.requesting = true;
                // PUT is sent with the fixed value A_UPDATE, alongside the credentials and the
                // four profile fields.
                HashMap params = IntentFactory.mapOf("PUT", "A_UPDATE", "UID", uid);
                params.put("PASSWORD", password);
                params.put("CA", category);
                params.put("COUNTRY", country);
                params.put("TITLE", title);
                params.put("MEMO", memo);
                AppConfig config = AppState.config;
                String url = (String) config.hosts.get(0) + "/API/" + config.channelTag + "/a_update.phtml";
                params.toString();
                // Unlike the photo uploads, this uses TaskRunner, which takes no file; the value
                // 18 is passed as given.
                new Thread(new TaskRunner(this, url, params, 18)).start();
                return null;
            }
        } else {
            result.putString("STAT", "TITLE");
            result.putString("ERR", "");
            return result;
        }
    }

    /**
     * Maps a profile-update reply to one A_UPDATE_OK or A_UPDATE_ERR broadcast. As in the photo
     * handler, a reply without ERR is ignored and known ERR codes win over RESULT, but an
     * unmatched outcome becomes SYS.
     */
    public final void onAccountUpdateResult(JSONObject response) throws JSONException {
        if (response.has("ERR")) {
            // CA, COUNTRY, TITLE, MEMO and PASSWORD are each compared without regard to case and
            // forwarded unchanged as STAT.
            if (((String) response.get("ERR")).equalsIgnoreCase("CA")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("A_UPDATE_ERR", "STAT", "CA", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("COUNTRY")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("A_UPDATE_ERR", "STAT", "COUNTRY", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("TITLE")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("A_UPDATE_ERR", "STAT", "TITLE", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("MEMO")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("A_UPDATE_ERR", "STAT", "MEMO", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("PASSWORD")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("A_UPDATE_ERR", "STAT", "PASSWORD", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            // On success, the shared record gets the same seven fields as after an account photo
            // upload, and each missing key becomes an empty string.
            if (((String) response.get("RESULT")).equalsIgnoreCase("1")) {
                RoomInfo user = AppState.emptyRecord;
                user.key = response.has("UID") ? response.getString("UID") : "";
                user.token = response.has("UID_TYPE") ? response.getString("UID_TYPE") : "";
                user.icon = response.has("A_CA") ? response.getString("A_CA") : "";
                user.banner = response.has("A_COUNTRY") ? response.getString("A_COUNTRY") : "";
                user.thumb = response.has("A_TITLE") ? response.getString("A_TITLE") : "";
                user.ownerId = response.has("A_MEMO") ? response.getString("A_MEMO") : "";
                user.ownerName = response.has("A_PHOTO") ? response.getString("A_PHOTO") : "";
                Context context = this.context;
                Intent intent = IntentFactory.create("A_UPDATE_OK", "STAT", "OK", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            Context context = this.context;
            Intent intent = IntentFactory.create("A_UPDATE_ERR", "STAT", "SYS", "ERR", "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Rebuilds AppState.rooms from a list reply and broadcasts the outcome; a reply without a CHK
     * key does nothing. A CHK other than UID_LOGON yields UID_A_GOOD_ACTION with NICKNAME, and a
     * STAT other than "1" or "0" yields UID_A_GOOD_ERR with SYS. Otherwise the list is processed
     * and UID_A_GOOD_OK is sent.
     */
    public final void onGoodListResult(JSONObject response) throws JSONException {
        if (response.has("CHK")) {
            // CHK is compared without regard to case, so "uid_logon" is also accepted.
            if (!((String) response.get("CHK")).equalsIgnoreCase("UID_LOGON")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_A_GOOD_ACTION", "STAT", "NICKNAME", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            // STAT is read with get, so it must be present as a string once CHK matches. Both "1"
            // and "0" are accepted and lead to the same processing.
            if (!((String) response.get("STAT")).equalsIgnoreCase("1")
                    && !((String) response.get("STAT")).equalsIgnoreCase("0")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_A_GOOD_ERR", "STAT", "SYS", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            // When O is absent or is not an array, the existing list is left as it is, yet the OK
            // broadcast below is still sent.
            if (response.has("O") && response.get("O") instanceof JSONArray) {
                // The list is cleared before the loop, so the search below only finds entries
                // added earlier from this same reply. It resolves repeated UIDs within one reply
                // rather than merging with the previous list.
                AppState.rooms.clear();
                JSONArray entries = response.getJSONArray("O");
                for (int index = 0; index < entries.length(); ++index) {
                    // Array items that are not objects are skipped without any broadcast.
                    if (!(entries.get(index) instanceof JSONObject)) continue;
                    JSONObject entry = entries.getJSONObject(index);
                    Iterator<String> keys = entry.keys();
                    // Keys for which IntentFactory.isNullNext returns true are removed from the
                    // entry. This loop never calls next itself, and Iterator.remove needs a
                    // preceding next, so isNullNext must advance the iterator on each call or the
                    // loop would not end.
                    while (keys.hasNext()) {
                        if (!IntentFactory.isNullNext(keys, entry)) continue;
                        keys.remove();
                    }
                    // Five fields are taken from each entry: STAT into status, PHOTO into note,
                    // SEX into label, UID into key and NAME into title. Each defaults to an empty
                    // string when its key is absent or was removed above.
                    RoomInfo room = new RoomInfo();
                    room.status = entry.has("STAT") ? entry.getString("STAT") : "";
                    room.note = entry.has("PHOTO") ? entry.getString("PHOTO") : "";
                    room.label = entry.has("SEX") ? entry.getString("SEX") : "";
                    room.key = entry.has("UID") ? entry.getString("UID") : "";
                    room.title = entry.has("NAME") ? entry.getString("NAME") : "";
                    // Position of an existing entry with the same UID, or -1
                    int position = 0;
                    ArrayList rooms;
                    // Linear search by key that ignores case. rooms is reassigned on every pass,
                    // so it is always set when the loop ends, whether by a match or by running
                    // past the end.
                    while (true) {
                        rooms = AppState.rooms;
                        if (position >= rooms.size()) {
                            position = -1;
                            break;
                        }
                        if (((RoomInfo) rooms.get(position)).key.equalsIgnoreCase(room.key)) {
                            break;
                        }
                        position++;
                    }
                    String status = room.status;
                    // A UID seen for the first time in this reply is added only when its status is
                    // "1"; any other status leaves it out.
                    if (position == -1) {
                        if (status.equalsIgnoreCase("1")) {
                            rooms.add(room);
                        }
                    } else {
                        // A repeated UID with a status other than "1" removes the earlier entry,
                        // and a repeated UID with status "1" replaces it in place, so the last
                        // entry for a UID decides. Example: UID "7" with STAT "1" then UID "7"
                        // with STAT "0" leaves no entry for 7. In the reverse order, the first
                        // entry is skipped and the second is added.
                        if (!status.equalsIgnoreCase("1")) {
                            rooms.remove(position);
                            continue;
                        }
                        rooms.set(position, room);
                    }
                }
            }
            Context context = this.context;
            Intent intent = IntentFactory.create("UID_A_GOOD_OK", "STAT", "OK", "ERR", "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Sends a status value for the account numbered aid on a background thread, using the stored
     * credentials in AppState.emptyRecord. It returns nothing, so a call rejected by the checks
     * ends without a request and without any result for the caller.
     */
    public final void setGoodStatus(String status, String aid) {
        Bundle result = new Bundle();
        if (this.requesting) {
            result.putString("STAT", "RE");
            result.putString("ERR", "");
            return;
        } else if (!AppState.ready) {
            result.putString("STAT", "NETWORK");
            result.putString("ERR", "");
            return;
        } else if (aid == null) {
            result.putString("STAT", "UID");
            result.putString("ERR", "");
            return;
        } else if (aid.length() == 0) {
            result.putString("STAT", "UID");
            result.putString("ERR", "");
            return;
        } else if (!IntentFactory.matches("^[0-9]+$", aid)) {
            result.putString("STAT", "UID");
            result.putString("ERR", "");
            return;
        } else {
            StringBuilder builder = new StringBuilder();
            AppConfig config = AppState.config;
            // The URL is assembled through IntentFactory.concat from a builder already holding the
            // first host and /API/, plus the channel tag and the u_a_good.phtml path; hosts must
            // be non-empty.
            String url = IntentFactory.concat(builder.append((String) config.hosts.get(0)).append("/API/"), config.channelTag, "/u_a_good.phtml");
            HashMap params = new HashMap();
            // Credentials are not passed in: UID comes from the record's key and PASSWORD from its
            // category field, so this relies on those fields of the shared record being filled.
            RoomInfo user = AppState.emptyRecord;
            params.put("UID", user.key);
            params.put("PASSWORD", user.category);
            // LOGON_TYPE is sent as the fixed value NICKNAME, and status is sent unchecked as
            // STAT.
            params.put("LOGON_TYPE", "NICKNAME");
            params.put("AID", aid);
            params.put("STAT", status);
            params.toString();
            (new Thread(new TaskRunner(this, url, params, 22))).start();
        }
    }

    /**
     * Sends sign and signData, together with stored credentials and endpoint settings, to
     * u_buy_update.phtml on a background thread. Like setGoodStatus, it returns nothing, so a call
     * rejected by the busy, network or SIGN checks ends without a request.
     */
    public final void updatePayment(String sign, String signData) {
        Bundle result = new Bundle();
        if (this.requesting) {
            result.putString("STAT", "RE");
            result.putString("ERR", "");
            return;
        } else if (!AppState.ready) {
            result.putString("STAT", "NETWORK");
            result.putString("ERR", "");
            return;
        } else if (sign == null) {
            result.putString("STAT", "SIGN");
            result.putString("ERR", "");
            return;
        } else if (sign.length() == 0) {
            result.putString("STAT", "SIGN");
            result.putString("ERR", "");
            return;
        } else {
            this.requesting = true;
            HashMap params = new HashMap();
            // UID, UID_TYPE and PASSWORD come from the key, token and category fields of
            // AppState.emptyRecord.
            RoomInfo user = AppState.emptyRecord;
            params.put("UID", user.key);
            params.put("UID_TYPE", user.token);
            params.put("PASSWORD", user.category);
            params.put("SIGN", sign);
            params.put("SIGN_DATA", signData);
            // The four R parameters come from AppState.emptySettings: host into RAID, path into
            // RUID, scheme into RFID and query into RMID.
            EndpointInfo settings = AppState.emptySettings;
            params.put("RAID", settings.host);
            params.put("RUID", settings.path);
            params.put("RFID", settings.scheme);
            params.put("RMID", settings.query);
            params.put("PUT", "PAY_UPDATE");
            // This URL uses a fixed host instead of the first entry of AppConfig.hosts; only the
            // channel tag comes from the configuration.
            String url = "https://www.api-host.example/API/" + AppState.config.channelTag + "/u_buy_update.phtml";
            params.toString();
            (new Thread(new TaskRunner(this, url, params, 23))).start();
        }
    }

    /**
     * Maps a password-change reply to one UID_MPASSWORD_OK or UID_MPASSWORD_ERR broadcast without
     * changing shared state. Replies without ERR are ignored. The codes PASSWORD, PASSWORD_R,
     * PASSWORD1, PASSWORD2 and SYS are forwarded as STAT before RESULT is consulted, and any other
     * outcome becomes SYS.
     */
    public final void onPasswordChangeResult(JSONObject response) throws JSONException {
        if (response.has("ERR")) {
            if (((String) response.get("ERR")).equalsIgnoreCase("PASSWORD")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_MPASSWORD_ERR", "STAT", "PASSWORD", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("PASSWORD_R")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_MPASSWORD_ERR", "STAT", "PASSWORD_R", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("PASSWORD1")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_MPASSWORD_ERR", "STAT", "PASSWORD1", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("PASSWORD2")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_MPASSWORD_ERR", "STAT", "PASSWORD2", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("SYS")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_MPASSWORD_ERR", "STAT", "SYS", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("RESULT")).equalsIgnoreCase("1")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_MPASSWORD_OK", "STAT", "OK", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            Context context = this.context;
            Intent intent = IntentFactory.create("UID_MPASSWORD_ERR", "STAT", "SYS", "ERR", "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Uses the same checks, parameters and return contract as uploadAccountPhoto, but the file
     * goes to u_photo.phtml and the task gets the value 3 instead of 2.
     */
    public final Bundle uploadUserPhoto(String uid, String password, File photo, String fileName) {
        Bundle result = new Bundle();
        if (this.requesting) {
            result.putString("STAT", "RE");
            result.putString("ERR", "");
            return result;
        } else if (!AppState.ready) {
            result.putString("STAT", "NETWORK");
            result.putString("ERR", "");
            return result;
        } else if (uid == null) {
            result.putString("STAT", "UID");
            result.putString("ERR", "");
            return result;
        } else if (uid.length() == 0) {
            result.putString("STAT", "UID");
            result.putString("ERR", "");
            return result;
        } else if (!IntentFactory.matches("^[0-9]+$", uid)) {
            result.putString("STAT", "UID");
            result.putString("ERR", "");
            return result;
        } else if (password == null) {
            result.putString("STAT", "PASSWORD");
            result.putString("ERR", "");
            return result;
        } else if (password.length() != 32 && (password.length() < 6 || password.length() > 20)) {
            result.putString("STAT", "PASSWORD");
            result.putString("ERR", "");
            return result;
        } else if (!IntentFactory.matches("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$", password)) {
            result.putString("STAT", "PASSWORD");
            result.putString("ERR", "");
            return result;
        } else if (!photo.exists()) {
            result.putString("STAT", "FILE_PATH");
            result.putString("ERR", "");
            return result;
        } else {
            this.requesting = true;
            HashMap params = IntentFactory.mapOf("UID", uid, "PASSWORD", password);
            params.put("FILE_TYPE", "image/jpeg");
            AppConfig config = AppState.config;
            String url = (String) config.hosts.get(0) + "/API/" + config.channelTag + "/u_photo.phtml";
            params.toString();
            (new Thread(new PhotoUploadTask(this, url, params, fileName, photo, 3))).start();
            return null;
        }
    }

    /**
     * Handles a user photo reply with the same four ERR codes as onPhotoUploadResult, reported
     * under UID_PHOTO_UPLOAD_ERR and UID_PHOTO_UPLOAD_OK. Replies without ERR are ignored.
     */
    public final void onUserPhotoResult(JSONObject response) throws JSONException {
        if (response.has("ERR")) {
            if (((String) response.get("ERR")).equalsIgnoreCase("PASSWORD")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_PHOTO_UPLOAD_ERR", "STAT", "PASSWORD", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("FILE_SIZE")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_PHOTO_UPLOAD_ERR", "STAT", "FILE_SIZE", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("FILE_WH")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_PHOTO_UPLOAD_ERR", "STAT", "FILE_WH", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("FILE_TYPE")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_PHOTO_UPLOAD_ERR", "STAT", "FILE_TYPE", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("RESULT")).equalsIgnoreCase("1")) {
                // Success updates only the note field of the shared record, from PHOTO or an empty
                // string; every other field keeps its value.
                AppState.emptyRecord.note = response.has("PHOTO") ? response.getString("PHOTO") : "";
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_PHOTO_UPLOAD_OK", "STAT", "OK", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            // The fallback STAT is "ERR", as in onPhotoUploadResult.
            Context context = this.context;
            Intent intent = IntentFactory.create("UID_PHOTO_UPLOAD_ERR", "STAT", "ERR", "ERR", "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Maps a registration reply to one UID_REG_OK or UID_REG_ERR broadcast and changes no state.
     * ERR codes are tried in a fixed order (NICKNAME, NICKNAME_R, NAME, NAME_R, PASSWORD, EMAIL,
     * EMAIL_R, TEL, TEL_R, SYS), each compared without regard to case and forwarded unchanged.
     * RESULT is read only after none of them matched.
     */
    public final void onRegisterResult(JSONObject response) throws JSONException {
        if (response.has("ERR")) {
            if (((String) response.get("ERR")).equalsIgnoreCase("NICKNAME")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_REG_ERR", "STAT", "NICKNAME", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("NICKNAME_R")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_REG_ERR", "STAT", "NICKNAME_R", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("NAME")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_REG_ERR", "STAT", "NAME", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("NAME_R")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_REG_ERR", "STAT", "NAME_R", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("PASSWORD")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_REG_ERR", "STAT", "PASSWORD", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("EMAIL")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_REG_ERR", "STAT", "EMAIL", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("EMAIL_R")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_REG_ERR", "STAT", "EMAIL_R", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("TEL")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_REG_ERR", "STAT", "TEL", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("TEL_R")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_REG_ERR", "STAT", "TEL_R", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("SYS")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_REG_ERR", "STAT", "SYS", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            // A reply whose ERR matches none of the codes and which has no RESULT key ends in
            // JSONException instead of a broadcast.
            if (((String) response.get("RESULT")).equalsIgnoreCase("1")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_REG_OK", "STAT", "OK", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            Context context = this.context;
            Intent intent = IntentFactory.create("UID_REG_ERR", "STAT", "SYS", "ERR", "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Maps a user-update reply to UID_UPDATE_OK or UID_UPDATE_ERR. It uses the registration codes
     * except NICKNAME and NICKNAME_R, and on success refreshes eight fields of
     * AppState.emptyRecord.
     */
    public final void onUserUpdateResult(JSONObject response) throws JSONException {
        if (response.has("ERR")) {
            if (((String) response.get("ERR")).equalsIgnoreCase("NAME")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "NAME", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("NAME_R")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "NAME_R", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("PASSWORD")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "PASSWORD", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("EMAIL")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "EMAIL", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("EMAIL_R")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "EMAIL_R", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("TEL")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "TEL", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("TEL_R")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "TEL_R", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("ERR")).equalsIgnoreCase("SYS")) {
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "SYS", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            if (((String) response.get("RESULT")).equalsIgnoreCase("1")) {
                // On success, UID goes into key, UID_TYPE into token, NAME into title, PHOTO into
                // note, LEVEL into duration, SEX into label, TEL into extra and EMAIL into stamp.
                // Missing string keys become empty strings, and fields not listed here, such as
                // category, keep their values.
                RoomInfo user = AppState.emptyRecord;
                user.key = response.has("UID") ? response.getString("UID") : "";
                user.token = response.has("UID_TYPE") ? response.getString("UID_TYPE") : "";
                user.title = response.has("NAME") ? response.getString("NAME") : "";
                user.note = response.has("PHOTO") ? response.getString("PHOTO") : "";
                // LEVEL is parsed from its string form, so "3" gives 3. A missing LEVEL gives 0,
                // and text that is not an integer, such as "3.5", throws NumberFormatException out
                // of the method.
                user.duration = !response.has("LEVEL") ? 0 : Integer.valueOf(response.getString("LEVEL"));
                user.label = response.has("SEX") ? response.getString("SEX") : "";
                user.extra = response.has("TEL") ? response.getString("TEL") : "";
                user.stamp = response.has("EMAIL") ? response.getString("EMAIL") : "";
                Context context = this.context;
                Intent intent = IntentFactory.create("UID_UPDATE_OK", "STAT", "OK", "ERR", "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }
            Context context = this.context;
            Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "SYS", "ERR", "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Every value of variant leads to the same state: requesting set to false and the given
     * context stored. No branch of the switch does anything different, so variant does not change
     * behaviour.
     */
    public AccountApi(Context context, int variant) {
        switch (variant) {
            default: {
                this.requesting = false;
                this.context = context;
                return;
            }
            case 11: {
                this.requesting = false;
                this.context = context;
                return;
            }
            case 10: {
                this.requesting = false;
                this.context = context;
                return;
            }
            case 9: {
                this.requesting = false;
                this.context = context;
                return;
            }
            case 8: {
                this.requesting = false;
                this.context = context;
                return;
            }
            case 7: {
                this.requesting = false;
                this.context = context;
                return;
            }
            case 6: {
                this.requesting = false;
                this.context = context;
                return;
            }
            case 5: {
                this.requesting = false;
                this.context = context;
                return;
            }
            case 4: {
                this.requesting = false;
                this.context = context;
                return;
            }
            case 3: {
                this.requesting = false;
                this.context = context;
                return;
            }
            case 2: {
                this.requesting = false;
                this.context = context;
                return;
            }
            // Case 1 has no body and leaves the switch, reaching the same two assignments that
            // follow it.
            case 1:
        }
        this.requesting = false;
        this.context = context;
    }
}
