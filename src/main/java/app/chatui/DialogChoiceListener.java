/*
 * Handles dialog button presses by calling the host session's top menu view. Kind 1 and any
 * unlisted kind call requestOneToMany, kind 3 calls requestOneToOne, and kinds 0 and 2 do nothing.
 */
package app.chatui;

import android.content.DialogInterface;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DialogRunnable dialog;
    public DialogChoiceListener(DialogRunnable dialog, int kind) {
        this.kind  = kind;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(DialogInterface dlg, int id) {
        switch (kind) {
            case 0:
            break;
            case 1:
            dialog.host.session.playView.topMenuView.requestOneToMany();
            break;
            case 3:
            dialog.host.session.playView.topMenuView.requestOneToOne();
            // Case 3 falls through into this return, so after requestOneToOne nothing else runs.
            case 2:
            return;
            default:
            dialog.host.session.playView.topMenuView.requestOneToMany();
            break;
        }
    }
}
