/*
 * Turns a pushed JSON payload into a notification message and then, depending on whether the call
 * comes from a notification click, either shows a notification or routes the click to an activity
 * or a broadcast. dispatchMessage is the entry point: it checks its input, calls parseMessage,
 * drops messages whose mode is empty, then picks the display or click path; the click path calls
 * sendMessageBroadcast when the parsed receiver field is -1. Outcomes are reported through
 * StatisticsReporter with an event code (996 parse failure, 1000 broadcast sent, 1018 notification
 * shown) and the channel type taken from the PushManager singleton.
 */
package cn.jpush.android.dispatch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jiguang.cache.StringDecoder;
import cn.jpush.android.JPushConstants;
import cn.jpush.android.api.NotificationIntents;
import cn.jpush.android.data.MessageBean;
import cn.jpush.android.data.NotificationMessage;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.helper.PushHelper;
import cn.jpush.android.core.StatisticsReporter;

import org.json.JSONObject;

/**
 * 下发给通知栏的消息处理类
 */

public final class MessageHandler {

    /**
     * Table of log tags, log texts, JSON keys, intent actions and extra names, read only by index;
     * the static initializer fills all 23 slots at class load, so any index used here must stay
     * within 0 to 22.
     */
    private static final String[] strings;

    //解析消息
    private static MessageBean parseMessage(Context context, String message, String mid) {
        // Always builds a NotificationMessage, so every non-null result passes the instanceof
        // checks in dispatchMessage; any Throwable while parsing, such as malformed JSON, becomes
        // a null return after a 996 report.
        NotificationMessage messageJson = new NotificationMessage();
        try {
            JSONObject json = new JSONObject(message);
            String chatMode = json.optString(strings[21]);

            // Stored before the rest of the parse so that a failure later in the try block can
            // still be reported under this mode by the catch block.
            messageJson.chatMode = chatMode;

            // -1 marks the value as absent; any other top-level value overrides whatever the
            // nested alert block chose below.
            int alert_view = json.optInt(strings[16], -1);
            JSONObject alert = json.optJSONObject(strings[18]);
            if (null != alert) {
                messageJson.title = alert.optString(strings[14]);
                messageJson.text = alert.optString(strings[22]);
                messageJson.url = alert.optString(strings[15]);

                // The nested extras object decides the view: with it, extras are parsed and
                // alertView is 3; without it, alertView is 4 and alertReceiver is -1, which later
                // sends a click to sendMessageBroadcast instead of an activity. Example: an alert
                // with only title and text and no top-level view value ends with alertView 4 and
                // alertReceiver -1.
                if (null != alert.optJSONObject(strings[19])) {
                    messageJson.parseExtras(alert.optJSONObject(strings[19]));
                    messageJson.alertView = 3;
                } else {
                    messageJson.alertView = 4;
                    messageJson.alertReceiver = -1;
                }
            }

            // Applied after the alert block, so a payload with a top-level value of 2 and an
            // extras object ends with alertView 2, not 3.
            if (alert_view != -1) {
                messageJson.alertView = alert_view;
            }
            messageJson.status = 0;
            messageJson.ready = true;
        } catch (Throwable e) {
            Logger.error(strings[5], strings[17] + e);

            // strings[20] is the report mode used when no non-empty mode had been stored before
            // the failure.
            String chatMode = strings[20];
            if (!TextUtils.isEmpty(messageJson.chatMode)) {
                chatMode = messageJson.chatMode;
            }
            // The channel type comes from the PushManager singleton, which may resolve it lazily
            // during this call.
            StatisticsReporter.report(chatMode, mid, PushManager.getInstance().getChannelType(context), 996, context);

            return null;
        }
        return messageJson;
    }

    /**
     * Broadcasts the message data to the target package and reports 1000; does nothing when the
     * mode is empty. The broadcast is sent with the permission named by the target package plus
     * the strings[4] suffix, so only receivers holding that permission get it.
     */
    private static void sendMessageBroadcast(Context context, MessageBean messageBean, String mid, int reportEventCode) {
        if (!TextUtils.isEmpty(messageBean.chatMode)) {
            String packageName;
            Intent intent = new Intent(strings[3]);
            try {
                // The message data and event code go into the intent before the package-specific
                // category and permission are chosen.
                NotificationIntents.fillIntent(intent, NotificationIntents.buildMessageData(messageBean),
                        reportEventCode);

                intent.putExtra(strings[0], JPushConstants.SDK_TYPE);

                // appPackage lets a message target another package; when it is empty the current
                // app's package is used for both the category and the permission name.
                if (TextUtils.isEmpty(messageBean.appPackage)) {
                    packageName = context.getPackageName();
                } else {
                    packageName = messageBean.appPackage;
                }
                intent.addCategory(packageName);
                Logger.info(strings[5], strings[1] + packageName);
                context.sendBroadcast(intent, packageName + strings[4]);
                // Reached only when sendBroadcast returned without throwing.
                StatisticsReporter.report(messageBean.chatMode, mid, PushManager.getInstance().getChannelType(context), 1000, context);
            } catch (Throwable e) {
                Logger.warnInternal(strings[5], strings[2] + e.getMessage());
                // On any failure the same intent, possibly only partly filled, is handed to
                // PushHelper with the current app's permission, ignoring appPackage, and no 1000
                // report is made.
                PushHelper.sendBroadcastToReceivers(context, intent, context.getPackageName() + strings[4]);
            }
        }
    }

