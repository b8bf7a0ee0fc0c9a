package cn.jpush.android.dispatch;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.cache.StringDecoder;
import cn.jpush.android.helper.Logger;

import com.xiaomi.mipush.sdk.MiPushClient;

public final class LocalPushDelegate
extends PushDelegate {
    private static final String[] chatList;
    static {
        String[] decoded = new String[11];
        String encoded = "";
        int state = -1;
        int slot = 0;
        decodeLoop:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            // XOR every character with a repeating five-character key; the first character is always processed
            do {
                int keyIndex = index % 5;
                char key = keyIndex != 0 ? (keyIndex != 1 ? (keyIndex != 2 ? (keyIndex != 3 ? '\u001b' : '\r') : '}') : '\u0002') : 'v';
                chars[index] = (char) (chars[index] ^ key);
                ++index;
            } while (length > index);
            String string = StringDecoder.decode((char[])chars);
            switch (state) {
                case 0: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 1;
                    slot = 2;
                    break;
                }
                case 1: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 2;
                    slot = 3;
                    break;
                }
                case 2: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 3;
                    slot = 4;
                    break;
                }
                case 3: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 4;
                    slot = 5;
                    break;
                }
                case 4: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 5;
                    slot = 6;
                    break;
                }
                case 5: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 6;
                    slot = 7;
                    break;
                }
                case 6: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 7;
                    slot = 8;
                    break;
                }
                case 7: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 8;
                    slot = 9;
                    break;
                }
                case 8: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 9;
                    slot = 10;
                    break;
                }
                case 9: {
                    decoded[slot] = string;
                    chatList = decoded;
                    break decodeLoop;
                }
                default: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 0;
                    slot = 1;
                    break;
                }
            }
        }
    }

    @Override
    public final void register(Context context) {
        if (context == null) {
            String tag = LocalPushDelegate.chatList[1];
            String message = LocalPushDelegate.chatList[7];
            Logger.e(tag, message);
        } else {
            try {
                String tag = LocalPushDelegate.chatList[1];
                String appKeyName = LocalPushDelegate.chatList[9];
                String appKey = PushTypeResolver.getValue(context, appKeyName);
                String appIdName = LocalPushDelegate.chatList[3];
                String appId = PushTypeResolver.getValue(context, appIdName);
                String prefix = LocalPushDelegate.chatList[4];
                String separator = LocalPushDelegate.chatList[6];
                String message = new StringBuilder(prefix).append(appKey).append(separator).append(appId).toString();
                Logger.v(tag, message);
                boolean missing = TextUtils.isEmpty((CharSequence)appKey);
                if (missing || (missing = TextUtils.isEmpty((CharSequence)appId)) ) {
                    String errorTag = LocalPushDelegate.chatList[1];
                    String errorMessage = LocalPushDelegate.chatList[5];
                    Logger.ee(errorTag, errorMessage);
                } else {
                    MiPushClient.registerPush((Context)context, (String)appId, (String)appKey);
                }
            }
            catch (Throwable throwable) {
                String tag = LocalPushDelegate.chatList[1];
                String message = LocalPushDelegate.chatList[8];
                Logger.e(tag, message, throwable);
            }
        }
    }

    @Override
    public final void enable(Context context) {
        String message = LocalPushDelegate.chatList[10];
        String tag = LocalPushDelegate.chatList[1];
        Logger.d(tag, message);
        if (context == null) {
            String errorMessage = LocalPushDelegate.chatList[0];
            Logger.e(tag, errorMessage);
            return;
        }
        MiPushClient.enablePush((Context)context);
    }

    @Override
    public final String getRegistrationId(Context context) {
        return MiPushClient.getRegId((Context)context);
    }

    @Override
    public final void disable(Context context) {
        String message = LocalPushDelegate.chatList[2];
        String tag = LocalPushDelegate.chatList[1];
        Logger.d(tag, message);
        if (context == null) {
            String errorMessage = LocalPushDelegate.chatList[0];
            Logger.e(tag, errorMessage);
            return;
        }
        MiPushClient.disablePush((Context)context);
    }
}
