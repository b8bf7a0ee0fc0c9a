/*
 * Tracks which companion SDK classes are linked into the app and reports each SDK's version to the
 * server until the server acknowledges it. The constructor probes four class names to set the has*
 * fields, which feed the flag-word builders and decide whether a connection is still needed.
 * initSdkTypes compares each SDK's current version from ActionRegistry with the one last saved in
 * ConfigStore. For each mismatch, sendSdkRecord builds a command-26 packet, sends it through
 * ConnectionManager and files its sequence in pendingRequests. handleAck saves the confirmed
 * version; handleAckError and removePending only drop the entry. Each of the three may then
 * disconnect when neither the JPush nor the JMessage class is present.
 */
package cn.jiguang.action;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.SdkType;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.cache.StringDecoder;
import cn.jiguang.connection.ConnectionManager;
import cn.jiguang.storage.AppConfig;
import cn.jiguang.storage.ConfigStore;
import cn.jpush.android.helper.Logger;

import app.sdk.IntentFactory;

import java.util.HashMap;
import java.util.Map;

public final class SdkState {
    /**
     * Filled once in the static initializer; index 0 is the log tag used throughout, and other
     * entries serve as probed class names and log text.
     */
    private static final String[] strings;
    /**
     * volatile, so the unlocked first check in getInstance never sees a partly constructed object.
     */
    private static volatile SdkState instance;
    /**
     * Created at the end of the static initializer, so it exists before getInstance can run.
     */
    private static final Object lock;
    /**
     * Each has* field records whether its probed class loaded in the constructor; nothing changes
     * them afterwards.
     */
    private boolean hasJmessage;
    private boolean hasJpush;
    private boolean hasJshare;
    private boolean hasJanalytics;
    /**
     * Maps the sequence of each sent SDK record to the SDK name it reported; entries leave through
     * handleAck, handleAckError or removePending.
     */
    private Map<Long, String> pendingRequests;

    static {
        // Decodes the obfuscated string table.
        String[] values = new String[28];
        String encrypted = "";
        // The default case runs first because flag is -1. It stores index 0, and each numbered
        // case then stores at idx and advances flag and idx by one, until case 26 stores index 27,
        // builds the lock and leaves.
        int flag = -1, idx = 0;
        decode:
        while (true) {
            char[] chars = encrypted.toCharArray();
            int len = chars.length, i;
            if (len > 1) {
                for (i = 0; len > i; ++i) {
                    char c = chars[i];
                    // Each char is XORed with one of five key values chosen by i % 5.
                    chars[i] = (char) (c ^ (i % 5 != 0 ?
                            (i % 5 != 1 ? (i % 5 != 2 ?
                                    (i % 5 != 3 ? 12 : 9) : 12) : 20) : 27));
                }
            } else {
                for (i = 0; len > i; ++i) {
                    char c = chars[i];
                    chars[i] = (char) (c ^ (i % 5 != 0 ?
                            (i % 5 != 1 ? (i % 5 != 2 ?
                                    (i % 5 != 3 ? 12 : 9) : 12) : 20) : 27));
                }
            }
            String decrypted = StringDecoder.decode(chars);
            switch (flag) {
                case 0:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 1;
                    idx = 2;
                    continue;
                case 1:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 2;
                    idx = 3;
                    continue;
                case 2:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 3;
                    idx = 4;
                    continue;
                case 3:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 4;
                    idx = 5;
                    continue;
                case 4:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 5;
                    idx = 6;
                    continue;
                case 5:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 6;
                    idx = 7;
                    continue;
                case 6:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 7;
                    idx = 8;
                    continue;
                case 7:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 8;
                    idx = 9;
                    continue;
                case 8:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 9;
                    idx = 10;
                    continue;
                case 9:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 10;
                    idx = 11;
                    continue;
                case 10:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 11;
                    idx = 12;
                    continue;
                case 11:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 12;
                    idx = 13;
                    continue;
                case 12:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 13;
                    idx = 14;
                    continue;
                case 13:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 14;
                    idx = 15;
                    continue;
                case 14:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 15;
                    idx = 16;
                    continue;
                case 15:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 16;
                    idx = 17;
                    continue;
                case 16:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 17;
                    idx = 18;
                    continue;
                case 17:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 18;
                    idx = 19;
                    continue;
                case 18:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 19;
                    idx = 20;
                    continue;
                case 19:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 20;
                    idx = 21;
                    continue;
                case 20:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 21;
                    idx = 22;
                    continue;
                case 21:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 22;
                    idx = 23;
                    continue;
                case 22:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 23;
                    idx = 24;
                    continue;
                case 23:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 24;
                    idx = 25;
                    continue;
                case 24:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 25;
                    idx = 26;
                    continue;
                case 25:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 26;
                    idx = 27;
                    continue;
                case 26:
                    values[idx] = decrypted;
                    // lock is created here rather than in a field initializer, so getInstance can
                    // rely on both strings and lock once the class is loaded.
                    strings = values;
                    lock = new Object();
                    break decode;
                default:
                    values[idx] = decrypted;
                    encrypted = "";
                    flag = 0;
                    idx = 1;
            }
        }
    }