    /**
     * Returns after a log line on a null context, empty json, a parse failure or an empty mode;
     * otherwise isNotificationClick selects the click path or the display path.
     */
    public static void dispatchMessage(Context context, String json, String mid, int reportEventCode, boolean isNotificationClick) {
        if (context == null) {
            Logger.warnInternal(strings[5], strings[11]);
            return;
        }
        if (TextUtils.isEmpty(json)) {
            Logger.warnInternal(strings[5], strings[10]);
            return;
        }
        Logger.verbose(strings[5], strings[7] + json);

        MessageBean messageBean = parseMessage(context, json, mid);

        Logger.verbose(strings[5], strings[13] + messageBean);
        if (messageBean == null) {
            Logger.warnInternal(strings[5], strings[12]);
            return;
        }
        // 有效性校验
        if (TextUtils.isEmpty(messageBean.chatMode)) {
            Logger.warnInternal(strings[5], strings[6]);
            return;
        }

        Intent intent = null;
        // Click path: alertReceiver -1, set by parseMessage when the alert has no extras, sends a
        // broadcast; any other value opens the activity intent built by NotificationIntents, if
        // one is returned. Nothing is reported here when the activity starts.
        if (isNotificationClick) {
            Logger.verbose(strings[5], strings[9]);
            if (messageBean instanceof NotificationMessage) {
                NotificationMessage notificationMessage = (NotificationMessage) messageBean;
                if (notificationMessage.alertReceiver == -1) {
                    sendMessageBroadcast(context, messageBean, mid, reportEventCode);
                } else {
                    intent = NotificationIntents.getActivityIntent(context, messageBean);
                    if (intent != null) {
                        // The start goes through the application context, which is not an
                        // Activity, so Android requires FLAG_ACTIVITY_NEW_TASK for it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Context applicationContext = context.getApplicationContext();
                        applicationContext.startActivity(intent);
                    }
                }
            }
        } else {
            // Display path: the notification is shown with the current package and null as the
            // fourth argument, then 1018 is reported; if showNotification throws, the exception
            // leaves this method and no report is made.
            Logger.verbose(strings[5], strings[8]);
            if (messageBean instanceof NotificationMessage) {
                NotificationIntents.showNotification(context, NotificationIntents.buildMessageData(messageBean), reportEventCode, null, context.getPackageName(), messageBean);
                StatisticsReporter.report(messageBean.chatMode, mid, PushManager.getInstance().getChannelType(context), 1018, context);
            }

        }
    }

    static {
        // Builds the strings table once at class load: each source string becomes a char array,
        // the char at position p is XORed with a mask chosen by p % 5 from 113, 77, 13, 53, 86,
        // and the array then goes through StringDecoder.decode. Example: position 7 gives 7 % 5 =
        // 2, so mask 13.
        String[] decoded = new String[23];
        String str = "";
        int index = -1;
        int slot = 0;
        decoding:
        while (true) {
            char[] chars = str.toCharArray();
            int length = chars.length;
            int i = 0;
            // Arrays of length 0 or 1 go straight to the XOR step; longer ones first pass the
            // length check, then alternate between the check and the XOR step, one char per round.
            boolean isBatch = length <= 1;
            int position = 0;
            while (true) {
                if (isBatch) {
                    position = i;
                    while (true) {
                        char mask;
                        switch (position % 5) {
                            case 0:
                                mask = 113;
                                break;
                            case 1:
                                mask = 77;
                                break;
                            case 2:
                                mask = 13;
                                break;
                            case 3:
                                mask = 53;
                                break;
                            default:
                                mask = 86;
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
                    // index is a state counter starting at -1: the default branch fills slot 0 and
                    // sets index 0, each case k then fills slot k+1, and case 21 fills slot 22,
                    // publishes the array to strings and leaves the outer loop, giving 23 entries
                    // to match the array size.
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
