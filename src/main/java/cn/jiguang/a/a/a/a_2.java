/*
 * Keeps a map from a hex digest of a string to the last time that string was recorded, persisted
 * as a serialized HashMap in a cache-dir file. Callers use the single shared instance from a().
 * b(Context, String) tells whether enough time has passed since the last record, and a(Context,
 * String) stores the current time and rewrites the file. Both first call b(Context), which creates
 * the map and loads the file once per instance. The static initializer fills the string table used
 * for the file name and log messages.
 */
package cn.jiguang.a.a.a;

import cn.jiguang.cache.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import app.sdk.IntentFactory;

public final class a_2 {
    /**
     * Nine strings filled by the static initializer; index 1 names the cache file, and the other
     * entries serve as log tag and message parts.
     */
    private static final String[] z;
    private static a_2 b;
    /**
     * Lock object for creating the singleton, assigned together with z at the end of the static
     * initializer.
     */
    private static final Object c;
    private HashMap<String, Long> a = null;
    /**
     * The cache file. Once set, it is never reassigned, so the file is read at most once per
     * instance, even if that read failed.
     */
    private File d = null;

    static {
        // Runs through nine rounds. Each round XORs the characters with a key that cycles every
        // five positions and passes the result to StringDecoder.decode. The state goes -1, then 0
        // through 7, filling indices 0 through 8 in order, and the last round also assigns z, b
        // and c.
        String[] decoded = new String[9];
        String encoded = "";
        int state = -1;
        int index = 0;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int counter = 0;
            int decoding;
            if (length <= 1) {
                decoding = 1;
            } else {
                counter = 0;
                decoding = 0;
            }
            while (true) {
                if (decoding != 0) {
                    counter = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = counter % 5;
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 26 : 39 : 1 : 29 : 125));
                        counter++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    decoding = 0;
                    continue;
                }
                if (length <= counter) {
                    String value = StringDecoder.decode(chars);
                    switch (state) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            state = 1;
                            index = 2;
                            break;
                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            state = 2;
                            index = 3;
                            break;
                        case 2:
                            decoded[index] = value;
                            encoded = "";
                            state = 3;
                            index = 4;
                            break;
                        case 3:
                            decoded[index] = value;
                            encoded = "";
                            state = 4;
                            index = 5;
                            break;
                        case 4:
                            decoded[index] = value;
                            encoded = "";
                            state = 5;
                            index = 6;
                            break;
                        case 5:
                            decoded[index] = value;
                            encoded = "";
                            state = 6;
                            index = 7;
                            break;
                        case 6:
                            decoded[index] = value;
                            encoded = "";
                            state = 7;
                            index = 8;
                            break;
                        case 7:
                            decoded[index] = value;
                            z = decoded;
                            b = null;
                            c = new Object();
                            break outer;
                        default:
                            decoded[index] = value;
                            encoded = "";
                            state = 0;
                            index = 1;
                            break;
                    }
                    break;
                }
                pos = counter;
                decoding = 1;
            }
        }
    }

    public static long a(Context context) {
        // Returns the same interval that b(Context, String) uses as ruleTime.
        return cn.jiguang.a.b.a_2.e(context);
    }

    // Loads the cached report times from the cache directory on first use.
    private void b(Context context) {
        if (a == null) {
            a = new HashMap<>();
        }
        // With a null context the file stays unset, so the map lives only in memory and a(Context,
        // String) skips writing it. A failed read is logged, and the map stays as it was.
        if (d == null && context != null) {
            File file = d = new File(context.getCacheDir(), a_2.z[1]);
            try {
                if (a != null) {
                    if (file.exists()) {
                        FileInputStream inputStream = new FileInputStream(d);
                        ObjectInputStream objectInput = new ObjectInputStream(inputStream);
                        a = (HashMap) objectInput.readObject();
                        objectInput.close();
                    }
                    return;
                }
            } catch (Exception e) {
                String[] strings = a_2.z;
                cn.jpush.android.helper.Logger.i(strings[2], new StringBuilder(strings[0]).append(e.toString()).toString());
            }
        }
    }

    public static a_2 a() {
        if (b == null) {
            // Double-checked creation: the second null test inside the lock stops two threads that
            // both saw null from each creating an instance.
            synchronized (c) {
                if (b == null) {
                    b = new a_2();
                }
            }
        }
        return b;
    }

    public final boolean b(Context context, String value) {
        b(context);
        // Empty or null input counts as due.
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        // Keys are digests of the value, so the map and file never hold the raw strings.
        String key = cn.jiguang.device.DeviceUtils.digestHex(value);
        Long last = a.get(key);
        // A value never recorded is due immediately, and its key is logged.
        if (last == null) {
            String[] strings = a_2.z;
            String tag = strings[2];
            IntentFactory.appendAndLog(new StringBuilder(strings[7]).append(key), strings[5], tag);
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = last;
        long ruleTime = cn.jiguang.a.b.a_2.e(context);
        String[] strings = a_2.z;
        cn.jpush.android.helper.Logger.d(strings[2],
                new StringBuilder(strings[7]).append(key).append(strings[8]).append(currentTimeMillis).append(strings[4]).append(lastTime)
                .append(strings[6]).append(ruleTime).toString());
        // A recorded value is due only when the interval is nonzero and strictly exceeded. With a
        // 60000 ms interval and a last time of 1000, now = 62000 gives true, while now = 61000
        // gives exactly 60000 and false. An interval of 0 always gives false.
        return ruleTime != 0L && currentTimeMillis - lastTime > ruleTime;
    }

    public final void a(Context context, String value) {
        b(context);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String key = cn.jiguang.device.DeviceUtils.digestHex(value);
        // The timestamp goes into memory before the write, so it counts for later checks even if
        // saving fails.
        a.put(key, System.currentTimeMillis());
        try {
            if (d != null && a != null) {
                // Rewrites the whole map to the file on each call. On failure it logs and leaves
                // the old file contents.
                FileOutputStream outputStream = new FileOutputStream(d);
                ObjectOutputStream objectOutput = new ObjectOutputStream(outputStream);
                objectOutput.writeObject(a);
                objectOutput.flush();
                objectOutput.close();
                return;
            }
        } catch (Exception e) {
            String[] strings = a_2.z;
            cn.jpush.android.helper.Logger.i(strings[2], new StringBuilder(strings[3]).append(e.toString()).toString());
        }
    }

    private a_2() {}
}
