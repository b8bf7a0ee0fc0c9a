/*
 * Carries tag and alias requests from the public setters to the push connection. setAlias, setTags
 * and setAliasAndTags register a request under a fresh sequence id and hand it to the service
 * layer. dispatchRequest later reads that request back from a Bundle, applies a sliding rate limit
 * and a block check, and builds a PushMessage for a combined, tag-only or alias-only request. Most
 * validation failures are reported to the app as a failure broadcast carrying the sequence id and
 * an error code, not as an exception. Server replies come back through sendResponseBroadcast, and
 * the static rate-limit queue is shared by every caller in the process.
 */
package cn.jpush.android.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.cache.StringDecoder;
import cn.jpush.packet.PushMessage;
import cn.jpush.android.JPushConstants;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.api.TagAliasRequest;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.helper.TagValidator;
import cn.jpush.android.service.ServiceDispatcher;
import cn.jpush.android.service.ServiceInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and is never instantiated by the code shown. The int called action or
 * type selects the request kind: 0 is the combined alias-and-tags form, 1 is tags and 2 is alias;
 * the builders also take a finer operation code from 1 to 6.
 */
public final class TagAliasHandler {

    /**
     * Lookup table filled once by the static initializer and read by fixed index. Index 10 is the
     * first argument of every Logger call. Indexes 4 and 5 serve both as Bundle keys and as JSON
     * keys, for the alias and the tags.
     */
    private static final String[] strings;
    /**
     * Timestamps of the most recently accepted dispatches, oldest at the head, holding at most 10
     * entries. It is created at the end of the static initializer, together with the string table.
     */
    private static ConcurrentLinkedQueue<Long> recentRequestTimes;

    /**
     * Sliding-window limit of 10 accepted requests per 10 seconds, which returns 0 to accept, 1
     * when the window is full and 2 when the clock ran backwards. Example: with stored times 0,
     * 1000 up to 9000 ms, a call at 9500 sees 9500 - 0 <= 10000 and gets 1 without being recorded.
     * A call at 10001 removes the 0 entry and stores 10001.
     */
    private static int checkRateLimit(long currentTime) {
        // Until 10 timestamps exist, every call is accepted and recorded.
        if (recentRequestTimes.size() < 10) {
            recentRequestTimes.offer(currentTime);
            return 0;
        }
        // The head is the oldest of the 10 stored times, so this is the span that the last 10
        // accepted requests plus this one would cover.
        long elapsed = currentTime - recentRequestTimes.element().longValue();
        // A negative span means the system clock moved back. Clearing the queue lets the next call
        // start a fresh window, but this call is still rejected with 2.
        if (elapsed < 0L) {
            recentRequestTimes.clear();
            return 2;
        }
        if (elapsed <= 10000L) {
            return 1;
        }
        // Drops the oldest entries until 9 remain, so that adding the current time keeps the count
        // at exactly 10.
        while (recentRequestTimes.size() >= 10) {
            recentRequestTimes.poll();
        }
        recentRequestTimes.offer(currentTime);
        return 0;
    }

    /**
     * Concatenates the valid items in the set's iteration order with no separator between them.
     * Returns null for a null set and "" for an empty set. It also returns null when no item
     * passes validation, because result is only assigned on a valid item. Example: {"a", "", "b"}
     * logs the empty entry and yields "ab" or "ba", depending on the set's order.
     */
    public static String joinValidItems(Set<String> items) {
        if (items == null) {
            return null;
        }
        if (items.isEmpty()) {
            return "";
        }
        String result = null;
        int count = 0;
        for (String item : items) {
            // Empty strings are rejected here before TagValidator sees them, and they are logged
            // like any other invalid item.
            boolean valid = TextUtils.isEmpty(item) ? false : TagValidator.isValidTag(item);
            if (valid) {
                if (result == null) {
                    result = item;
                } else {
                    result = result + "" + item;
                }
                // Only valid items count toward the 1000 cap. Items after the cap are dropped
                // silently, unlike in filterValidItems, which logs a warning.
                if (++count >= 1000) {
                    break;
                }
            } else {
                Logger.errorAlways(strings[10], strings[54] + item);
            }
        }
        return result;
    }

