/*
 * Records uncaught exceptions as JSON crash records in an app-private file and uploads them. init
 * installs the singleton as the process-wide uncaught exception handler and keeps the previous
 * handler. On a crash, when enabled, the stored records are loaded and the new stack trace is
 * merged in, then the file is rewritten. A ReportThread then uploads the records, and the crash is
 * passed on to the previous handler. Records with the same stack trace are merged by raising a
 * count and refreshing an expiry time. buildReport and reportEvent let other code upload the
 * stored file, which is deleted once an upload is accepted.
 */
package cn.jiguang.app.usage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jiguang.cache.StringDecoder;
import cn.jiguang.action.ReportCache;
import cn.jiguang.storage.AppConfig;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.device.StringUtils;
import cn.jpush.android.helper.Logger;

import helper.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Filled once by the static initializer; every log tag, log message, JSON key and the record
     * file name below are read from it by index.
     */
    private static final String[] decodedStrings;
    private Context context;
    /**
     * Captured only while still null, so a second init cannot save this handler as its own
     * predecessor.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    /**
     * Assigned only after the string table has been filled, at the end of the static initializer.
     */
    private static CrashHandler instance;
    /**
     * Decides whether uncaughtException records and uploads anything; loaded from ConfigStore in
     * the constructor and kept in step with it by enable and disable.
     */
    public boolean enabled = true;

    private CrashHandler() {
        this.enabled = ConfigStore.readFlag();
    }

    /**
     * Must run before crashes can be captured, and it sets the context that loading, saving and
     * uploading all depend on.
     */
    public final void init(Context context) {
        this.context = context;
        if (defaultHandler == null) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Stores the context even when nothing changes, but writes the flag to ConfigStore only on an
     * actual change.
     */
    public final void enable(Context context) {
        this.context = context;
        if (!enabled) {
            enabled = true;
            ConfigStore.writeFlag(context, true);
        }
    }

    /**
     * Same pattern as enable: the persisted flag is written only when the state actually flips.
     */
    public final void disable(Context context) {
        this.context = context;
        if (enabled) {
            enabled = false;
            ConfigStore.writeFlag(context, false);
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        if (this.enabled) {
            Logger.d(decodedStrings[4], decodedStrings[3]);
            // The old file is read before it is deleted, so earlier crashes survive into the
            // rewritten file together with the new one.
            JSONArray records = buildRecords(this.context, loadRecords(this.context), th, "");
            deleteRecords(this.context);
            saveRecords(this.context, records);
            // The upload runs on its own thread, and the join caps the wait at 2000 ms so a slow
            // network cannot stall the crashing thread. An interrupt simply ends the wait early.
            ReportThread reportThread = new ReportThread(this);
            reportThread.start();
            try {
                reportThread.join(2000L);
            } catch (InterruptedException ignored) {
            }
        } else {
            Logger.d(decodedStrings[4], decodedStrings[2]);
        }
        // The previous handler still receives the crash, so its usual handling goes on; the
        // identity check stops this object from calling itself.
        Thread.UncaughtExceptionHandler handler = defaultHandler;
        if (handler != this) {
            handler.uncaughtException(thread, th);
        }
        throw new RuntimeException(th);
    }

    /**
     * Gets its result by comparing the full printed stack trace against each stored record. On a
     * match it raises the count, sets expiry to now plus AppConfig.getExpireMillis(), and moves
     * that record to the end. Otherwise it appends a new record with count 1. Example: [A(count
     * 2), B] plus a crash matching A gives [B, A(count 3)]. On a JSONException or
     * NameNotFoundException it returns the array without the new record.
     */
    private JSONArray buildRecords(Context context, JSONArray records, Throwable th, String str) {
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        String stackTrace = stringWriter.toString();
        // Null arrives when no file exists or it could not be read or parsed.
        if (records == null) {
            records = new JSONArray();
        }
        try {
            long expireMillis = AppConfig.getExpireMillis();
            int index = 0;
            int i = 0;
            JSONObject existing = null;
            while (true) {
                if (i >= records.length()) {
                    break;
                }
                JSONObject record = records.optJSONObject(i);
                // Only the first exact match is updated. A record missing the trace key makes
                // getString throw, which ends the merge and returns the records unchanged.
                if (record != null && stackTrace.equals(record.getString(decodedStrings[19]))) {
                    int count = record.getInt(decodedStrings[22]) + 1;
                    record.put(decodedStrings[22], count);
                    record.put(decodedStrings[24], System.currentTimeMillis() + expireMillis);
                    existing = record;
                    index = i;
                    break;
                }
                i++;
            }
            // A repeated crash is moved to the end of the list
            if (existing != null) {
                // Copies the array without the matched record so that the append below places it
                // last.
                JSONArray reordered = removeRecordAt(records, index);
                reordered.put(existing);
                return reordered;
            }
            JSONObject newRecord = new JSONObject();
            newRecord.put(decodedStrings[24], System.currentTimeMillis() + expireMillis);
            newRecord.put(decodedStrings[19], stackTrace);
            newRecord.put(decodedStrings[21], findCrashLine(th, str));
            newRecord.put(decodedStrings[22], 1);
            if (this.context != null || context != null) {
                newRecord.put(decodedStrings[20], DeviceUtils.getNetworkType(context));
            }
            if (this.context != null) {
                // Flag 1 is PackageManager.GET_ACTIVITIES. A missing package throws
                // NameNotFoundException, so the new record is never appended.
                PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 1);
                if (packageInfo != null) {
                    String versionName = packageInfo.versionName;
                    // Substitutes a table entry when the package declares no version name.
                    if (versionName == null) {
                        versionName = decodedStrings[17];
                    }
                    // The version code is stored as a string, not as a number.
                    String versionCode = "" + packageInfo.versionCode;
                    newRecord.put(decodedStrings[23], versionName);
                    newRecord.put(decodedStrings[18], versionCode);
                }
            }
            records.put(newRecord);
            return records;
        } catch (JSONException | PackageManager.NameNotFoundException ignored) {
            return records;
        }
    }

    /**
     * Builds a message from the prefix and th.toString(). It returns the last piece that ends with
     * either of two table suffixes, or else the whole message.
     */
    private static String findCrashLine(Throwable th, String str) {
        String message = LogHelper.withPrefix(str).append(th.toString()).toString();
        try {
            String[] lines = message.split("");
            if (lines.length > 1) {
                for (int i = lines.length - 1; i >= 0; i--) {
                    if (lines[i].endsWith(decodedStrings[1]) || lines[i].endsWith(decodedStrings[0])) {
                        return lines[i];
                    }
                }
            }
        } catch (NullPointerException | PatternSyntaxException ignored) {
        }
        return message;
    }

    /**
     * Returns a new array holding every element except the one at index. An index outside the
     * range copies everything, and a null input gives null.
     */
    private static JSONArray removeRecordAt(JSONArray records, int index) {
        if (records == null) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            if (i != index) {
                try {
                    result.put(records.get(i));
                } catch (JSONException ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Overwrites the whole record file in MODE_PRIVATE (0), because callers always pass the full
     * merged array. Nothing is written without a context, and write errors are dropped.
     */
    private static void saveRecords(Context context, JSONArray records) {
        String content = records.toString();
        if (content == null || content.length() <= 0 || context == null) {
            return;
        }
        try {
            FileOutputStream outputStream = context.openFileOutput(decodedStrings[5], 0);
            outputStream.write(content.getBytes());
            outputStream.flush();
            outputStream.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Called before each rewrite, and after an accepted upload so the same records are not sent
     * twice.
     */
    public static void deleteRecords(Context context) {
        if (context == null) {
            Logger.w(decodedStrings[4], decodedStrings[25]);
            return;
        }
        File file = new File(context.getFilesDir(), decodedStrings[5]);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Reads the file in 1024-byte chunks and parses all of it as one JSONArray. It returns null
     * when the file is absent or empty, or when reading or parsing fails. The context must be
     * non-null because getFilesDir is called on it at once.
     */
    private static JSONArray loadRecords(Context context) {
        File file = new File(context.getFilesDir(), decodedStrings[5]);
        JSONArray records = null;
        FileInputStream fileInputStream = null;
        if (!file.exists()) {
            return null;
        }
        try {
            fileInputStream = context.openFileInput(decodedStrings[5]);
            byte[] buffer = new byte[1024];
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                stringBuffer.append(new String(buffer, 0, read));
            }
            if (stringBuffer.toString().length() > 0) {
                records = new JSONArray(stringBuffer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return records;
    }

    /**
     * Acts only when str equals one particular table entry, the context is non-null and
     * ConfigStore.hasAccount is true; str2 is only logged. The file is deleted as soon as the
     * report is queued, without waiting for a result code as ReportThread does.
     */
    public static void reportEvent(Context context, String str, String str2) {
        Logger.d(decodedStrings[4], decodedStrings[9] + str + decodedStrings[7] + str2);
        if (StringUtils.isEmpty(str)) {
            Logger.d(decodedStrings[4], decodedStrings[11]);
        } else if (str.equals(decodedStrings[6])) {
            if (context != null) {
                if (!ConfigStore.hasAccount(context)) {
                    return;
                }
                // buildReport returns null when no record file exists, and then nothing is
                // submitted or deleted.
                JSONObject report = buildReport(context);
                if (report != null) {
                    ReportCache.submitJsonObject(context, report);
                    deleteRecords(context);
                    return;
                }
                return;
            }
            Logger.w(decodedStrings[4], decodedStrings[10]);
        } else {
            Logger.w(decodedStrings[4], decodedStrings[8]);
        }
    }

    /**
     * Wraps the stored records with the app key, a type entry (the same table entry reportEvent
     * matches), the network type and device info. Device info is added only when non-empty.
     * Returns null when there are no records. Any exception stops filling and returns the partly
     * built object.
     */
    public static JSONObject buildReport(Context context) {
        JSONArray records = loadRecords(context);
        if (records == null) {
            return null;
        }
        JSONObject report = new JSONObject();
        try {
            report.put(decodedStrings[12], records);
            report.put(decodedStrings[16], AppConfig.getAppKey());
            report.put(decodedStrings[15], decodedStrings[6]);
            report.put(decodedStrings[13], DeviceUtils.getNetworkType(context));
            JSONObject deviceInfo = new JSONObject(DeviceInfoCache.collectDeviceInfo(context));
            if (deviceInfo.length() > 0) {
                report.put(decodedStrings[14], deviceInfo);
            }
        } catch (Exception ignored) {
        }
        return report;
    }

    /**
     * Static accessor that ReportThread uses to reach the private context.
     */
    public static Context getContext(CrashHandler crashHandler) {
        return crashHandler.context;
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    // Decodes the string table, then creates the singleton
    static {
        String[] strings = new String[26];
        String encoded = "";
        int stage = -1;
        int index = 0;
        // The stage counter starts at -1 and advances by one per pass, and index follows it. Each
        // pass stores one entry, so all 26 are filled in order, and stage 24 stores the last one
        // and leaves the loop.
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int counter = 0;
            int pending;
            if (length <= 1) {
                pending = 1;
            } else {
                counter = 0;
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    counter = position;
                    while (true) {
                        char c = chars[position];
                        int key = counter % 5;
                        // Each character is XORed with one of five key values, chosen by counter
                        // mod 5.
                        chars[position] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 46 : 107 : 48 : 54 : 103));
                        counter++;
                        if (length != 0) {
                            break;
                        }
                        position = length;
                    }
                    pending = 0;
                    continue;
                }
                if (length <= counter) {
                    String decoded = StringDecoder.decode(chars);
                    switch (stage) {
                        case 0:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 1;
                            index = 2;
                            break;
                        case 1:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 2;
                            index = 3;
                            break;
                        case 2:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 3;
                            index = 4;
                            break;
                        case 3:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 4;
                            index = 5;
                            break;
                        case 4:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 5;
                            index = 6;
                            break;
                        case 5:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 6;
                            index = 7;
                            break;
                        case 6:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 7;
                            index = 8;
                            break;
                        case 7:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 8;
                            index = 9;
                            break;
                        case 8:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 9;
                            index = 10;
                            break;
                        case 9:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 10;
                            index = 11;
                            break;
                        case 10:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 11;
                            index = 12;
                            break;
                        case 11:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 12;
                            index = 13;
                            break;
                        case 12:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 13;
                            index = 14;
                            break;
                        case 13:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 14;
                            index = 15;
                            break;
                        case 14:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 15;
                            index = 16;
                            break;
                        case 15:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 16;
                            index = 17;
                            break;
                        case 16:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 17;
                            index = 18;
                            break;
                        case 17:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 18;
                            index = 19;
                            break;
                        case 18:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 19;
                            index = 20;
                            break;
                        case 19:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 20;
                            index = 21;
                            break;
                        case 20:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 21;
                            index = 22;
                            break;
                        case 21:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 22;
                            index = 23;
                            break;
                        case 22:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 23;
                            index = 24;
                            break;
                        case 23:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 24;
                            index = 25;
                            break;
                        case 24:
                            strings[index] = decoded;
                            decodedStrings = strings;
                            instance = new CrashHandler();
                            break outer;
                        default:
                            strings[index] = decoded;
                            encoded = "";
                            stage = 0;
                            index = 1;
                            break;
                    }
                    break;
                }
                position = counter;
                pending = 1;
            }
        }
    }
}
