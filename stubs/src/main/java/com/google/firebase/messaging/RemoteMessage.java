// Stand-in for Firebase Messaging's RemoteMessage, under the members the app uses: a = the message
// bundle, b() = its data payload (keys not starting with "google." / "gcm." / "from" ...), e() = the
// notification part (null when the message has none).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

import n.k_2;

public final class RemoteMessage {
    public final Bundle a;
    private k_2<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.a = bundle == null ? new Bundle() : bundle;
    }

    public Map<String, String> b() {
        if (data == null) {
            k_2<String, String> map = new k_2<>();
            for (String key : a.keySet()) {
                Object value = a.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    public Notification e() {
        // This stub decides by whether a title or body key is present; Firebase checks the gcm.n.e
        // flag instead, so a flagged message with neither field gets no notification here.
        if (notification == null && (a.containsKey("gcm.n.title") || a.containsKey("gcm.n.body")
                || a.containsKey("gcm.notification.title") || a.containsKey("gcm.notification.body"))) {
            notification = new Notification(a);
        }
        return notification;
    }

    /** The notification part: a = title, b = body. */
    public static final class Notification {
        public final String a;
        public final String b;

        Notification(Bundle bundle) {
            a = pick(bundle, "gcm.n.title", "gcm.notification.title");
            b = pick(bundle, "gcm.n.body", "gcm.notification.body");
        }

        private static String pick(Bundle bundle, String key, String oldKey) {
            String value = bundle.getString(key);
            return value != null ? value : bundle.getString(oldKey);
        }
    }
}
