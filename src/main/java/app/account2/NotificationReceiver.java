/*
 * Handles broadcasts for a PayWebPanel, with the action code fixed at construction choosing the
 * work. Code 0 opens the broadcast's TITLE and URL in a new WebPanelView stacked on the panel. Any
 * other code reloads the pay page and then lays it out again.
 */
package app.account2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import app.ui2.WebPanelView;

public final class NotificationReceiver extends BroadcastReceiver {
    public final int action;
    public final PayWebPanel owner;

    public NotificationReceiver(PayWebPanel owner, int action) {
        super();
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final PayWebPanel owner = this.owner;
        switch (this.action) {
            case 0: {
                Bundle extras = intent.getExtras();
                // Ignore repeated broadcasts arriving within one second
                if (extras != null && System.currentTimeMillis() - owner.timestamp >= 1000L) {
                    // Only accepted broadcasts update the stamp, so one with null extras neither
                    // opens a page nor restarts the one-second window; e.g. last accepted at 4000
                    // ms, one at 4600 ms is dropped.
                    owner.timestamp = System.currentTimeMillis();
                    WebPanelView panel = new WebPanelView(owner.getContext());
                    owner.subViews.add(panel);
                    owner.addView(panel);
                    panel.loadPage(1, extras.getString("TITLE"), extras.getString("URL"));
                }
                return;
            }
            default: {
                owner.loadPayPage();
                owner.layoutContents();
                return;
            }
        }
    }
}