    /**
     * Double-checked locking: the common path reads the volatile field without locking. Only the
     * first callers lock and re-check, so exactly one SdkState is built.
     */
    public static SdkState getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkState();
                }
            }
        }
        return instance;
    }

    /**
     * The choice between the two table entries depends only on whether the JMessage class was
     * found.
     */
    public final String getStateName() {
        return hasJmessage ? strings[17] : strings[16];
    }

    private SdkState() {
        this.pendingRequests = new HashMap<Long, String>();

        // These false values are overwritten at once by the probes below, which log each result at
        // verbose level.
        this.hasJpush = false;
        this.hasJmessage = false;
        this.hasJanalytics = false;
        this.hasJshare = false;

        this.hasJpush = checkJpushClass();
        this.hasJmessage = checkJmessageClass();
        this.hasJanalytics = checkJanalyticsClass();
        this.hasJshare = checkJshareClass();
    }

    /**
     * Calls ActionRegistry.getInstance before the static checkActions, the same pairing used
     * before every ActionRegistry call in this class.
     */
    public static boolean isFlagSet() {
        ActionRegistry.getInstance();
        return ActionRegistry.checkActions(0);
    }

    /**
     * Class.forName loads and initializes the named class. Only ClassNotFoundException is caught,
     * so linkage or initializer errors propagate out of the constructor. The final log runs on
     * both paths with the resulting true or false.
     */
    private static boolean checkJpushClass() {
        boolean enabled = true;
        try {
            Class.forName(strings[9]);
        } catch (ClassNotFoundException ex) {
            Logger.verbose(strings[0],
                    strings[8] + ex.getMessage());
            enabled = false;
        }
        Logger.verbose(strings[0],
                strings[8] + enabled);
        return enabled;
    }

    private static boolean checkJmessageClass() {
        boolean enabled = true;
        try {
            Class.forName(strings[7]);
        } catch (ClassNotFoundException ex) {
            Logger.verbose(strings[0],
                    strings[6] + ex.getMessage());
            enabled = false;
        }
        Logger.verbose(strings[0],
                strings[6] + enabled);
        return enabled;
    }

    private static boolean checkJanalyticsClass() {
        boolean enabled = true;
        try {
            Class.forName(strings[25]);
        } catch (ClassNotFoundException ex) {
            Logger.verbose(strings[0],
                    strings[26] + ex.getMessage());
            enabled = false;
        }
        Logger.verbose(strings[0],
                strings[26] + enabled);
        return enabled;
    }

    private static boolean checkJshareClass() {
        boolean enabled = true;
        try {
            Class.forName(strings[19]);
        } catch (ClassNotFoundException ex) {
            Logger.verbose(strings[0],
                    strings[20] + ex.getMessage());
            enabled = false;
        }
        Logger.verbose(strings[0],
                strings[20] + enabled);
        return enabled;
    }

    /**
     * Bit 1 marks JPush. JMessage sets 0x40 when the user state is negative and the user is not
     * ready, otherwise 0x20. For example, both present with state -1 and not ready gives 0x41.
     */
    public final short getFlagsBase() {
        short flags = 0;
        if (hasJpush) {
            flags = (short) (flags | 1);
        }
        if (hasJmessage) {
            flags = (short) (AppConfig.getUserState() < 0 && !AppConfig.isUserReady() ?
                    flags | 0x40 : flags | 0x20);
        }
        return flags;
    }

    /**
     * Here JMessage always sets 0x20 whatever the user state, analytics adds 4 and share adds 8.
     * With all four present the result is 0x2D.
     */
    public final short getFlagsWithAnalytics() {
        short flags = 0;
        if (hasJpush) {
            flags = (short) (flags | 1);
        }
        if (hasJanalytics) {
            flags = (short) (flags | 4);
        }
        if (hasJshare) {
            flags = (short) (flags | 8);
        }
        if (hasJmessage) {
            flags = (short) (flags | 0x20);
        }
        return flags;
    }

    /**
     * Combines the other two: the same JMessage rule as getFlagsBase plus 4 and 8. For example,
     * only JPush and JShare gives 0x09.
     */
    public final short getFlagsFull() {
        short flags = 0;
        if (hasJpush) {
            flags = (short) (flags | 1);
        }
        if (hasJmessage) {
            flags = (short) (AppConfig.getUserState() < 0 && !AppConfig.isUserReady() ?
                    flags | 0x40 : flags | 0x20);
        }
        if (hasJanalytics) {
            flags = (short) (flags | 4);
        }
        if (hasJshare) {
            flags = (short) (flags | 8);
        }
        return flags;
    }

    /**
     * All four versions are resolved before any record is sent. Each non-empty result becomes one
     * sendSdkRecord with record id 1, 2, 4 or 5; these ids are not the bit values used by the flag
     * builders.
     */
    public final void initSdkTypes(Context context) {
        if (context == null) {
            Logger.warn(strings[0], strings[27]);
            return;
        }
        SdkType jpushType = SdkType.JPUSH;
        String jpushVer = resolveCachedSdkId(context, jpushType.name());

        SdkType jmessageType = SdkType.JMESSAGE;
        String jmessageVer = resolveCachedSdkId(context, jmessageType.name());

        SdkType janalyticsType = SdkType.JANALYTICS;
        String janalyticsVer = resolveCachedSdkId(context, janalyticsType.name());

        SdkType jshareType = SdkType.JSHARE;
        String jshareVer = resolveCachedSdkId(context, jshareType.name());

        if (!TextUtils.isEmpty(jpushVer)) {
            sendSdkRecord((short) 1, jpushVer, jpushType.name());
        }
        if (!TextUtils.isEmpty(jmessageVer)) {
            sendSdkRecord((short) 2, jmessageVer, jmessageType.name());
        }
        if (!TextUtils.isEmpty(janalyticsVer)) {
            sendSdkRecord((short) 4, janalyticsVer, janalyticsType.name());
        }
        if (!TextUtils.isEmpty(jshareVer)) {
            sendSdkRecord((short) 5, jshareVer, jshareType.name());
        }
    }

    /**
     * Depends only on class presence; unlike hasEnabledSdk, it ignores versions and needs no
     * context.
     */
    public final boolean isAnyEnabled() {
        return hasJmessage || hasJpush;
    }

    /**
     * Returns true at once when JMessage or JPush is present, even with a null context. Otherwise
     * it is true only while analytics or share still has an unsaved version, stopping at the first
     * one found. Once handleAck saves those versions this turns false, and handleAck disconnects.
     */
    public final boolean hasEnabledSdk(Context context) {
        if (hasJmessage || hasJpush) {
            return true;
        }
        if (context == null) {
            Logger.error(strings[0], strings[24]);
            return false;
        }

        boolean hasVersion = false;
        if (hasJanalytics) {
            String ver = resolveCachedSdkId(context, SdkType.JANALYTICS.name());
            hasVersion = !TextUtils.isEmpty(ver);
        }
        if (!hasVersion && hasJshare) {
            String ver = resolveCachedSdkId(context, SdkType.JSHARE.name());
            hasVersion = !TextUtils.isEmpty(ver);
        }
        if (!hasVersion && hasJpush) {
            String ver = resolveCachedSdkId(context, SdkType.JPUSH.name());
            hasVersion = !TextUtils.isEmpty(ver);
        }
        if (!hasVersion && hasJmessage) {
            String ver = resolveCachedSdkId(context, SdkType.JMESSAGE.name());
            hasVersion = !TextUtils.isEmpty(ver);
        }
        return hasVersion;
    }

    /**
     * Returns the current version only when it is non-empty and differs from the saved one. For
     * example, current "2.1" with saved "2.0" returns "2.1". Saved "2.1" returns an empty string
     * and logs, and an empty current version logs strings[10] in place of the version.
     */
    private static String resolveCachedSdkId(Context context, String sdkName) {
        ActionRegistry.getInstance();
        String actualVer = ActionRegistry.checkSdkVersion(sdkName, "");
        String cachedVer = ConfigStore.readPrefixed(context, sdkName);

        if (!TextUtils.isEmpty(actualVer) && !actualVer.equals(cachedVer)) {
            return actualVer;
        } else {
            Logger.verbose(strings[0],
                    strings[12] + sdkName + strings[11] +
                            (TextUtils.isEmpty(actualVer) ? strings[10] : actualVer));
            return "";
        }
    }

    public final void handleAck(Context context, long sequence) {
        // remove boxes the long to a Long, matching the keys that sendSdkRecord puts. Because the
        // entry is removed, a second ack for the same sequence takes the unknown-sequence branch.
        String sdkName = pendingRequests.remove(sequence);
        if (!TextUtils.isEmpty(sdkName)) {
            Logger.debug(strings[0],
                    strings[14] + sequence + strings[4] + sdkName);

            ActionRegistry.getInstance();
            String sdkVer = ActionRegistry.checkSdkVersion(sdkName, "");
            // Saving the version makes resolveCachedSdkId return empty for this SDK from then on,
            // so initSdkTypes stops resending it. If ActionRegistry now has no version, nothing is
            // saved and IntentFactory logs instead.
            if (!TextUtils.isEmpty(sdkVer)) {
                ConfigStore.writePrefixed(context, sdkName, sdkVer);
            } else {
                IntentFactory.appendAndLog(new StringBuilder(strings[15]), sdkName, strings[0]);
            }
        } else {
            Logger.debug(strings[0],
                    strings[13] + sequence);
        }
        // Runs whether or not the sequence was known.
        if (!hasEnabledSdk(context)) {
            ConnectionManager.getInstance().disconnect();
        }
    }

    /**
     * Drops the record without saving its version, so the SDK is reported again on the next
     * initSdkTypes.
     */
    public final void removePending(Context context, long sequence) {
        Logger.debug(strings[0],
                strings[18] + sequence);
        pendingRequests.remove(sequence);

        // Disconnects only when no record awaits a reply and neither the JMessage nor the JPush
        // class is present.
        if ((pendingRequests == null || pendingRequests.isEmpty())
                && !hasJmessage && !hasJpush) {
            ConnectionManager.getInstance().disconnect();
        }
    }

    /**
     * Unlike handleAck, this saves no version, so the same version is sent again on the next
     * initSdkTypes. The error code is only logged.
     */
    public final void handleAckError(Context context, long sequence, int error) {
        String sdkName = pendingRequests.remove(sequence);
        if (!TextUtils.isEmpty(sdkName)) {
            Logger.debug(strings[0],
                    strings[1] + sequence + strings[4] + sdkName +
                            strings[3] + error);

            ActionRegistry.getInstance();
            String sdkVer = ActionRegistry.checkSdkVersion(sdkName, "");
            if (TextUtils.isEmpty(sdkVer)) {
                IntentFactory.appendAndLog(new StringBuilder(strings[5]), sdkName, strings[0]);
            }
        } else {
            Logger.debug(strings[0],
                    strings[2] + sequence);
        }
        // Uses the same disconnect rule as removePending: nothing pending, and neither JMessage
        // nor JPush present.
        if ((pendingRequests == null || pendingRequests.isEmpty())
                && !hasJmessage && !hasJpush) {
            ConnectionManager.getInstance().disconnect();
        }
    }

    /**
     * Builds one command-26 packet for a single SDK, sends it, and then files its sequence so the
     * reply can be matched.
     */
    private void sendSdkRecord(short flagBit, String sdkVersion, String sdkName) {
        Logger.debug(strings[0],
                strings[22] + sdkName + strings[23] +
                        flagBit + strings[21] + sdkVersion);
        // readLong(null) and readInt fill the two id fields of the header. nextSequence gives the
        // per-packet sequence that also keys pendingRequests.
        long auuId = ConfigStore.readLong(null);
        int seqNum = ConfigStore.readInt();
        long sequence = AppConfig.nextSequence();

        // Packet layout: length, version, command 26, then header and the SDK record.
        OutputDataUtil buf = new OutputDataUtil(20480);
        // The two length bytes start at zero and are filled in once the full size is known.
        buf.writeU16(0);
        buf.writeU8(0);
        buf.writeU8(26);
        buf.writeU64(sequence);
        buf.writeU32(seqNum);
        buf.writeU64(auuId);
        buf.writeU8(flagBit);
        buf.writeU8(1);
        // The version bytes use the platform default charset and carry their own length prefix.
        buf.writeByteArrayincludeLength(sdkVersion.getBytes());
        // Writes the final position, the total byte count, into the two bytes at offset 0. The
        // fixed fields before the version take 26 bytes, so a three-byte version gives 26 plus the
        // prefix plus 3.
        buf.writeU16At(buf.current(), 0);

        byte[] data = buf.toByteArray();
        ConnectionManager.getInstance();
        // The packet is sent under the JCORE type name, whichever SDK record it carries.
        ConnectionManager.sendData(data, SdkType.JCORE.name(), 0);
        // Filed after sending so that handleAck, handleAckError or removePending can look up the
        // SDK name by sequence.
        pendingRequests.put(sequence, sdkName);
    }
}
