/*
 * Offers static getters and setters over one BaseStore instance holding account, channel and flag
 * settings. Each accessor first calls ensureInitialized, which creates the store lazily from a
 * context. It then reads or writes an entry whose key comes from the strings table, passing a mode
 * of 2 or 3 to BaseStore. When no store can be made, reads return a fixed default and writes do
 * nothing. The account fields are written together in one putValues call. Those writes then update
 * AppConfig's user name.
 */
package cn.jiguang.storage;

import android.content.Context;

import cn.jiguang.android.ShareValues;
import cn.jiguang.cache.StringDecoder;
import cn.jiguang.core.Constants;
import cn.jiguang.connection.Channel;
import cn.jiguang.connection.ConnectionThread;
import cn.jiguang.device.StringUtils;
import cn.jiguang.device.base.BaseStore;
import cn.jiguang.device.base.Platform;
import cn.jpush.android.helper.Logger;

import java.io.Serializable;

public final class ConfigStore extends BaseStore {
    /**
     * Fifteen keys and messages filled once by the static block. Most name stored entries, 12 and
     * 13 are the log arguments used when no store can be created, and 14 is the name given to
     * BaseStore.
     */
    private static final String[] strings;
    /**
     * The single store every accessor goes through; set by init, either directly or lazily from
     * ensureInitialized.
     */
    private static volatile ConfigStore instance;