    /**
     * Turns a server reply JSON into a broadcast and returns the sequence id that the reply
     * belongs to, or -1 when anything throws. For action 0 the id is read from the JSON itself,
     * and for other actions the caller's seqId is used. The action 0 intent gets no target
     * package, while the others are limited to the app's own package.
     */
    public static long sendResponseBroadcast(Context context, String json, int action, long seqId) {
        Logger.debug(strings[10], strings[18]);
        try {
            JSONObject obj = new JSONObject(json);
            // A reply without the error-code key is treated as GENERAL_ERROR, not as success.
            int errorCode = obj.optInt(strings[17], JPushInterface.ErrorCode.GENERAL_ERROR);
            long id = action == 0 ? obj.optLong(strings[15]) : seqId;
            Intent intent = new Intent();
            intent.addCategory(JPushConstants.PUSH_CATEGORY);
            intent.putExtra(strings[1], action);
            if (action == 0) {
                intent.setAction(strings[21]);
            } else {
                intent.setAction(strings[20]);
                intent.setPackage(context.getPackageName());
                // Any non-zero action other than 1 is marked as 2 in this extra, so an action of 3
                // reports the same way as an alias action.
                if (action == 1) {
                    intent.putExtra(strings[13], 1);
                } else {
                    intent.putExtra(strings[13], 2);
                }
            }
            intent.putExtra(strings[16], errorCode);
            intent.putExtra(strings[19], id);
            // TagAliasManager may enrich the intent or return null to suppress it. In both cases
            // the id is still returned to the caller.
            Intent resultIntent = TagAliasManager.getInstance().buildResultIntent(context, id, errorCode, obj, intent);
            if (resultIntent != null) {
                context.sendBroadcast(resultIntent);
            }
            return id;
        } catch (Throwable e) {
            Logger.warn(strings[10], strings[14] + json);
            return -1L;
        }
    }

