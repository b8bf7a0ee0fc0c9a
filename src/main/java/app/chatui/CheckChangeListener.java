/*
 * Reacts to checkbox changes for two kinds of target. For a ChatOverlayPanel, action 0 maps the
 * speak checkbox onto guestFlag and action 1 maps the continuous checkbox onto pointCount. Each
 * setting is saved as an int pref and the matching checkbox is then synced. Any other action
 * treats the target as a CheckGroup and updates which of its buttons is checked.
 */
package app.chatui;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.faceunity.nama.ui.CheckGroup;

import app.model.AppState;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public int action;
    public final ViewGroup target;

    public CheckChangeListener(ViewGroup g, int action) {
        this.action = action;
        this.target = g;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.action) {
            case 0:
                ChatOverlayPanel speakPanel = (ChatOverlayPanel) this.target;
                if (checked) {
                    // Checked stores 1 and unchecked stores 0. The value is saved under
                    // CHAT_S_FOREVER.
                    AppState.config.guestFlag = 1;
                } else {
                    AppState.config.guestFlag = 0;
                }

                int value = AppState.config.guestFlag;
                speakPanel.app.saveIntPref(value, "Model.APP.CHAT_S_FOREVER");
                speakPanel.syncSpeakCheck();
                return;
            case 1:
                ChatOverlayPanel panel = (ChatOverlayPanel) this.target;
                if (checked) {
                    // This mapping is inverted: checked stores 0 and unchecked stores 1, saved
                    // under CHAT_S_KEYBOARD_ONCE.
                    AppState.config.pointCount = 0;
                } else {
                    AppState.config.pointCount = 1;
                }

                panel.app.saveIntPref(AppState.config.pointCount, "Model.APP.CHAT_S_KEYBOARD_ONCE");
                panel.syncContinuousCheck();
                return;
            default:
                CheckGroup group = (CheckGroup) this.target;
                // group.c is set to true around the two group.c(...) calls and cleared afterwards.
                // The whole branch is skipped while it is true.
                if (!group.c) {
                    int id = button.getId();
                    group.c = true;
                    // The button recorded in group.a is turned off first, unless group.a is -1 or
                    // is the button just clicked.
                    if (group.a != -1 && group.a != id) {
                        group.c(group.a, false);
                    }

                    if (id != -1) {
                        group.c(id, true);
                    }

                    group.c = false;
                    CheckGroup.a(group, id);
                }
        }
    }

    /**
     * Fixes the action at 2, so every change goes to the CheckGroup branch.
     */
    public CheckChangeListener(CheckGroup group) {
        this(group, 2);
    }
}
