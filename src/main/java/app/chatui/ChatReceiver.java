/*
 * Receives chat broadcasts for one ChatController, with the action fixed at construction. A
 * broadcast that has a CHATNU extra applies only when the value equals the host's seatIndex; one
 * without the extra applies to every host. Action 0 refreshes the info bars, and any other action
 * refreshes the status.
 */
package app.chatui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Broadcast receiver for chat events. */
public final class ChatReceiver extends BroadcastReceiver {

    public final int action;
    public final ChatController host;

    public ChatReceiver(ChatController host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (action) {
            case 0:
                Bundle messageBundle = intent.getExtras();
                // containsKey is checked first because getInt returns 0 for a missing key, which
                // would otherwise match the host at seat 0.
                if (!messageBundle.containsKey("CHATNU") || messageBundle.getInt("CHATNU")==host.seatIndex) {
                    host.updateInfoBars();
                }
                break;

            default:
                Bundle statusBundle = intent.getExtras();
                if (!statusBundle.containsKey("CHATNU") || statusBundle.getInt("CHATNU")==host.seatIndex) {
                    statusBundle.toString();
                    host.updateStatus();
                }
                break;
        }
    }
}
