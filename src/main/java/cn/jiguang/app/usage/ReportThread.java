/*
 * Uploads the stored crash records in the background. run builds a report from the owner's context
 * and submits it through ReportCache, with this thread as the callback. onResult deletes the
 * record file only for result 0, so any other result leaves the records for a later upload.
 * CrashHandler.uncaughtException starts it and waits up to 2 seconds.
 */
package cn.jiguang.app.usage;

import cn.jiguang.cache.StringDecoder;
import cn.jiguang.action.ReportCache;
import cn.jiguang.action.ResponseCallback;
import cn.jpush.android.helper.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReportThread extends Thread implements ResponseCallback {
    /**
     * The context is read from the owner through CrashHandler.getContext each time it is used,
     * never copied into this thread.
     */
    final CrashHandler owner;

    public ReportThread(CrashHandler crashHandler) {
        this.owner = crashHandler;
    }

    @Override
    public final void run() {
        // Without a context no record file can be located, so the thread logs a warning and ends.
        if (CrashHandler.getContext(owner) == null) {
            Logger.w(decodedStrings[0], decodedStrings[2]);
            return;
        }
        JSONObject report = CrashHandler.buildReport(CrashHandler.getContext(owner));
        if (report != null) {
            // The single report goes inside a one-element JSONArray, and this object receives the
            // result code.
            ReportCache.submitWithCallback(CrashHandler.getContext(owner), new JSONArray().put(report), this);
        }
    }

    @Override
    public final void onResult(int i) {
        Logger.w(decodedStrings[0], decodedStrings[1] + i);
        // Only result 0 deletes the file; any other value leaves the records in place.
        if (i == 0) {
            CrashHandler.deleteRecords(CrashHandler.getContext(owner));
        }
    }

    /**
     * Three entries, filled by the static initializer below, supply the log tag and both log
     * messages.
     */
    private static final String[] decodedStrings;

    // Decodes the string table
    static {
        // Stage moves from -1 through 0 to 1, storing entries 0, 1 and 2. The table is published
        // only after the last entry is stored.
        String[] strings = new String[3];
        String encoded = "";
        int stage = -1;
        int index = 0;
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
                        chars[position] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 24 : 13 : 61 : 47 : 34));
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
                    if (stage != 0) {
                        if (stage == 1) {
                            strings[index] = decoded;
                            decodedStrings = strings;
                            break outer;
                        }
                        strings[index] = decoded;
                        encoded = "";
                        stage = 0;
                        index = 1;
                    } else {
                        strings[index] = decoded;
                        encoded = "";
                        stage = 1;
                        index = 2;
                    }
                    break;
                }
                position = counter;
                pending = 1;
            }
        }
    }
}
