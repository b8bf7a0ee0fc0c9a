/*
 * Hands out a small numeric id that advances on each call and survives restarts, through a long
 * kept in SharedPreferences. init must run first to attach the preferences. Without it, each call
 * draws a fresh random start and saves nothing.
 */
package cn.jiguang.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.cache.StringDecoder;

import java.util.Random;

public final class IdGenerator {
    private static final String[] strings;
    /**
     * Null until init; the first context passed to init decides which preferences file is used.
     */
    private static SharedPreferences preferences;

    static {
        String[] decrypted = new String[2];
        String encoded = "";
        int index = -1;
        int varseparator = 0;
        decodeLoop:
        while (true) {
            char[] chars = encoded.toCharArray();
            int charslength = chars.length;
            int position = 0;
            int counter = 0;
            int pending;
            if (charslength <= 1) {
                pending = 1;
            } else {
                counter = 0;
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    counter = position;
                    while (true) {
                        int m;
                        char c = chars[position];
                        switch (counter % 5) {
                            case 0:
                                m = 59;
                                break;
                            case 1:
                                m = 90;
                                break;
                            case 2:
                                m = 59;
                                break;
                            case 3:
                                m = 40;
                                break;
                            default:
                                m = 100;
                                break;
                        }
                        chars[position] = (char) (c ^ m);
                        counter++;
                        if (charslength != 0) {
                            break;
                        }
                        position = charslength;
                    }
                    pending = 0;
                    continue;
                }
                if (charslength <= counter) {
                    String pg2kstring = StringDecoder.decode(chars);
                    switch (index) {
                        default:
                            decrypted[varseparator] = pg2kstring;
                            index = 0;
                            encoded = "";
                            varseparator = 1;
                            break;
                        case 0:
                            decrypted[varseparator] = pg2kstring;
                            strings = decrypted;
                            break decodeLoop;
                    }
                    break;
                }
                position = counter;
                pending = 1;
            }
        }
    }


    /**
     * Synchronized so two callers cannot read the same stored id and both save and return the same
     * next value.
     */
    public static synchronized long nextId() {
        long nextId;
        if (preferences == null) {
            nextId = -1L;
        } else {
            nextId = preferences.getLong(strings[1], -1L);
            // -1 marks that no id has been stored yet. A stored id is advanced and saved before
            // being returned, and advance never yields -1, so this path always returns.
            if (nextId != -1L) {
                nextId = advance(nextId);
                preferences.edit().putLong(strings[1], nextId).commit();
            }
        }
        if (nextId != -1L)
            return nextId;

        // No stored id, or no preferences: start from a random value in 0..32766, then advance it
        // like a stored one.
        nextId = Math.abs(new Random().nextInt(32767));

        nextId = advance(nextId);

        // Saved only when preferences exist, so the next call continues from here instead of
        // drawing again.
        if (preferences != null) {
            preferences.edit().putLong(strings[1], nextId).commit();
        }
        return nextId;
    }

    // Steps to the next id, kept below 32767.
    private static long advance(long laste) {
        // Even values step by 1 and odd ones by 2, so results stay odd until they wrap: 5 gives 7,
        // 32765 gives 32767 % 32767 = 0, and 0 then gives 1.
        return (laste + (laste % 2L == 0L ? 1L : 2L)) % 32767L;
    }

    /**
     * Only the first call has effect; mode 0 is Context.MODE_PRIVATE.
     */
    public static void init(Context min) {
        if (preferences == null) {
            preferences = min.getSharedPreferences(strings[0], 0);
        }
    }
}
