/*
 * Receives a broadcast for a WebOverlayView, and the kind picks the action. Kind 0 opens a new
 * WebPanelView on the host for the TITLE and URL extras, at most once per second. Any other kind
 * hides the host's progress bar.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;


public final class MessageReceiver extends BroadcastReceiver {
    public final int kind;
    public final WebOverlayView host;

    public MessageReceiver(WebOverlayView host, int kind) {
        super();
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int kind = this.kind;
        WebOverlayView host = this.host;
        switch(kind) {
            case 0: {
                Bundle extras = intent.getExtras();
                // A broadcast without extras does nothing and leaves the throttle timestamp
                // unchanged.
                if(extras == null) {
                    return;
                }

                // This throttle checks against host.timestamp. If the last accepted broadcast came
                // at 5000 ms, one at 5600 ms (gap 600) is dropped and one at 6000 ms (gap 1000) is
                // accepted.
                if(System.currentTimeMillis() - host.timestamp < 1000) {
                    return;
                }

                host.timestamp = System.currentTimeMillis();
                WebPanelView panel = new WebPanelView(host.getContext());
                host.children.add(panel);
                host.addView(panel);
                // The new panel is tracked in children and attached before the page load
                // starts.
                panel.loadPage(1, extras.getString("TITLE"), extras.getString("URL"));
                return;
            }
        }

        // Only kinds other than 0 reach this line.
        host.progressBar.setVisibility(View.INVISIBLE);
    }
}
