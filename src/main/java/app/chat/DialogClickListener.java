/*
 * Handles dialog button clicks, with the mode chosen at construction deciding the effect: mode 0
 * adds the owner fragment's roomInfo to AppState.users, and every other mode does nothing.
 */
package app.chat;

import chat.RoomHolder;

import android.content.DialogInterface;

import app.model.AppState;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final RoomHolder owner;

    public DialogClickListener(RoomHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is never read, so every button of the dialog has the same effect.
        switch (this.mode) {
            case 0:
                RoomHolder listener = this.owner;
                AppState.users.add(listener.fragment.roomInfo);
                return;
            default:
                return;
        }
    }
}
