/*
 * Queues report actions in a JSON object kept both in the static cache field and in an app-private
 * file, and uploads them in size-bounded chunks. uploadJsonArray loads the stored object when
 * cache is null and appends the new actions. When offline it stores them and returns; otherwise it
 * splits the array, adds shared fields through fillCommonFields, sends each chunk with
 * PanelHolder.send and rewrites or deletes the stored file based on the status code. submitAsync
 * queues a MainScreen task on a single-thread executor, so queued tasks run one at a time in
 * submit order. Helpers build the server URL and id-based digests.
 */
package cn.jiguang.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.sdk.IntentFactory;
import cn.jiguang.api.SdkType;
import cn.jiguang.cache.StringDecoder;
import cn.jiguang.core.Constants;
import cn.jiguang.storage.AppConfig;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.device.StringUtils;
import cn.jpush.android.helper.Logger;
import helper.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {

    /**
     * String table filled once in the static block and read by fixed index everywhere below for
     * JSON keys, file names, charset names and log text, so entries must keep their positions.
     */
    private static final String[] backing;
    private static final String tag;
    /**
     * Normalized upload URL, filled lazily by getCachedUrl and set through setServerUrl, which
     * adds the prefix and suffix.
     */
    private static String serverUrl;
    private static String appKey;
    private static String url_suffix;
    private static final String host;
    /**
     * One worker thread, so tasks queued by submitAsync run one after another in submit order and
     * never overlap each other.
     */
    private static ExecutorService executor;
    /**
     * In-memory copy of the stored report object; null means it has not been loaded yet or was
     * cleared, and uploadJsonArray then reloads it from the file. It is read and replaced from
     * several methods without holding lock.
     */
    public static JSONObject cache;
    /**
     * Guards only the file write in writeJsonFile; reads of the file and the cache field are not
     * covered by it.
     */
    private static Object lock;

    static {
        // All strings are kept XOR-obfuscated and decoded once when the class is loaded.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", ""
        };
        // The table has exactly as many slots as the literal array, one decoded string per slot.
        String[] strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
        backing = strings;
        tag = "";
        serverUrl = "";
        appKey = decode("");
        url_suffix = decode("");
        // Needs backing and appKey to be set already, so this line must stay after them; placed
        // earlier it would index a null table.
        host = backing[55] + appKey;
        executor = Executors.newSingleThreadExecutor();
        cache = null;
        lock = new Object();
    }

    /**
     * Each char is XORed with a key picked by its position modulo 5 (0→40, 1→18, 2→23, 3→11,
     * 4→99); for example, index 7 uses 23. The result is then passed to StringDecoder.decode.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key = i % 5;
            chars[i] = (char) (chars[i] ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 99 : 11 : 23 : 18 : 40));
        }
        return StringDecoder.decode(chars);
    }

    /**
     * Adds the shared fields to json in place and returns whether the payload may be sent. It
     * returns false when the stored id is 0 or the app key is empty, leaving whatever was already
     * put. A missing secret or SDK version only logs a warning and still returns true.
     */
    private static boolean fillCommonFields(JSONObject json, Context context) throws JSONException {
        json.put(backing[9], "");
        long uid = ConfigStore.readLong(context);
        if (uid == 0L) {
            Logger.log(tag, backing[5]);
            return false;
        } else {
            json.put(backing[1], uid);
            String appKey = DeviceUtils.getAppKey(context);
            if (!StringUtils.isEmpty(appKey)) {
                json.put(backing[6], appKey);
                // ActionRegistry adds its SDK version entries into the same object.
                ActionRegistry.getInstance().putSdkVersions(json);
                json.put(backing[4], backing[7]);
                String secret = AppConfig.getSecret("");
                if (!StringUtils.isEmpty(secret)) {
                    json.put(backing[8], secret);
                } else {
                    Logger.forceWarn(ReportCache.tag, backing[2]);
                }

                if (!StringUtils.isEmpty(Constants.sdkVersion)) {
                    json.put(backing[3], Constants.sdkVersion);
                } else {
                    Logger.forceWarn(ReportCache.tag, backing[0]);
                }
                return true;
            } else {
                Logger.log(tag, backing[10]);
                return false;
            }
        }
    }

    /**
     * Resets cache to null, then empties the stored file by writing null content through
     * writeJsonFile. deleteFile is tried only when that write fails, and it gets the name from
     * getCacheFileName.
     */
    private static void deleteCacheFile(Context context) {
        cache = null;
        if (!ReportCache.writeJsonFile(context, backing[13], null)) {
            try {
                boolean flag = context.deleteFile(getCacheFileName(backing[13]));
                if (flag) {
                    Logger.log(tag,
                            backing[52] + ReportCache.getCacheFileName(backing[13]));
                }
            } catch (IllegalArgumentException e) {
                Logger.log(tag, backing[53] + e.getMessage());
            } catch (Exception e) {
                Logger.log(tag, backing[53] + e.getMessage());
            }
        }
    }

    public static String encodeBase64(String str) {
        try {
            // Flag 10 is Base64.URL_SAFE (8) combined with NO_WRAP (2), so the output has no line
            // breaks and uses '-' and '_'. Any exception, such as one from a null input, gives
            // null.
            return Base64.encodeToString(str.getBytes(), 10);
        } catch (Exception unused) {
            Logger.log(backing[29], backing[28]);
            return null;
        }
    }

    private static String gzipCompress(String str) {
        try {
            byte[] bytes = str.getBytes(backing[34]);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream g = new GZIPOutputStream(byteArrayOutputStream);
            g.write(bytes);
            // The gzip stream must be closed before toByteArray so the final block and trailer are
            // in the buffer.
            g.close();
            byte[] out = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            // The compressed bytes are turned into text by DeviceUtils.encodeToString; any
            // encoding or IO failure returns null.
            return DeviceUtils.encodeToString(out);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the stored id followed by the hex digest of the id joined with the digest of the
     * user id; for example, id 123 gives "123" plus that digest. Returns null when the id is 0 or
     * the digest is empty.
     */
    public static String getSignedId() {
        long sid = ConfigStore.readLong(null);
        String sign = null;
        if (sid == 0L) {
            Logger.error(tag, backing[54]);
        } else {
            String phoneSign = DeviceUtils.digestHex(sid + DeviceUtils.digestHex(ConfigStore.readUserId(null)));
            if (!StringUtils.isEmpty(phoneSign)) {
                sign = phoneSign;
            }

            if (!StringUtils.isEmpty(sign)) {
                return sid + "" + sign;
            }
        }
        return null;
    }

    /**
     * Maps the key backing[13] to backing[16] and every other non-empty key to backing[15]; an
     * empty key gives null. The mapped name is used in log text and by deleteCacheFile, while
     * readJsonFile and writeJsonFile open the key name itself.
     */
    private static String getCacheFileName(String str) {
        if (StringUtils.isEmpty(str)) {
            Logger.error(tag, backing[14]);
            return null;
        } else if (str.equals(backing[13])) {
            return backing[16];
        } else {
            return backing[15];
        }
    }

    /**
     * Fills serverUrl from ConfigStore on first use. If the stored value is empty, setServerUrl
     * leaves serverUrl unchanged, so the store is read again on the next call.
     */
    private static String getCachedUrl() {
        if (StringUtils.isEmpty(ReportCache.serverUrl)) {
            ReportCache.setServerUrl(ConfigStore.readString());
        }

        return ReportCache.serverUrl;
    }

    /**
     * A blocking DNS lookup of backing[55] acts as a reachability test, so call this off the UI
     * thread. On any failure it returns the cached server URL; otherwise it builds backing[56] +
     * backing[55] + url_suffix.
     */
    public static String getFallbackUrl(int tryTime) {
        try {
            InetAddress.getByName(backing[55]);
        } catch (Exception e) {
            Logger.error(ReportCache.tag, backing[57], e);
            return ReportCache.getCachedUrl();
        }

        StringBuilder sb = new StringBuilder(backing[56]);
        sb.append(backing[55]);
        sb.append(ReportCache.url_suffix);
        return sb.toString();
    }

    /**
     * Refreshes serverUrl first, then returns true only when both strings are non-empty and equal.
     */
    public static boolean isSameUrl(String url) {
        ReportCache.serverUrl = ReportCache.getCachedUrl();
        return !StringUtils.isEmpty(url) && !StringUtils.isEmpty(ReportCache.serverUrl)
                && (url.equals(ReportCache.serverUrl));
    }

    /**
     * Opens the raw fileName in app-private storage and parses its whole content as one JSON
     * object. Returns null for an empty name, a null context, empty content, a missing file, or
     * any read, charset or parse error it catches.
     */
    public static JSONObject readJsonFile(Context context, String fileName) {
        if (fileName == null || fileName.length() <= 0) {
            Logger.error(ReportCache.tag, backing[35]);
            return null;
        }

        String cachedFileName = ReportCache.getCacheFileName(fileName);
        if (context == null) {
            IntentFactory.appendAndLog(new StringBuilder(backing[37]), cachedFileName, ReportCache.tag);
            return null;
        }

        FileInputStream is = null;

        try {
            is = context.openFileInput(fileName);
            // The buffer is sized from available() plus one byte and filled by a single read call.
            byte[] bytes = new byte[is.available() + 1];
            is.read(bytes);
            // Closed here and then cleared, so the finally block does not close it a second time.
            ReportCache.closeQuietly(is);
            is = null;

            String content = new String(bytes, backing[34]);
            if (StringUtils.isEmpty(content)) {
                Logger.error(ReportCache.tag, cachedFileName + backing[40]);
                return null;
            }

            JSONObject json = new JSONObject(content);
            return json;
        } catch (UnsupportedEncodingException e) {
            Logger.error(ReportCache.tag,
                    backing[36] + cachedFileName + backing[33] + e.getMessage());
            return null;

        } catch (JSONException e) {
            Logger.error(ReportCache.tag,
                    backing[31] + cachedFileName + backing[32] + e.getMessage());
            return null;

        } catch (FileNotFoundException e) {
            Logger.error(ReportCache.tag,
                    backing[39] + cachedFileName + backing[30] + e.getMessage());
            return null;
        } catch (IOException e) {
            Logger.error(ReportCache.tag,
                    backing[38] + cachedFileName + backing[33] + e.getMessage());
            return null;

        } finally {
            ReportCache.closeQuietly(is);
        }
    }

    /**
     * Empty input logs a warning and returns "" without touching serverUrl. Otherwise backing[60]
     * is prepended and url_suffix appended when either is missing, so a value that already has
     * both is stored as is and a second call gives the same result.
     */
    public static String setServerUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            Logger.warn(ReportCache.tag, backing[59]);
            return "";
        }

        if (!url.startsWith(backing[60])) {
            url = new StringBuilder(backing[60]).append(url).toString();
        }

        if (!url.endsWith(ReportCache.url_suffix)) {
            ReportCache.serverUrl = LogHelper.buildPrefix(url).append(ReportCache.url_suffix).toString();
        } else {
            ReportCache.serverUrl = url;
        }

        Logger.debug(ReportCache.tag, backing[58] + ReportCache.serverUrl);
        return ReportCache.serverUrl;
    }

    /**
     * Walks the array from last to first, so the newest actions come first. A chunk grows until
     * its byte count would exceed 40960, and the item that crosses that limit starts the next
     * chunk. Once the running total passes 204800, that item joins the current chunk, the list is
     * returned and older items are left out. Example with 30000-byte items: each chunk holds one
     * item until the seventh brings the total to 210000, and that item is added to the sixth
     * item's chunk. Non-object entries are skipped.
     */
    private static ArrayList<JSONArray> splitIntoChunks(JSONArray sourceArrayList, int chunkSize) {
        byte[] bytes = null;
        ArrayList<JSONArray> chunksList = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        int chunkLength = 0;
        int totalLength = 0;
        if (sourceArrayList != null && sourceArrayList.length() > 0) {
            for (int i = sourceArrayList.length() - 1; i >= 0; i--) {
                try {
                    JSONObject action = sourceArrayList.optJSONObject(i);
                    if (action != null) {
                        bytes = action.toString().getBytes(backing[34]);
                        int length = bytes.length;
                        totalLength += length;
                        if (totalLength > 204800) {
                            jsonArray.put(action);
                            chunksList.add(jsonArray);
                            return chunksList;
                        }

                        chunkLength += length;
                        // If the first item alone is over 40960 bytes, the still-empty array is
                        // added here, which is why uploadJsonArray drops empty chunks.
                        if (chunkLength > 40960) {
                            chunksList.add(jsonArray);
                            jsonArray = new JSONArray();
                            jsonArray.put(action);
                            chunkLength = length;
                        } else {
                            jsonArray.put(action);
                        }
                    }
                } catch (Exception e) {
                    Logger.log(ReportCache.tag, e.getMessage());
                }
            }

            if (jsonArray.length() > 0) {
                chunksList.add(jsonArray);
            }
        }
        return chunksList;
    }

    /**
     * With only one chunk left, the whole stored object is cleared. Otherwise the sent chunk
     * object is removed from chunksList, and the remaining chunks are merged back under
     * backing[25] and saved to cache and file. Because each call shrinks the list, three
     * successful sends save two chunks, then one, and the third call clears the file.
     */
    private static void removeSentBatch(Context context, JSONObject jsonObject, JSONArray sentJsonArray, ArrayList<JSONArray> chunksList) {
        if (chunksList.size() == 1) {
            ReportCache.deleteCacheFile(context);
            return;
        }
        if (sentJsonArray == null)
            return;

        if (chunksList.size() > 1) {
            chunksList.remove(sentJsonArray);
            JSONArray restJsonArray = new JSONArray();
            for (int i = 0; i < chunksList.size(); i++) {
                JSONArray jsonArray = chunksList.get(i);
                for (int j = 0; j < jsonArray.length(); j++) {
                    if (jsonArray.optJSONObject(j) != null) {
                        restJsonArray.put(jsonArray.optJSONObject(j));
                    }
                }
            }

            try {
                jsonObject.put(backing[25], restJsonArray);
            } catch (JSONException e) {
                // ignored
            }
            // The saved object is the upload payload, so the fields added by fillCommonFields are
            // stored along with the actions.
            ReportCache.cache = jsonObject;
            ReportCache.writeJsonFile(context, backing[13], jsonObject);
        }
    }

    /**
     * Uses the same DNS reachability check as getFallbackUrl; on failure it returns the cached
     * URL, otherwise it joins backing[56], backing[55] and signOrigin through
     * IntentFactory.concat.
     */
    public static String buildUrl(String signOrigin) {
        try {
            InetAddress.getByName(backing[55]);
        } catch (Exception unused) {
            return ReportCache.getCachedUrl();
        }
        StringBuilder sb = new StringBuilder(backing[56]);
        return IntentFactory.concat(sb, backing[55], signOrigin);
    }

    /**
     * Stores every chunk still in chunksList, including one whose send just failed, as a single
     * array under backing[25]. With an empty list it clears the file and then still writes the
     * object with an empty array.
     */
    private static void saveRemainingItems(Context context, JSONObject jsonObject, ArrayList<JSONArray> chunksList) {
        JSONArray restJsonArray = new JSONArray();
        if (chunksList.size() <= 0) {
            ReportCache.deleteCacheFile(context);
        } else {
            for (int i = 0; i < chunksList.size(); i++) {
                JSONArray jsonArray = chunksList.get(i);
                for (int j = 0; j < jsonArray.length(); j++) {
                    if (jsonArray.optJSONObject(j) != null) {
                        restJsonArray.put(jsonArray.optJSONObject(j));
                    }
                }
            }
        }

        try {
            jsonObject.put(backing[25], restJsonArray);
        } catch (JSONException e) {
            // ignored
        }

        ReportCache.cache = jsonObject;
        ReportCache.writeJsonFile(context, backing[13], jsonObject);
    }

    private static void saveCache(Context context, JSONObject jsonCache) {
        ReportCache.cache = jsonCache;
        ReportCache.writeJsonFile(context, backing[13], jsonCache);
    }

    /**
     * size is the byte count about to be added. If it alone reaches 204800, the whole cache is
     * cleared; otherwise the oldest items are dropped from the front until the dropped bytes reach
     * the overflow. Example: size 50000 and a 180000-byte cache give an overflow of 25200; with
     * 10000-byte items, the first three (30000 bytes) are dropped and the rest are kept.
     */
    public static void trimCache(Context context, int size) {
        JSONObject jsonCache = ReportCache.cache;
        // Works only on the in-memory object; it does not load the file when cache is null.
        if (jsonCache == null) {
            return;
        }

        if (size >= 204800) {
            ReportCache.deleteCacheFile(context);
            return;
        }

        int cacheSize;
        try {
            cacheSize = jsonCache.toString().getBytes(backing[26]).length;
        } catch (UnsupportedEncodingException e) {
            cacheSize = 0;
        }

        int overflow = (size + cacheSize) - 204800;
        if (overflow <= 0) {
            return;
        }

        JSONArray jsonArray = jsonCache.optJSONArray(backing[25]);
        if (jsonArray != null && jsonArray.length() > 0) {
            // A non-object entry makes getJSONObject throw, and the whole trim is abandoned with
            // nothing written.
            try {
                JSONArray jsonArray2 = new JSONArray();
                int skipped = 0;
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject item = jsonArray.getJSONObject(index);
                    if (item != null) {
                        // An item is kept only once the bytes skipped so far reach the overflow,
                        // so the item that crosses the limit is dropped too.
                        if (skipped >= overflow) {
                            jsonArray2.put(item);
                        }
                        skipped += item.toString().getBytes(backing[26]).length;
                    }
                }
                if (jsonArray2.length() > 0) {
                    jsonCache.put(backing[25], jsonArray2);
                } else {
                    // When nothing is left, cache becomes null and writeJsonFile stores empty
                    // content.
                    jsonCache = null;
                }
                ReportCache.cache = jsonCache;
                ReportCache.writeJsonFile(context, backing[13], jsonCache);
            } catch (JSONException | UnsupportedEncodingException unused) {
            }
        }
    }

    /**
     * Checks its arguments on the caller's thread and returns at once; the work runs later on the
     * single executor thread inside a MainScreen task.
     */
    public static void submitAsync(Context context, JSONArray dataArray, String sdkType) {
        if (context == null) {
            Logger.error(ReportCache.tag, backing[61]);
            return;
        }

        if (dataArray == null || dataArray.length() <= 0) {
            Logger.error(ReportCache.tag, backing[62]);
            return;
        }

        ReportCache.executor.execute(new MainScreen(context, dataArray, sdkType));
    }

    public static void submitJsonArray(Context context, JSONArray dataArray) {
        ReportCache.submitAsync(context, dataArray, "");
    }

    /**
     * Sends dataArray synchronously on the calling thread as one payload, without chunking and
     * without touching the stored file or cache. The callback receives 0 only for status 200, and
     * -1 for bad input, a failure to add the shared fields, or any other status.
     */
    public static void submitWithCallback(Context context, JSONArray dataArray, ResponseCallback cb) {
        Logger.debug(ReportCache.tag, backing[49]);

        int returnCode = -1;
        JSONObject finalPayload = new JSONObject();

        if (context == null || dataArray == null || dataArray.length() <= 0) {
            Logger.warn(ReportCache.tag, backing[50] + context + backing[51] + dataArray);
            if (cb != null) {
                cb.onResult(-1);
            }
            return;
        }

        try {
            Logger.error(ReportCache.tag,
                    backing[19] + dataArray.toString().getBytes(backing[26]).length);
        } catch (UnsupportedEncodingException e) {
            // 异常忽略
        }

        try {
            finalPayload.put(backing[25], dataArray);
        } catch (JSONException e) {
            Logger.error(ReportCache.tag, backing[22] + e);
            if (cb != null) {
                cb.onResult(-1);
            }
            return;
        }

        try {
            if (!ReportCache.fillCommonFields(finalPayload, context)) {
                if (cb != null) {
                    cb.onResult(-1);
                }
                return;
            }
        } catch (Exception e) {
            Logger.error(ReportCache.tag, backing[20] + e);
            if (cb != null) {
                cb.onResult(-1);
            }
            return;
        }

        try {
            Logger.info(ReportCache.tag, backing[24] + finalPayload.toString(1));
        } catch (JSONException e) {
            Logger.info(ReportCache.tag, backing[24] + finalPayload.toString());
        }

        // This send blocks; the returned status decides the callback value below.
        int status = PanelHolder.send(context, finalPayload, true);
        if (cb != null) {
            int result = 0;
            if (status != 200) {
                result = returnCode;
            }
            cb.onResult(result);
        }
    }

    public static void submitJsonObject(Context context, JSONObject singleAction) {
        JSONArray arr = new JSONArray();
        arr.put(singleAction);
        ReportCache.submitAsync(context, arr, "");
    }

    public static void submitJsonObjectAsync(Context context, JSONObject dataObject, String sdkType) {
        JSONArray dataArr = new JSONArray();
        dataArr.put(dataObject);
        ReportCache.submitAsync(context, dataArr, sdkType);
    }

    /**
     * Compresses dataObj, then returns the stored id followed by the hex digest of the id, the
     * user-id digest and the compressed text joined together; for id 42 the result starts with
     * "42". Returns null for empty input, an id of 0, or an empty digest.
     */
    public static String signData(String dataObj, int envValue) {
        String base64Data = null;

        if (StringUtils.isEmpty(dataObj)) {
            Logger.error(ReportCache.tag, backing[64]);
            return null;
        } else {
            base64Data = ReportCache.gzipCompress(dataObj);
        }

        long sidVal = ConfigStore.readLong(null);
        if (sidVal != 0L) {
            String md5All = DeviceUtils.digestHex(sidVal + DeviceUtils.digestHex(ConfigStore.readUserId(null)) + base64Data);
            if (StringUtils.isEmpty(md5All)) {
                return null;
            } else {
                return sidVal + "" + md5All;
            }
        }

        Logger.error(ReportCache.tag, backing[63]);
        return null;
    }

    /**
     * Empties the backing[11] file and the report file and resets cache; the report file is
     * written empty once more at the end, after deleteCacheFile.
     */
    public static void clearCache(Context context) {
        Logger.error(ReportCache.tag, backing[12]);
        ReportCache.writeJsonFile(context, backing[11], null);
        ReportCache.deleteCacheFile(context);
        ReportCache.writeJsonFile(context, backing[13], null);
    }

    /**
     * Does nothing for null, and swallows any IOException from close.
     */
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Overwrites the named app-private file with the JSON text, or with empty content when
     * jsonObject is null, and returns true only when the bytes were written. Only the backing[13]
     * file has its content logged.
     */
    public static boolean writeJsonFile(Context context, String fileName, JSONObject jsonObject) {
        if (StringUtils.isEmpty(fileName)) {
            Logger.error(ReportCache.tag, backing[14]);
            return false;
        }

        String cachedFileName = ReportCache.getCacheFileName(fileName);
        if (context == null) {
            Logger.error(ReportCache.tag, backing[43] + cachedFileName);
            return false;
        }

        // Holding lock means two threads in this process never interleave their writes.
        synchronized (ReportCache.lock) {
            String contentStr = "";
            if (jsonObject != null) {
                contentStr = jsonObject.toString();

                if (fileName.equals(backing[13])) {
                    try {
                        Logger.debug(ReportCache.tag, backing[47] + jsonObject.toString(1));
                    } catch (Exception e) {
                        Logger.error(ReportCache.tag, backing[46], e);
                    }
                }
            }

            FileOutputStream fos = null;
            try {
                // MODE_PRIVATE replaces any existing content rather than appending to it.
                fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                fos.write(contentStr.getBytes(backing[34]));
                return true;
            } catch (FileNotFoundException e) {
                Logger.error(ReportCache.tag, backing[39] + cachedFileName + backing[45] + e.getMessage());
                return false;
            } catch (UnsupportedEncodingException e) {
                Logger.error(ReportCache.tag,
                        backing[36] + cachedFileName + backing[41] + e.getMessage());
                return false;
            } catch (IOException e) {
                Logger.error(ReportCache.tag,
                        backing[44] + cachedFileName + backing[41] + e.getMessage());
                return false;
            } catch (NullPointerException e) {
                Logger.error(ReportCache.tag,
                        backing[42] + cachedFileName + backing[48] + e.getMessage());
                return false;
            } finally {
                if (fos != null) {
                    closeQuietly(fos);
                }
            }

        }
    }

    /**
     * Runs a full upload pass: it merges the new actions into the stored batch, then sends the
     * batch chunk by chunk and updates the store after each response.
     */
    public static void uploadJsonArray(Context context, JSONArray actionArray, String sdkName) {
        String shortFileName = backing[13];
        if (ReportCache.cache == null) {
            ReportCache.cache = readJsonFile(context, shortFileName);
        }

        // uploadJson is the same object as cache whenever one was loaded, so the puts below also
        // change cache.
        JSONObject uploadJson = ReportCache.cache;
        if (uploadJson == null) {
            uploadJson = new JSONObject();
        }

        JSONArray uploadArray = uploadJson.optJSONArray(backing[25]);
        if (uploadArray == null) {
            uploadArray = new JSONArray();
        }

        int statusCode = 0;
        try {
            if (actionArray != null && actionArray.length() > 0) {
                for (int i = 0; i < actionArray.length(); i++) {
                    uploadArray.put(actionArray.get(i));
                }
            }

            // When offline, the merged array is written to the file and nothing is sent.
            if (!DeviceUtils.isNetworkConnected(context)) {
                uploadJson.put(backing[25], uploadArray);
                ReportCache.writeJsonFile(context, backing[13], uploadJson);
                return;
            }
        } catch (JSONException e) {
            // 异常忽略
        }

        if (uploadArray.length() > 0) {
            ArrayList<JSONArray> chunkList = ReportCache.splitIntoChunks(uploadArray, 40960);
            // This copy tracks which chunks are still unsent; removeSentBatch and
            // saveRemainingItems read and shrink it, while chunkList stays intact for the loop.
            ArrayList<JSONArray> tempChunksList = new ArrayList<>();
            tempChunksList.addAll(chunkList);
            try {
                Logger.error(ReportCache.tag,
                        backing[19] + uploadArray.toString().getBytes(backing[26]).length);
            } catch (UnsupportedEncodingException e) {
                // 异常忽略
            }

            IntentFactory.appendAndLog(new StringBuilder(backing[18]).append(chunkList.size()), backing[27], ReportCache.tag);

            for (int index = 0; index < chunkList.size(); index++) {
                JSONArray chunk = chunkList.get(index);
                // statusCode is set only by a 401 response, which stops all remaining chunks.
                if (statusCode != 0) {
                    break;
                }
                if (chunk.length() <= 0) {
                    tempChunksList.remove(chunk);
                } else {
                    try {
                        // Replaces the array under backing[25] with only this chunk, so each
                        // request carries one chunk.
                        uploadJson.put(backing[25], chunk);
                    } catch (JSONException e) {
                        Logger.error(ReportCache.tag, backing[22] + e);
                        removeSentBatch(context, uploadJson, chunk, tempChunksList);
                        continue;
                    }

                    try {
                        // Without the shared fields nothing can be sent, so every unsent chunk is
                        // stored and the pass ends.
                        if (!ReportCache.fillCommonFields(uploadJson, context)) {
                            saveRemainingItems(context, uploadJson, tempChunksList);
                            return;
                        }
                    } catch (Exception e) {
                        Logger.error(ReportCache.tag, backing[20] + e);
                        saveRemainingItems(context, uploadJson, tempChunksList);
                        return;
                    }

                    try {
                        Logger.info(ReportCache.tag, backing[24] + uploadJson.toString(1));
                    } catch (JSONException e) {
                        Logger.info(ReportCache.tag, backing[24] + uploadJson.toString());
                    }

                    int rCode = PanelHolder.send(context, uploadJson, true);
                    // Extra result log, written only for the JANALYTICS SDK name.
                    if (!TextUtils.isEmpty(sdkName) && sdkName.equals(SdkType.JANALYTICS.name())) {
                        Logger.forceInfo(ReportCache.tag,
                                (LogHelper.buildPrefix(sdkName)).append(backing[23])
                                        .append(rCode == 200 ? backing[17] : backing[21]).toString());
                    }

                    // Codes -5 to -2 and 200 count the chunk as done and drop it from the store.
                    // Codes -1, 404, 429 and 500 store all unsent chunks, including this one, and
                    // the loop goes on. A 401 clears all stored data and stops the loop. Any other
                    // code changes nothing for this chunk.
                    if (rCode == -5 || rCode == -4 || rCode == -3 || rCode == -2) {
                        removeSentBatch(context, uploadJson, chunk, tempChunksList);
                    } else if (rCode == -1) {
                        saveRemainingItems(context, uploadJson, tempChunksList);
                    } else if (rCode == 200) {
                        removeSentBatch(context, uploadJson, chunk, tempChunksList);
                    } else if (rCode == 401) {
                        deleteCacheFile(context);
                        statusCode = 1;
                    } else if (rCode == 404 || rCode == 429 || rCode == 500) {
                        saveRemainingItems(context, uploadJson, tempChunksList);
                    }
                }
            }
        }
    }
}