    /**
     * Returns false, after broadcasting PAYLOAD_TOO_LARGE, when the payload is too big. A null
     * payload always passes. The size is the byte length in the platform default charset, so
     * non-ASCII tags count more than one byte per character.
     */
    private static boolean checkPayloadSize(Context context, String payload, long seqId, int action) {
        if (payload != null) {
            String cleaned = payload.replaceAll("", "");
            boolean isAlias = action != 0;
            int size = 0;
            if (!TextUtils.isEmpty(cleaned)) {
                size += cleaned.getBytes().length;
            }
            Logger.verbose(strings[10], strings[33] + size);
            // The limit is 7000 bytes for action 0 and 5000 bytes for any other action. Example: a
            // 6000-byte joined tag string passes in a combined request but fails in a tags-only
            // request, which calls with action 1.
            boolean tooLarge = isAlias ? size > 5000 : size > 7000;
            if (tooLarge) {
                sendFailureBroadcast(context, action, JPushInterface.ErrorCode.PAYLOAD_TOO_LARGE, seqId);
                // The logged limit is chosen by the same action test, so it matches the limit that
                // was applied.
                Logger.warnAlways(strings[10], strings[32] + (action == 0 ? 7000 : 5000) + strings[31]);
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the alias-only message, accepting only operation codes 2, 3 and 5. Only code 2
     * carries an alias, which must be non-empty and must pass validation. Codes 3 and 5 send just
     * the operation JSON. Every failure broadcast uses type 2, whatever the operation code.
     */
    public static PushMessage buildAliasMessage(Context context, String alias, long seqId, int action) {
        boolean valid = action == 2 || action == 3 || action == 5;
        if (valid) {
            try {
                JSONObject json = buildOperationJson(action);
                boolean isFullUpdate = action == 2;
                if (isFullUpdate) {
                    if (TextUtils.isEmpty(alias)) {
                        Logger.errorAlways(strings[10], strings[55]);
                        sendFailureBroadcast(context, 2, JPushInterface.ErrorCode.EMPTY_PARAMETER, seqId);
                        return null;
                    }
                    // checkAlias sends its own failure broadcast, so this path returns without
                    // broadcasting again.
                    if (!checkAlias(context, 2, alias, seqId)) {
                        return null;
                    }
                    json.put(strings[4], alias);
                }
                String jsonStr = json.toString();
                Logger.debug(strings[10], strings[58] + jsonStr);
                if (!TextUtils.isEmpty(jsonStr)) {
                    // The alias message uses command 29, where tag messages use 28 and combined
                    // messages use 10.
                    return new PushMessage(1, 29, seqId, JCoreInterface.getAppKey(), jsonStr);
                }
                Logger.debug(strings[10], strings[56]);
                // An empty JSON string returns null without a broadcast, unlike the catch and
                // invalid-action paths below.
                return null;
            } catch (Throwable e) {
                Logger.warn(strings[10], strings[57] + e);
            }
        } else {
            Logger.error(strings[10], strings[59]);
        }
        // Both the invalid-action branch and a caught exception end here and report GENERAL_ERROR.
        sendFailureBroadcast(context, 2, JPushInterface.ErrorCode.GENERAL_ERROR, seqId);
        return null;
    }

    /**
     * Builds the tags-only message for any operation code except 0. Codes 1, 2, 3 and 6 need a
     * non-empty list, which is deduplicated into a set for validation and the size check. Code 5
     * carries a count field and no tags, and code 4 carries only the operation. Every failure
     * broadcast uses type 1.
     */
    public static PushMessage buildTagsMessage(Context context, List<String> tagList, long seqId, int action, int tags) {
        boolean valid = action != 0;
        if (valid) {
            try {
                JSONObject json = buildOperationJson(action);
                if ((action == 1 || action == 2 || action == 3) || action == 6) {
                    if (tagList == null || tagList.isEmpty()) {
                        Logger.errorAlways(strings[10], strings[41]);
                        sendFailureBroadcast(context, 1, JPushInterface.ErrorCode.EMPTY_PARAMETER, seqId);
                        return null;
                    }
                    // Duplicates collapse here, so ["a", "a", "b"] is validated and measured as
                    // two tags.
                    Set<String> tagSet = new HashSet<>(tagList);
                    if (!checkTags(context, 1, tagSet, seqId)) {
                        return null;
                    }
                    String joined = joinValidItems(tagSet);
                    // Passing 1 selects the 5000-byte limit for the joined tags.
                    if (!checkPayloadSize(context, joined, seqId, 1)) {
                        return null;
                    }
                    if (action == 6) {
                        // Guards the case where the join yields null or "" even after checkTags
                        // accepted the set.
                        if (TextUtils.isEmpty(joined)) {
                            Logger.errorAlways(strings[10], strings[43]);
                            sendFailureBroadcast(context, 1, JPushInterface.ErrorCode.EMPTY_PARAMETER, seqId);
                            return null;
                        }
                        // Code 6 sends the tags as one joined string, while the other codes send a
                        // JSON array.
                        json.put(strings[5], joined);
                    } else {
                        // The array is built from the caller's list, not the deduplicated set, so
                        // duplicates and the list order reach the message.
                        JSONArray arr = new JSONArray();
                        for (String tag : tagList) {
                            arr.put(tag);
                        }
                        json.put(strings[5], arr);
                    }
                }
                if (action == 5) {
                    // A value of -1 is replaced by 1. dispatchRequest always passes -1, so
                    // requests from that path send 1.
                    json.put(strings[40], tags == -1 ? 1 : tags);
                }
                String jsonStr = json.toString();
                Logger.debug(strings[10], strings[39] + jsonStr);
                if (!TextUtils.isEmpty(jsonStr)) {
                    return new PushMessage(1, 28, seqId, JCoreInterface.getAppKey(), jsonStr);
                }
                Logger.debug(strings[10], strings[42]);
                return null;
            } catch (Throwable e) {
                Logger.warn(strings[10], strings[37] + e);
            }
        } else {
            Logger.error(strings[10], strings[38]);
        }
        sendFailureBroadcast(context, 1, JPushInterface.ErrorCode.GENERAL_ERROR, seqId);
        return null;
    }

    /**
     * Builds the combined message, where either alias or tags may be null but not both. The checks
     * run in the order alias, tags, then payload size, and each failure broadcasts with type 0.
     * The tags go into the JSON as one joined string, and no operation key is written.
     */
    private static PushMessage buildCombinedMessage(Context context, List<String> tagList, String alias, long seqId) {
        Set<String> tagSet = tagList != null ? new HashSet(tagList) : null;
        // Validate alias if present
        if (alias != null && !checkAlias(context, 0, alias, seqId)) {
            return null;
        }
        // Validate tags if present
        if (tagSet != null && !checkTags(context, 0, tagSet, seqId)) {
            return null;
        }
        // A null tag set joins to null, and an empty set joins to "".
        String joinedTags = joinValidItems(tagSet);
        // Validate payload size
        if (!checkPayloadSize(context, joinedTags, seqId, 0)) {
            return null;
        }
        // Only a null alias together with a null tag list reaches this branch. An empty tag set
        // gives "" and passes on.
        if (joinedTags == null && alias == null) {
            Logger.errorAlways(strings[10], strings[48]);
            sendFailureBroadcast(context, 0, JPushInterface.ErrorCode.EMPTY_PARAMETER, seqId);
            return null;
        }
        Logger.info(strings[10], strings[45] + alias + strings[50] + joinedTags);
        try {
            JSONObject json = new JSONObject();
            // Writes the same leading key as buildOperationJson, with an empty value.
            json.put(strings[23], "");
            if (alias != null) {
                json.put(strings[4], alias);
            }
            if (tagSet != null) {
                json.put(strings[5], joinedTags);
            }
            String jsonStr = json.toString();
            Logger.debug(strings[10], strings[49] + jsonStr);
            if (!TextUtils.isEmpty(jsonStr)) {
                return new PushMessage(4, 10, seqId, JCoreInterface.getAppKey(), jsonStr);
            }
            // An empty JSON string falls through to return null without a broadcast. Only the
            // catch path reports GENERAL_ERROR.
            Logger.debug(strings[10], strings[46]);
        } catch (Throwable e) {
            Logger.warn(strings[10], strings[47] + e);
            sendFailureBroadcast(context, 0, JPushInterface.ErrorCode.GENERAL_ERROR, seqId);
        }
        return null;
    }

    /**
     * Returns a new LinkedHashSet of the valid tags in the input's iteration order, capped at 1000
     * with a warning. A null input returns null, and an empty input returns the same set instance,
     * not a copy.
     */
    public static Set<String> filterValidItems(Set<String> tags) {
        if (tags == null) {
            return null;
        }
        if (tags.isEmpty()) {
            return tags;
        }
        Set<String> valid = new LinkedHashSet<>();
        int count = 0;
        for (String tag : tags) {
            // Uses the same validity rule as joinValidItems: the entry must be non-empty and
            // accepted by TagValidator.
            boolean isValid = TextUtils.isEmpty(tag) ? false : TagValidator.isValidTag(tag);
            if (isValid) {
                valid.add(tag);
                if (++count >= 1000) {
                    Logger.warnAlways(strings[10], strings[53]);
                    break;
                }
            } else {
                Logger.errorAlways(strings[10], strings[52] + tag);
            }
        }
        return valid;
    }

    /**
     * Creates the base JSON for the tag and alias builders, with the leading key and an operation
     * string chosen by code. Codes outside 1 to 6 leave operation as null.
     */
    private static JSONObject buildOperationJson(int action) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(strings[23], "");
        String operation = null;
        switch (action) {
            case 1:
                operation = strings[29];
                break;
            case 2:
                operation = strings[28];
                break;
            case 3:
                operation = strings[26];
                break;
            case 4:
                operation = strings[30];
                break;
            case 5:
                operation = strings[25];
                break;
            case 6:
                operation = strings[27];
                break;
        }
        json.put(strings[24], operation);
        return json;
    }

    /**
     * Reports a failed request to the app. The intent is always limited to the app's package and
     * uses the package name as its category, unlike sendResponseBroadcast. Callers pass the
     * request type 0, 1 or 2 as action, and type 0 selects the combined action with no type extra.
     * Exceptions are logged and swallowed, so a failed broadcast never stops the caller's own
     * return path.
     */
    public static void sendFailureBroadcast(Context context, int action, int errorCode, long seqId) {
        try {
            Intent intent = new Intent();
            intent.addCategory(context.getPackageName());
            intent.setPackage(context.getPackageName());
            if (action == 0) {
                intent.setAction(strings[21]);
            } else {
                intent.setAction(strings[20]);
                if (action == 1) {
                    intent.putExtra(strings[13], 1);
                } else {
                    intent.putExtra(strings[13], 2);
                }
            }
            intent.putExtra(strings[16], errorCode);
            intent.putExtra(strings[19], seqId);
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            Logger.warnAlways(strings[10], strings[34] + e.getMessage());
        }
    }

    /**
     * Registers an alias request (request type 2) stamped with the current time and forwards it
     * with null tags. A null context throws before any sequence id is taken.
     */
    public static void setAlias(Context context, int action, String alias, int controlType, int delay) {
        if (context == null) {
            throw new IllegalArgumentException(strings[22]);
        }
        TagAliasRequest request = new TagAliasRequest(action, alias, System.currentTimeMillis(), 2, delay);
        dispatchToService(context, alias, null, request);
    }

    /**
     * Same as setAlias, but with request type 1 and the tags forwarded with a null alias.
     */
    public static void setTags(Context context, int action, Set<String> tags, int controlType, int delay) {
        if (context == null) {
            throw new IllegalArgumentException(strings[22]);
        }
        TagAliasRequest request = new TagAliasRequest(action, tags, System.currentTimeMillis(), 1, delay);
        dispatchToService(context, null, tags, request);
    }

    /**
     * Service-side entry point that rebuilds a request from a Bundle and sends it. The type and
     * action arrive as decimal strings. The steps run in order: rate limit, block check, message
     * build, queue acceptance for tag and alias requests, then send.
     */
    public static void dispatchRequest(Context context, Bundle bundle) {
        String alias = bundle.getString(strings[4]);
        ArrayList<String> tags = bundle.getStringArrayList(strings[5]);
        long seqId = bundle.getLong(strings[0], 0L);
        int type = 0;
        try {
            // A missing or non-numeric type is broadcast as GENERAL_ERROR, but execution continues
            // with the default 0, so the request goes on as a combined one.
            type = Integer.parseInt(bundle.getString(strings[1]));
        } catch (Throwable e) {
            Logger.warn(strings[10], strings[6] + e);
            sendFailureBroadcast(context, 0, JPushInterface.ErrorCode.GENERAL_ERROR, seqId);
        }
        int action = 0;
        try {
            // Same pattern for the operation code: a parse failure broadcasts and then continues
            // with action 0.
            action = Integer.parseInt(bundle.getString(strings[12]));
        } catch (Throwable e) {
            Logger.warn(strings[10], strings[11] + e);
            sendFailureBroadcast(context, type, JPushInterface.ErrorCode.GENERAL_ERROR, seqId);
        }
        // The rate limit runs before the block check, so a request that is later blocked has
        // already taken a slot in the 10-request window.
        int rateResult = checkRateLimit(System.currentTimeMillis());
        if (rateResult != 0) {
            Logger.warn(strings[10], rateResult == 1 ? strings[8] : strings[3]);
            // Result 1 maps to TOO_FREQUENT and result 2, the clock-moved-back case, maps to
            // INVALID_TIME.
            int error = rateResult == 1 ? JPushInterface.ErrorCode.TOO_FREQUENT : JPushInterface.ErrorCode.INVALID_TIME;
            sendFailureBroadcast(context, type, error, seqId);
            return;
        }
        TagAliasManager manager = TagAliasManager.getInstance();
        if (manager.isBlocked(context, type, seqId)) {
            sendFailureBroadcast(context, type, JPushInterface.ErrorCode.REQUEST_BLOCKED, seqId);
            return;
        }
        PushMessage message = null;
        // A type outside 0 to 2 leaves message null, with no failure broadcast, and only the
        // warning in sendMessage records it.
        if (type == 0) {
            Logger.debug(strings[10], strings[7]);
            message = buildCombinedMessage(context, tags, alias, seqId);
        } else if (type == 1) {
            message = buildTagsMessage(context, tags, seqId, action, -1);
        } else if (type == 2) {
            message = buildAliasMessage(context, alias, seqId, action);
        }
        if (message != null) {
            // Only tag and alias requests pass through the manager's acceptance check. Combined
            // requests skip it.
            if (type == 1 || type == 2) {
                TagAliasManager mgr = TagAliasManager.getInstance();
                if (mgr.canAccept(type)) {
                    mgr.addRequest(type, action, seqId, tags, alias);
                } else {
                    // The rejection log and error code are chosen per type, and a rejected request
                    // is never sent.
                    String target = (type == 1) ? strings[9] : strings[4];
                    Logger.warn(strings[10], target + strings[2]);
                    int error = (type == 1) ? JPushInterface.ErrorCode.TAG_REQUEST_REJECTED : JPushInterface.ErrorCode.ALIAS_REQUEST_REJECTED;
                    sendFailureBroadcast(context, type, error, seqId);
                    return;
                }
            }
        }
        // Also reached with a null message when a builder failed. The builder has usually
        // broadcast the failure already, and sendMessage then only logs.
        sendMessage(context, message);
    }

    /**
     * Hands a built message to the LiveOverlayView singleton with the value 20000. A null message
     * is only logged.
     */
    public static void sendMessage(Context context, PushMessage message) {
        Logger.info(strings[10], strings[61] + message);
        if (message != null) {
            LiveOverlayView view = LiveOverlayView.getInstance(context);
            view.send(message, 20000);
        } else {
            Logger.warn(strings[10], strings[60]);
        }
    }

    /**
     * Registers a combined request (request type 0) that carries the caller's callback. A null
     * context throws before any sequence id is taken.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback, int action, int delay) {
        if (context == null) {
            throw new IllegalArgumentException(strings[22]);
        }
        TagAliasRequest request = new TagAliasRequest(alias, tags, callback, System.currentTimeMillis(), 0, 0);
        dispatchToService(context, alias, tags, request);
    }

    /**
     * Takes the next sequence id from JCoreInterface and registers the request under it before any
     * other check, so even a request that fails at once is registered. A stopped push service
     * fails with PUSH_STOPPED, and a context that is not ready fails with GENERAL_ERROR. Otherwise
     * the request is sent to the service.
     */
    private static void dispatchToService(Context context, String alias, Set<String> tags, TagAliasRequest request) {
        long seqId = JCoreInterface.getNextRid();
        if (request != null) {
            ServiceDispatcher.getInstance().register(context, Long.valueOf(seqId), request);
        }
        Logger.infoAlways(strings[10], strings[44] + seqId);
        boolean serviceStopped = ServiceInterface.isPushStopped(context);
        if (serviceStopped) {
            ServiceDispatcher.getInstance().onRequestFailed(context, JPushInterface.ErrorCode.PUSH_STOPPED, seqId, request);
        } else {
            // An Application instance is used as it is. Any other context is replaced by its
            // application context before the readiness check and the send.
            Context appCtx = context instanceof Application ? context : context.getApplicationContext();
            if (!JPushConstants.isReady(appCtx)) {
                ServiceDispatcher.getInstance().onRequestFailed(appCtx, JPushInterface.ErrorCode.GENERAL_ERROR, seqId, request);
            } else {
                // Only combined requests ask the dispatcher to prepare before the send.
                if (request.requestType == 0) {
                    ServiceDispatcher.getInstance().prepare(appCtx);
                }
                ServiceInterface.sendTagAliasRequest(appCtx, alias, tags, seqId, request);
            }
        }
    }

    /**
     * A non-zero result from TagValidator is itself the error code broadcast to the app. Callers
     * pass the request type as action, so the broadcast matches the request kind.
     */
    private static boolean checkAlias(Context context, int action, String alias, long seqId) {
        int result = TagValidator.validateAlias(alias);
        if (result != 0) {
            Logger.info(strings[10], strings[35] + alias + strings[36]);
            sendFailureBroadcast(context, action, result, seqId);
            return false;
        }
        return true;
    }

    private static boolean checkTags(Context context, int action, Set<String> tags, long seqId) {
        // Validates the whole set at once. On failure the validator's code is broadcast, and every
        // item is left out of the message.
        int result = TagValidator.validateTags(tags);
        if (result != 0) {
            Logger.info(strings[10], strings[51]);
            sendFailureBroadcast(context, action, result, seqId);
            return false;
        }
        return true;
    }

    // Decodes the obfuscated string table.
    static {
        // Fills a 62-slot table in index order from 0 to 61. Each entry goes through the character
        // pass below and then StringDecoder, and the table is published only after the last slot
        // is written.
        String[] dec = new String[62];
        String s = "";
        // The state counter starts at -1, so the first entry is handled by the default case and
        // lands in slot 0.
        int i = -1;
        int fill = 0;
        decoding:
        while (true) {
            char[] chars = s.toCharArray();
            int length = chars.length;
            int from = 0;
            int p = 0;
            boolean scramble;
            // Strings of length 0 or 1 take the transform path at once, while longer ones first
            // pass through the length check below.
            if (length <= 1) {
                scramble = true;
            } else {
                p = 0;
                scramble = false;
            }
            while (true) {
                if (scramble) {
                    p = from;
                    while (true) {
                        char c = chars[from];
                        int k = p % 5;
                        // Each character is XORed with one of five constants, chosen by its
                        // position modulo 5.
                        chars[from] = (char) (c ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 122 : 119 : 100 : 45 : 88));
                        p++;
                        if (length != 0) {
                            break;
                        }
                        from = length;
                    }
                    scramble = false;
                    continue;
                }
                // Once every character has been transformed, the decoded value is stored and the
                // counter moves to the next entry.
                if (length <= p) {
                    String val = StringDecoder.decode(chars);
                    // Each case writes slot fill, then moves to the next state and slot. Case 60
                    // writes slot 61 and leaves the loop.
                    switch (i) {
                        case 0:
                            dec[fill] = val;
                            i = 1;
                            s = "";
                            fill = 2;
                            break;
                        case 1:
                            dec[fill] = val;
                            i = 2;
                            s = "";
                            fill = 3;
                            break;
                        case 2:
                            dec[fill] = val;
                            i = 3;
                            s = "";
                            fill = 4;
                            break;
                        case 3:
                            dec[fill] = val;
                            i = 4;
                            s = "";
                            fill = 5;
                            break;
                        case 4:
                            dec[fill] = val;
                            i = 5;
                            s = "";
                            fill = 6;
                            break;
                        case 5:
                            dec[fill] = val;
                            i = 6;
                            s = "";
                            fill = 7;
                            break;
                        case 6:
                            dec[fill] = val;
                            i = 7;
                            s = "";
                            fill = 8;
                            break;
                        case 7:
                            dec[fill] = val;
                            i = 8;
                            s = "";
                            fill = 9;
                            break;
                        case 8:
                            dec[fill] = val;
                            i = 9;
                            s = "";
                            fill = 10;
                            break;
                        case 9:
                            dec[fill] = val;
                            i = 10;
                            s = "";
                            fill = 11;
                            break;
                        case 10:
                            dec[fill] = val;
                            i = 11;
                            s = "";
                            fill = 12;
                            break;
                        case 11:
                            dec[fill] = val;
                            i = 12;
                            s = "";
                            fill = 13;
                            break;
                        case 12:
                            dec[fill] = val;
                            i = 13;
                            s = "";
                            fill = 14;
                            break;
                        case 13:
                            dec[fill] = val;
                            i = 14;
                            s = "";
                            fill = 15;
                            break;
                        case 14:
                            dec[fill] = val;
                            i = 15;
                            s = "";
                            fill = 16;
                            break;
                        case 15:
                            dec[fill] = val;
                            i = 16;
                            s = "";
                            fill = 17;
                            break;
                        case 16:
                            dec[fill] = val;
                            i = 17;
                            s = "";
                            fill = 18;
                            break;
                        case 17:
                            dec[fill] = val;
                            i = 18;
                            s = "";
                            fill = 19;
                            break;
                        case 18:
                            dec[fill] = val;
                            i = 19;
                            s = "";
                            fill = 20;
                            break;
                        case 19:
                            dec[fill] = val;
                            i = 20;
                            s = "";
                            fill = 21;
                            break;
                        case 20:
                            dec[fill] = val;
                            i = 21;
                            s = "";
                            fill = 22;
                            break;
                        case 21:
                            dec[fill] = val;
                            i = 22;
                            s = "";
                            fill = 23;
                            break;
                        case 22:
                            dec[fill] = val;
                            i = 23;
                            s = "";
                            fill = 24;
                            break;
                        case 23:
                            dec[fill] = val;
                            i = 24;
                            s = "";
                            fill = 25;
                            break;
                        case 24:
                            dec[fill] = val;
                            i = 25;
                            s = "";
                            fill = 26;
                            break;
                        case 25:
                            dec[fill] = val;
                            i = 26;
                            s = "";
                            fill = 27;
                            break;
                        case 26:
                            dec[fill] = val;
                            i = 27;
                            s = "";
                            fill = 28;
                            break;
                        case 27:
                            dec[fill] = val;
                            i = 28;
                            s = "";
                            fill = 29;
                            break;
                        case 28:
                            dec[fill] = val;
                            i = 29;
                            s = "";
                            fill = 30;
                            break;
                        case 29:
                            dec[fill] = val;
                            i = 30;
                            s = "";
                            fill = 31;
                            break;
                        case 30:
                            dec[fill] = val;
                            i = 31;
                            s = "";
                            fill = 32;
                            break;
                        case 31:
                            dec[fill] = val;
                            i = 32;
                            s = "";
                            fill = 33;
                            break;
                        case 32:
                            dec[fill] = val;
                            i = 33;
                            s = "";
                            fill = 34;
                            break;
                        case 33:
                            dec[fill] = val;
                            i = 34;
                            s = "";
                            fill = 35;
                            break;
                        case 34:
                            dec[fill] = val;
                            i = 35;
                            s = "";
                            fill = 36;
                            break;
                        case 35:
                            dec[fill] = val;
                            i = 36;
                            s = "";
                            fill = 37;
                            break;
                        case 36:
                            dec[fill] = val;
                            i = 37;
                            s = "";
                            fill = 38;
                            break;
                        case 37:
                            dec[fill] = val;
                            i = 38;
                            s = "";
                            fill = 39;
                            break;
                        case 38:
                            dec[fill] = val;
                            i = 39;
                            s = "";
                            fill = 40;
                            break;
                        case 39:
                            dec[fill] = val;
                            i = 40;
                            s = "";
                            fill = 41;
                            break;
                        case 40:
                            dec[fill] = val;
                            i = 41;
                            s = "";
                            fill = 42;
                            break;
                        case 41:
                            dec[fill] = val;
                            i = 42;
                            s = "";
                            fill = 43;
                            break;
                        case 42:
                            dec[fill] = val;
                            i = 43;
                            s = "";
                            fill = 44;
                            break;
                        case 43:
                            dec[fill] = val;
                            i = 44;
                            s = "";
                            fill = 45;
                            break;
                        case 44:
                            dec[fill] = val;
                            i = 45;
                            s = "";
                            fill = 46;
                            break;
                        case 45:
                            dec[fill] = val;
                            i = 46;
                            s = "";
                            fill = 47;
                            break;
                        case 46:
                            dec[fill] = val;
                            i = 47;
                            s = "";
                            fill = 48;
                            break;
                        case 47:
                            dec[fill] = val;
                            i = 48;
                            s = "";
                            fill = 49;
                            break;
                        case 48:
                            dec[fill] = val;
                            i = 49;
                            s = "";
                            fill = 50;
                            break;
                        case 49:
                            dec[fill] = val;
                            i = 50;
                            s = "";
                            fill = 51;
                            break;
                        case 50:
                            dec[fill] = val;
                            i = 51;
                            s = "";
                            fill = 52;
                            break;
                        case 51:
                            dec[fill] = val;
                            i = 52;
                            s = "";
                            fill = 53;
                            break;
                        case 52:
                            dec[fill] = val;
                            i = 53;
                            s = "";
                            fill = 54;
                            break;
                        case 53:
                            dec[fill] = val;
                            i = 54;
                            s = "";
                            fill = 55;
                            break;
                        case 54:
                            dec[fill] = val;
                            i = 55;
                            s = "";
                            fill = 56;
                            break;
                        case 55:
                            dec[fill] = val;
                            i = 56;
                            s = "";
                            fill = 57;
                            break;
                        case 56:
                            dec[fill] = val;
                            i = 57;
                            s = "";
                            fill = 58;
                            break;
                        case 57:
                            dec[fill] = val;
                            i = 58;
                            s = "";
                            fill = 59;
                            break;
                        case 58:
                            dec[fill] = val;
                            i = 59;
                            s = "";
                            fill = 60;
                            break;
                        case 59:
                            dec[fill] = val;
                            i = 60;
                            s = "";
                            fill = 61;
                            break;
                        case 60:
                            dec[fill] = val;
                            strings = dec;
                            // The rate-limit queue is created only here, so checkRateLimit depends
                            // on this initializer having completed.
                            recentRequestTimes = new ConcurrentLinkedQueue<>();
                            break decoding;
                        default:
                            dec[fill] = val;
                            i = 0;
                            s = "";
                            fill = 1;
                            break;
                    }
                    break;
                }
                // Resumes the transform at the current position for the characters that remain.
                from = p;
                scramble = true;
            }
        }
    }
}
