/*
 * Handles two check boxes of a StreamControlView: code 0 drives AppState.config.roomMode and any
 * other code drives layoutMode. Each branch maps the checked state to 1 or 0, saves it as an int
 * preference under its own key, then sets its check box from the stored value.
 */
package app.chat.ui;

import android.widget.CompoundButton;

import app.model.AppConfig;
import app.model.AppState;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final StreamControlView owner;

    public ToggleCheckListener(StreamControlView owner, int actionCode) {
        this.action = actionCode;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        StreamControlView panel = this.owner;
        switch(this.action) {
            case 0:
                panel.getClass();
                // Checked maps to 1 and unchecked to 0, so only those two values are written here.
                if (isChecked) {
                    AppState.config.roomMode = 1;
                } else {
                    AppState.config.roomMode = 0;
                }

                AppConfig config = AppState.config;
                int roomMode = config.roomMode;
                // saveIntPref takes the value first and the preference key second.
                panel.app.saveIntPref(roomMode, "Model.APP.CHAT_S_INOUT");
                int savedRoomMode = config.roomMode;
                // Setting the box does not re-enter this listener when the box already shows this
                // state, because CompoundButton.setChecked notifies only on a real change; any
                // value other than 0 or 1 would show as checked.
                if (savedRoomMode == 1) {
                    panel.enterExitCheck.setChecked(true);
                } else if (savedRoomMode == 0) {
                    panel.enterExitCheck.setChecked(false);
                } else {
                    panel.enterExitCheck.setChecked(true);
                }

                return;
            default:
                panel.getClass();
                if (isChecked) {
                    AppState.config.layoutMode = 1;
                } else {
                    AppState.config.layoutMode = 0;
                }

                AppConfig config1 = AppState.config;
                int layoutMode = config1.layoutMode;
                // Same mapping, save and re-sync as the first branch, applied to layoutMode and
                // roomHintCheck.
                panel.app.saveIntPref(layoutMode, "Model.APP.CHAT_SOUND");
                int savedLayoutMode = config1.layoutMode;
                if (savedLayoutMode == 1) {
                    panel.roomHintCheck.setChecked(true);
                } else if (savedLayoutMode == 0) {
                    panel.roomHintCheck.setChecked(false);
                } else {
                    panel.roomHintCheck.setChecked(true);
                }
        }
    }
}
