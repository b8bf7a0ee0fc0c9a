package app.chatui;

import android.content.DialogInterface;

/** Dialog click listener for ChatDialogs. */
public final class PayDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ChatDialogs owner;

    public PayDialogListener(ChatDialogs owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only actions 0 and 2 refresh the keyboard; any other action does nothing.
        switch (action) {
            case 0:
                owner.panel.playState.keyboard.refresh();
                break;

            case 2:
                owner.panel.playState.keyboard.refresh();
                break;

            default:
                break;
        }
    }
}
