/*
 * Click handler for an alert's controls: kind 0 may report a status through an intent, and any
 * other kind hides the alert.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.sdk.IntentFactory;
import app.model.AppConfig;
import app.model.AppState;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.ALERT_1;

public final class AlertClickListener implements View.OnClickListener {
    public final int kind;
    public final ALERT_1 alert;

    public AlertClickListener(ALERT_1 alert, int kind) {
        this.kind = kind;
        this.alert = alert;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                APP app = alert.app;
                AppState appState = app.config;
                AppConfig config = AppState.config;
                // The pending status becomes "1" and the intent is sent only when flagB, flagA and
                // verified are all false; otherwise the click changes nothing.
                if (!config.flagB && !config.flagA && !config.verified) {
                    config.pendingStatus = "1";
                    Intent intent = IntentFactory.create("MAIN_GO_ACTION", "STAT", "0", "ERR", "");
                    IntentFactory.send(app, intent);
                }
                return;
            default:
                alert.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