    static {
        // Same scheme as the other tables: each pass XORs the chars with five keys cycled by
        // position mod 5 and passes the result to StringDecoder.decode. index then steps the
        // target slot from 0 to 14, and the loop ends after slot 14 is stored.
        String[] decrypted = new String[15];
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
                                m = 90;
                                break;
                            case 1:
                                m = 23;
                                break;
                            case 2:
                                m = 53;
                                break;
                            case 3:
                                m = 102;
                                break;
                            default:
                                m = 6;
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
                        case 0:
                            decrypted[varseparator] = pg2kstring;
                            index = 1;
                            encoded = "";
                            varseparator = 2;
                            break;
                        case 1:
                            decrypted[varseparator] = pg2kstring;
                            index = 2;
                            encoded = "";
                            varseparator = 3;
                            break;
                        case 2:
                            decrypted[varseparator] = pg2kstring;
                            index = 3;
                            encoded = "";
                            varseparator = 4;
                            break;
                        case 3:
                            decrypted[varseparator] = pg2kstring;
                            index = 4;
                            encoded = "";
                            varseparator = 5;
                            break;
                        case 4:
                            decrypted[varseparator] = pg2kstring;
                            index = 5;
                            encoded = "";
                            varseparator = 6;
                            break;
                        case 5:
                            decrypted[varseparator] = pg2kstring;
                            index = 6;
                            encoded = "";
                            varseparator = 7;
                            break;
                        case 6:
                            decrypted[varseparator] = pg2kstring;
                            index = 7;
                            encoded = "";
                            varseparator = 8;
                            break;
                        case 7:
                            decrypted[varseparator] = pg2kstring;
                            index = 8;
                            encoded = "";
                            varseparator = 9;
                            break;
                        case 8:
                            decrypted[varseparator] = pg2kstring;
                            index = 9;
                            encoded = "";
                            varseparator = 10;
                            break;
                        case 9:
                            decrypted[varseparator] = pg2kstring;
                            index = 10;
                            encoded = "";
                            varseparator = 11;
                            break;
                        case 10:
                            decrypted[varseparator] = pg2kstring;
                            index = 11;
                            encoded = "";
                            varseparator = 12;
                            break;
                        case 11:
                            decrypted[varseparator] = pg2kstring;
                            index = 12;
                            encoded = "";
                            varseparator = 13;
                            break;
                        case 12:
                            decrypted[varseparator] = pg2kstring;
                            index = 13;
                            encoded = "";
                            varseparator = 14;
                            break;
                        case 13:
                            decrypted[varseparator] = pg2kstring;
                            strings = decrypted;
                            break decodeLoop;
                        default:
                            decrypted[varseparator] = pg2kstring;
                            index = 0;
                            encoded = "";
                            varseparator = 1;
                            break;
                    }
                    break;
                }
                position = counter;
                pending = 1;
            }
        }
    }


    /**
     * Returns 0 both when there is no store and when the entry is missing, so callers cannot tell
     * these apart.
     */
    public static int readInt() {
        if (ensureInitialized(null)) {
            String n = strings[4];
            return instance.get(n, Integer.valueOf(0), 3).intValue();
        }
        return 0;
    }

    /**
     * Hands the given values to getValues with mode 2 and returns its result; with no store the
     * same object comes back unchanged.
     */
    public static ShareValues filterValues(Context min, ShareValues i) {
        if (ensureInitialized(min)) {
            return instance.getValues(i, 2);
        }
        return i;
    }

    public static String readString() {
        if (ensureInitialized(null)) {
            String i = strings[5];
            return instance.get(i, "", 2);
        }
        return "";
    }

    /**
     * Defaults differ by case: a store lacking the entry gives true, while no store at all gives
     * false.
     */
    public static boolean readFlag() {
        if (ensureInitialized(null)) {
            return instance.get(strings[2], Boolean.TRUE, 2).booleanValue();
        }
        return false;
    }

    public static String readValue(Context min) {
        if (ensureInitialized(min)) {
            return instance.get(strings[7], "", 3);
        }
        return "";
    }

    /**
     * Replaces any existing instance without checking and registers the new one with BaseStore;
     * ensureInitialized calls it only while instance is null.
     */
    public static void init(Context min) {
        instance = new ConfigStore(min);
        BaseStore.register(instance);
    }

    public static String readTag(Context min) {
        if (ensureInitialized(min)) {
            return instance.get(strings[6], "", 3);
        }
        return "";
    }

    /**
     * The caller picks the key; resultant is both the missing-entry default and the value returned
     * when there is no store.
     */
    public static <T extends Serializable> T readSerializable(Context min, String reverseStringb, T resultant) {
        if (ensureInitialized(min)) {
            return instance.get(reverseStringb, resultant, 2);
        }
        return resultant;
    }

    /**
     * Prefers the Platform delegate's isConnected. With no delegate, or when that call throws, it
     * falls back to whether ConnectionThread.connectionId is nonzero.
     */
    public static boolean isEnabled() {
        if (Platform.getDelegate() != null) {
            try {
                return Platform.getDelegate().isConnected();
            } catch (Exception byte5) {
            }
        }
        return ConnectionThread.connectionId.get() != 0L;
    }

    public static void writeInt(Context min, int appended) {
        if (ensureInitialized(min)) {
            String intized = strings[4];
            instance.put(intized, Integer.valueOf(appended), 3);
        }
    }

    /**
     * Clears the whole store through BaseStore.clear; nothing happens when no store exists.
     */
    public static void reset(Context min) {
        if (ensureInitialized(min)) {
            instance.clear(min);
        }
    }

    /**
     * The key is strings[0] followed by prefixed; for a suffix "x" the entry read is strings[0] +
     * "x", the same key writePrefixed writes.
     */
    public static String readPrefixed(Context min, String prefixed) {
        if (ensureInitialized(min)) {
            String zero = strings[0];
            return instance.get(new StringBuilder(zero).append(prefixed).toString(), "", 2);
        }
        return "";
    }

    public static void writeLong(Context min, long endlonged) {
        if (ensureInitialized(min)) {
            String tolonged = strings[8];
            instance.put(tolonged, Long.valueOf(endlonged), 2);
        }
    }

    public static void writeString(Context min, String string) {
        if (ensureInitialized(min)) {
            String away = strings[3];
            instance.put(away, string, 3);
        }
    }

    /**
     * Writes the id under strings[10] and the string under strings[11] in one putValues call with
     * mode 3. It then refreshes AppConfig's user name from readUserName.
     */
    public static void saveUser(Context min, long message, String stringBuilder) {
        if (ensureInitialized(min)) {
            ShareValues min2 = new ShareValues();
            String logmessage = strings[10];
            String errorstring = strings[11];
            ShareValues values = min2.put(logmessage, Long.valueOf(message)).putString(errorstring, stringBuilder);
            instance.putValues(values, 3);
            AppConfig.setUserName(readUserName(min));
        }
    }

    public static void writeBoolean(Context min, boolean indexOf) {
        if (ensureInitialized(min)) {
            String indexofbool = strings[9];
            instance.put(indexofbool, Boolean.valueOf(indexOf), 3);
        }
    }

    public static void saveUserDetails(Context min, long messagedetailed, String with, String stringBuilderdetail, String s3) {
        if (ensureInitialized(min)) {
            ShareValues min2 = new ShareValues();
            String logmessagedetails = strings[10];
            String errorstringdetails = strings[11];
            ShareValues u1 = min2.put(logmessagedetails, Long.valueOf(messagedetailed)).putString(errorstringdetails, with).putString(strings[6], stringBuilderdetail);
            // s3 is added only when non-empty, so an empty or null s3 keeps the previously stored
            // strings[7] value rather than clearing it.
            if (!StringUtils.isEmpty(s3)) {
                String text = strings[7];
                u1.putString(text, s3);
            }
            instance.putValues(u1, 3);
            AppConfig.setUserName(readUserName(min));
        }
    }

    /**
     * Stores the given string under strings[7] with mode 3 and returns the boolean that put
     * reports; false when there is no store.
     */
    public static boolean readBooleanFor(Context min, String indexofbooleanfor) {
        if (ensureInitialized(min)) {
            String indexofbooleanforeach = strings[7];
            return instance.put(indexofbooleanforeach, indexofbooleanfor, 3);
        }
        return false;
    }

    public static void writeValues(Context min, ShareValues i) {
        if (ensureInitialized(min)) {
            instance.putValues(i, 2);
        }
    }

    /**
     * A missing entry falls back to the name of Channel.b. Channel.valueOf throws
     * IllegalArgumentException if the stored text matches no constant.
     */
    public static Channel readChannel(Context min) {
        if (ensureInitialized(min)) {
            String tolongedisin = strings[1];
            String compareTo = Channel.b.name();
            return Channel.valueOf(instance.get(tolongedisin, compareTo, 2));
        }
        return Channel.b;
    }

    public static <T extends Serializable> void writeSerializable(Context min, String reverseStringFor, T builts) {
        if (ensureInitialized(min)) {
            instance.put(reverseStringFor, builts, 2);
        }
    }

    public static void writeFlag(Context min, boolean decimal) {
        if (ensureInitialized(min)) {
            String decimalstringBuilder = strings[2];
            instance.put(decimalstringBuilder, Boolean.valueOf(decimal), 2);
        }
    }

    /**
     * Stores the constant's name, which readChannel turns back into a Channel with valueOf.
     */
    public static void writeChannel(Context min, Channel channel) {
        if (ensureInitialized(min)) {
            String channelised = strings[1];
            instance.put(channelised, channel.name(), 2);
        }
    }


    public static boolean readBoolean(Context min) {
        if (ensureInitialized(min)) {
            String size = strings[9];
            return instance.get(size, Boolean.FALSE, 3).booleanValue();
        }
        return false;
    }

    public static void writePrefixed(Context min, String prefixedNew, String nearest) {
        if (ensureInitialized(min)) {
            String zenBytes1 = strings[0];
            instance.put(new StringBuilder(zenBytes1).append(prefixedNew).toString(), nearest, 2);
        }
    }

    /**
     * Writes all five values in one putValues call with mode 3: tag under strings[6], value under
     * strings[7], userName under strings[3], text under strings[5] and channelName under
     * strings[1].
     */
    public static void saveAccount(Context min, String tag, String value, String userName, String text, String channelName) {
        if (ensureInitialized(min)) {
            ShareValues min2 = new ShareValues();
            String errorstringb = strings[6];
            String errorstringsb = strings[7];
            String errorstringbuilder = strings[3];
            String errorstringss = strings[5];
            String errorstringsequences = strings[1];
            ShareValues u1 = min2.put(errorstringb, tag).put(errorstringsb, value).put(errorstringbuilder, userName).put(errorstringss, text).put(errorstringsequences, channelName);
            instance.putValues(u1, 3);
        }
    }

    /**
     * Returns -1 both for a missing entry and when there is no store.
     */
    public static long readLongOrDefault(Context min) {
        if (ensureInitialized(min)) {
            String logging = strings[8];
            return instance.get(logging, Long.valueOf(-1L), 2).longValue();
        }
        return -1L;
    }

    /**
     * Each store accessor calls this first. With no store, it takes the given context's
     * application context, or Constants.appContext when min2 is null, and creates the store. If
     * neither context exists, it logs strings[12] and strings[13] and returns false, and the
     * caller returns its default.
     */
    private static boolean ensureInitialized(Context min2) {
        if (instance != null) return true;
        Context appContext;
        if (min2 != null)
            appContext = min2.getApplicationContext();
        else
            appContext = Constants.appContext;

        if (appContext != null) {
            init(appContext);
        }
        if (instance != null)
            return true;

        Logger.log(strings[12], strings[13]);
        return false;
    }

    public static String readUserName(Context min) {
        if (ensureInitialized(min)) {
            String size = strings[3];
            return instance.get(size, "", 3);
        }
        return "";
    }

    /**
     * True only when the stored id is positive and the tag is non-empty. An id of 0 or -5 gives
     * false whatever the tag, and an id of 42 with an empty tag also gives false.
     */
    public static boolean hasAccount(Context min) {
        long rbearstring = readLong(min);
        String s = readTag(min);
        return rbearstring > 0L && !StringUtils.isEmpty(s);
    }

    /**
     * Private so instances come only from init; strings[14] names the store for BaseStore.
     */
    private ConfigStore(Context min) {
        super(min, strings[14]);
    }

    public static void writeTag(String string) {
        if (ensureInitialized(null)) {
            String angbuilder = strings[5];
            instance.put(angbuilder, string, 2);
        }
    }

    /**
     * Defaults to 0, which hasAccount treats as no account.
     */
    public static long readLong(Context min) {
        if (ensureInitialized(min)) {
            String retail = strings[10];
            return instance.get(retail, Long.valueOf(0L), 3).longValue();
        }
        return 0L;
    }

    /**
     * Overwrites the id with 0 and the three strings with "" in one write instead of removing
     * them, so later reads return the same values as empty entries. AppConfig's user name is then
     * set to null.
     */
    public static void clearAccount(Context min) {
        if (ensureInitialized(min)) {
            ShareValues min2 = new ShareValues();
            String recentstring = strings[10];
            String retailstring = strings[11];
            String namestring = strings[6];
            String s2b = strings[7];
            ShareValues u1 = min2.put(recentstring, Long.valueOf(0L)).putString(retailstring, "").putString(namestring, "").putString(s2b, "");
            instance.putValues(u1, 3);
            String recentstringtyped = null;
            AppConfig.setUserName(recentstringtyped);
        }
    }

    public static String readUserId(Context min) {
        if (ensureInitialized(min)) {
            String lengths = strings[11];
            return instance.get(lengths, "", 3);
        }
        return "";
    }

    // The unique device id and the app key are kept by the core's AppConfig.
    public static String getUniqueId(Context min) {
        return AppConfig.getUniqueId(min);
    }

    public static void setUniqueId(Context min, String id) {
        AppConfig.setUniqueId(min, id);
    }

    public static void clearUniqueId(Context min) {
        AppConfig.setUniqueId(min, "");
    }

    public static String getAppKey(Context min) {
        return AppConfig.getAppKey();
    }
}
