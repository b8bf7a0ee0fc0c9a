/*
 * Routes a local broadcast to one UserProfileView, with the action code fixed at construction
 * choosing the response. The response is one of: post a SET_AC script call to the host's handler,
 * open a WebPanelView from the intent's TITLE and URL extras, hide the progress bar, or call the
 * host's loadProfileUrl (case 3 also re-lays out). Every branch works on the host's fields and
 * views, so each receiver instance is tied to one host.
 */
package app.account2;

import android.view.View;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Locale;
import java.util.Objects;

import app.model.AppState;
import app.ui2.WebPanelView;

public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Codes 4 and above share the same response, a plain loadProfileUrl call.
     */
    public final int action;
    public final UserProfileView host;
    public ActionReceiver(UserProfileView owner, int actionType) {
        this.action = actionType;
        this.host = owner;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        switch (action) {
            case 0:
                final Bundle bundle5 = intent.getExtras();
                // Formatting in Locale.US with two decimals always gives a dot separator, so a
                // latitude of 25.0333 becomes SET_AC('25.03') on any device locale.
                host.handler.post(new WebActionTask(
                        host, String.format(Locale.US, "SET_AC('%.2f')", AppState.emptyRecord.latitude), 1));
                return;
            case 1:
                final Bundle bundle = intent.getExtras();
                // A broadcast without extras, or one arriving under 1000 ms after
                // host.lastUpdateTime, opens nothing. For example, a second broadcast 400 ms after
                // the first is dropped, so duplicates do not stack panels.
                if (bundle != null && System.currentTimeMillis() - host.lastUpdateTime >= 1000 ) {
                    host.lastUpdateTime = System.currentTimeMillis();
                    final WebPanelView webPanelView = new WebPanelView(host.getContext());
                    // Adding the panel to childViews as well as to the view tree keeps the host's
                    // list of opened panels in step with its children.
                    host.childViews.add(webPanelView);
                    host.addView(webPanelView);
                    webPanelView.loadPage(1, bundle.getString("TITLE"), bundle.getString("URL"));
                }
                return;
            case 2:
                final Bundle bundle4 = intent.getExtras();
                host.progressBar.setVisibility(View.INVISIBLE);
                return;
            case 3:
                final Bundle bundle3 = intent.getExtras();
                host.loadProfileUrl();
                host.layoutViews();
                return;
            case 4:
                final Bundle bundle2 = intent.getExtras();
                host.loadProfileUrl();
                return;
            default:
                final Bundle bundle1 = intent.getExtras();
                host.loadProfileUrl();
        }
    }
}
