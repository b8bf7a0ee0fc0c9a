// Stand-in for the push SDK's notification helpers (cn.jpush.android.api): the extras of a push
// message, the activity a tapped notification opens (the app's launcher activity), and the
// notification itself, shown with the message's title and text.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.data.MessageBean;
import cn.jpush.android.data.NotificationMessage;

public final class NotificationIntents {
    private static final String CHANNEL = "push";

    private NotificationIntents() {
    }

    public static Bundle buildMessageData(MessageBean message) {
        Bundle data = new Bundle();
        data.putString("msg_id", message.messageId);
        data.putString("title", message.title);
        data.putString("message", message.message);
        data.putString("extras", message.extras);
        data.putString("content_type", message.contentType);
        if (message instanceof NotificationMessage) {
            NotificationMessage n = (NotificationMessage) message;
            data.putString("alert", n.text);
            data.putString("url", n.url);
        }
        return data;
    }

    public static void fillIntent(Intent intent, Bundle data, int eventCode) {
        intent.putExtras(data);
        intent.putExtra("event_code", eventCode);
    }

    public static Intent getActivityIntent(Context context, MessageBean message) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.putExtras(buildMessageData(message));
        }
        return intent;
    }

    public static void showNotification(Context context, Bundle data, int eventCode, Object style,
            String packageName, MessageBean message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        String text = message instanceof NotificationMessage ? ((NotificationMessage) message).text : message.message;
        builder.setContentTitle(message.title).setContentText(text).setAutoCancel(true)
                .setSmallIcon(context.getApplicationInfo().icon);
        Intent open = getActivityIntent(context, message);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, eventCode, open, PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(message.messageId == null ? 0 : message.messageId.hashCode(), builder.build());
    }
}
