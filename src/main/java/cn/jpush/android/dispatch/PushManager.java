/*
 * A singleton that chooses one push delivery channel for the app and forwards lifecycle and
 * registration id calls to a delegate for that channel. The first call with a context runs
 * isChannelEnabled, which resolves a channel type through PushTypeResolver and creates the
 * matching delegate; later calls reuse it. start, stop, pause and the registration id methods
 * first require a non-zero channel type and a delegate, then call the delegate. Registration ids
 * go through sendRegistrationId, which passes them to JCoreInterface.sendAction only if they
 * differ from the id stored for the same channel type.
 */
package cn.jpush.android.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.cache.StringDecoder;
import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.MultiSpHelper;
import cn.jiguang.api.SdkType;
import cn.jpush.android.JPushConstants;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.service.PushReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public class PushManager {

    /**
     * Table of log tags, log texts, preference key prefix, bundle keys and action names, read by
     * index; the static initializer fills all 24 slots, so indexes must stay within 0 to 23.
     */
    private static final String[] strings;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile PushManager instance = null;

    /**
     * Null until initDelegate maps the channel type to an implementation; stays null for type 0
     * and for any value other than 1, 2 or 3.
     */
    private PushDelegate delegate;
    /**
     * Set once the first initDelegate has run, so the channel type is resolved once for the
     * singleton unless the delegate is missing later.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * 0 means no push channel; 1, 2 and 3 select the local, socket and alarm delegates. The value
     * is also appended to the preference key of the stored id and sent with each registration id.
     */
    private byte channelType = 0;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Re-resolves channelType on every call and replaces the delegate only for types 1 to 3; for
     * any other value the previous delegate, possibly null, is kept.
     */
    private void initDelegate(Context context) {
        channelType = PushTypeResolver.resolve(context);
        Logger.debug(strings[7], strings[18] + channelType);

        switch (channelType) {
            case 2:
                delegate = new SocketPushDelegate(context);
                break;
            case 3:
                delegate = new AlarmPushDelegate(context);
                break;
            case 1:
                delegate = new LocalPushDelegate();
                break;
        }
    }

    /**
     * synchronized so that concurrent first calls resolve the channel only once; returns false on
     * a null context or type 0. The initialized flag is set after the first initDelegate even if
     * no delegate was created.
     */
    private synchronized boolean isChannelEnabled(Context context) {
        if (null == context) {
            Logger.warnInternal(strings[7], strings[13]);
            return false;
        }

        if (!initialized.get()) {
            initDelegate(context);
            initialized.set(true);
        }

        Logger.infoInternal(strings[7], strings[14] + channelType);
        if (channelType == 0) {
            return false;
        }
        if (null == delegate) {
            //防止channel是有值，但是delegate为空的情况
            initDelegate(context);
        }
        // true only means the type is non-zero; the delegate can still be null here, which is why
        // callers check it again.
        return true;
    }

    /**
     * Sends regId only when a delegate exists, registration is valid and the id differs from the
     * one stored under the channel-specific key; this method reads that stored id but never writes
     * it.
     */
    private void sendRegistrationId(Context context, String regId) {
        try {
            if (null == delegate) {
                Logger.warnInternal(strings[7], strings[6]);
                return;
            }
            if (!JCoreInterface.isValidRegistered()) {
                Logger.warnInternal(strings[7], strings[1]);
                return;
            }

            // 判断是否重复
            String regid = MultiSpHelper.getString(context, strings[2] + channelType, null);
            Logger.debug(strings[7], strings[8] + regId + strings[12] + regid);

            // 上报ID
            boolean needSend;
            // Skips only when both ids are non-empty and equal. Examples: stored a1 and new a1
            // skips; stored a1 and new b2 sends; nothing stored sends; a missing new id also
            // sends.
            needSend = !(!TextUtils.isEmpty(regid) && !TextUtils.isEmpty(regId) && TextUtils.equals(regId, regid));
            if (needSend) {
                Logger.debug(strings[7], strings[0] + regId);

                byte t = channelType;
                // The bundle carries strings[11] as its action value, the same name
                // sendReceiverBroadcast uses as its intent action, together with the id and the
                // channel type byte.
                Bundle bundle = new Bundle();
                bundle.putString(strings[4], strings[11]);
                bundle.putString(strings[9], regId);
                bundle.putByte(strings[3], t);
                JCoreInterface.sendAction(context, JPushConstants.SDK_TYPE, bundle);
            } else {
                Logger.debug(strings[7], strings[5]);
            }
        } catch (Throwable e) {
            // Any failure is only logged with the channel type; the caller gets no result.
            Logger.warnInternal(strings[7], channelType + strings[10] + e);
        }
    }

    /**
     * Sends an explicit broadcast to PushReceiver in this app with the SDK name as an extra; it
     * needs only a non-zero channel type, not a delegate.
     */
    public final void sendReceiverBroadcast(Context context) {
        if (null == context) {
            Logger.error(strings[7], strings[13]);
            return;
        }
        if (isChannelEnabled(context)) {
            try {
                Intent intent = new Intent(context, PushReceiver.class);
                intent.setAction(strings[11]);

                Bundle bundle = new Bundle();
                bundle.putString(strings[22], SdkType.JPUSH.name());

                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            } catch (Throwable e) {
                Logger.error(strings[7], strings[21] + e);
            }
        } else {
            Logger.warn(strings[7], strings[15]);
        }
    }

    /**
     * The mid argument is forwarded unchanged as the regId of sendRegistrationId, which applies
     * the delegate, registration and duplicate checks.
     */
    public final void handleRegistrationId(Context context, String mid) {
        if (null == context) {
            Logger.error(strings[7], strings[13]);
            return;
        }
        Logger.debug(strings[7], strings[20] + mid);
        if (isChannelEnabled(context)) {
            sendRegistrationId(context, mid);
        } else {
            Logger.warn(strings[7], strings[15]);
        }
    }

    /**
     * Asks the delegate for a registration id and, depending on the channel type, forwards it
     * through sendRegistrationId.
     */
    public final void refreshRegistrationId(Context context) {
        if (null == context) {
            Logger.error(strings[7], strings[13]);
            return;
        }
        Logger.debug(strings[7], strings[16]);
        if (isChannelEnabled(context)) {
            try {
                if (null == delegate) {
                    Logger.warnInternal(strings[7], strings[6]);
                    return;
                }
                // For type 2 the returned value is discarded and nothing is sent from here; for
                // any other type the returned id is sent at once.
                if (channelType == 2) {
                    delegate.requestRegistrationId(context);
                } else {
                    String regId = delegate.requestRegistrationId(context);
                    sendRegistrationId(context, regId);
                }
            } catch (Throwable e) {
                Logger.warnInternal(strings[7], channelType + strings[10] + e);
            }
        } else {
            Logger.warn(strings[7], strings[15]);
        }
    }

    /**
     * Also returns without starting when JPushInterface.isPushStopped reports push as stopped for
     * the application, logging the same text as for a missing delegate.
     */
    public final void start(Context context) {
        if (null == context) {
            Logger.error(strings[7], strings[13]);
            return;
        }
        if (isChannelEnabled(context)) {
            try {
                if (null == delegate || JPushInterface.isPushStopped(context.getApplicationContext())) {
                    Logger.warnInternal(strings[7], strings[6]);
                    return;
                }
                delegate.start(context);
            } catch (Throwable e) {
                Logger.warnInternal(strings[7], channelType + strings[17] + e);
            }
        } else {
            Logger.warn(strings[7], strings[15]);
        }
    }

    /**
     * Stops the delegate after the same context, channel and delegate checks as start, but without
     * the push-stopped check.
     */
    public final void stop(Context context) {
        if (null == context) {
            Logger.error(strings[7], strings[13]);
            return;
        }
        if (isChannelEnabled(context)) {
            try {
                if (null == delegate) {
                    Logger.warnInternal(strings[7], strings[6]);
                    return;
                }
                delegate.stop(context);
            } catch (Throwable e) {
                Logger.warnInternal(strings[7], channelType + strings[23] + e);
            }
        } else {
            Logger.warn(strings[7], strings[15]);
        }
    }

    /**
     * Pauses the delegate after the same checks as stop; failures are logged with the channel
     * type.
     */
    public final void pause(Context context) {
        if (null == context) {
            Logger.error(strings[7], strings[13]);
            return;
        }
        if (isChannelEnabled(context)) {
            try {
                if (null == delegate) {
                    Logger.warnInternal(strings[7], strings[6]);
                    return;
                }
                delegate.pause(context);
            } catch (Throwable e) {
                Logger.warnInternal(strings[7], channelType + strings[19] + e);
            }
        } else {
            Logger.warn(strings[7], strings[15]);
        }
    }

    /**
     * isChannelEnabled is called for its side effect of resolving the type on first use; with a
     * null context and no earlier call it returns 0.
     */
    public final byte getChannelType(Context context) {
        isChannelEnabled(context);
        return channelType;
    }

    static {
        // Builds the strings table once at class load in the same way: the char at position p is
        // XORed with a mask chosen by p % 5 from 79, 63, 17, 24, 41, then the array goes through
        // StringDecoder.decode. Example: position 9 gives 9 % 5 = 4, so mask 41.
        String[] decoded = new String[24];
        String str = "";
        int index = -1;
        int slot = 0;
        decoding:
        while (true) {
            char[] chars = str.toCharArray();
            int length = chars.length;
            int i = 0;
            // Arrays of length 0 or 1 go straight to the XOR step; longer ones alternate between
            // the length check and masking one char per round.
            boolean isBatch = length <= 1;
            int position = 0;
            while (true) {
                if (isBatch) {
                    position = i;
                    while (true) {
                        char mask;
                        switch (position % 5) {
                            case 0:
                                mask = 79;
                                break;
                            case 1:
                                mask = 63;
                                break;
                            case 2:
                                mask = 17;
                                break;
                            case 3:
                                mask = 24;
                                break;
                            default:
                                mask = 41;
                        }
                        chars[i] ^= mask;
                        position++;
                        // Leaves after one char for any non-empty array, so each char is masked
                        // exactly once.
                        if (length != 0) {
                            break;
                        }
                        i = length;
                    }
                    isBatch = false;
                    continue;
                }
                // When position reaches the array length every char has been masked and the string
                // is complete.
                if (length <= position) {
                    String decodedString = StringDecoder.decode(chars);
                    // index starts at -1: the default branch fills slot 0, each case k fills slot
                    // k+1, and case 22 fills slot 23, publishes the array to strings and leaves
                    // the outer loop, giving 24 entries.
                    switch (index) {
                        case 0:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 1;
                            slot = 2;
                            break;
                        case 1:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 2;
                            slot = 3;
                            break;
                        case 2:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 3;
                            slot = 4;
                            break;
                        case 3:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 4;
                            slot = 5;
                            break;
                        case 4:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 5;
                            slot = 6;
                            break;
                        case 5:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 6;
                            slot = 7;
                            break;
                        case 6:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 7;
                            slot = 8;
                            break;
                        case 7:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 8;
                            slot = 9;
                            break;
                        case 8:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 9;
                            slot = 10;
                            break;
                        case 9:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 10;
                            slot = 11;
                            break;
                        case 10:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 11;
                            slot = 12;
                            break;
                        case 11:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 12;
                            slot = 13;
                            break;
                        case 12:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 13;
                            slot = 14;
                            break;
                        case 13:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 14;
                            slot = 15;
                            break;
                        case 14:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 15;
                            slot = 16;
                            break;
                        case 15:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 16;
                            slot = 17;
                            break;
                        case 16:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 17;
                            slot = 18;
                            break;
                        case 17:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 18;
                            slot = 19;
                            break;
                        case 18:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 19;
                            slot = 20;
                            break;
                        case 19:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 20;
                            slot = 21;
                            break;
                        case 20:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 21;
                            slot = 22;
                            break;
                        case 21:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 22;
                            slot = 23;
                            break;
                        case 22:
                            decoded[slot] = decodedString;
                            strings = decoded;
                            break decoding;
                        default:
                            decoded[slot] = decodedString;
                            str = "";
                            index = 0;
                            slot = 1;
                            break;
                    }
                    // Ends the inner loop so the outer loop starts on the next string.
                    break;
                }
                i = position;
                isBatch = true;
            }
        }
    }
}
