/*
 * Forwards a semantic action constant to a notification action builder in one static call.
 */
package app.compat;

import android.app.Notification;

public abstract class NotificationActionHelper {

    public static void setSemanticAction(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }
}
