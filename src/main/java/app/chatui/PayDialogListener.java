package app.chatui;

import android.content.DialogInterface;

/** Dialog click listener for PlayToolbar's pairing alerts. */
public final class PayDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final PlayToolbar owner;

    public PayDialogListener(PlayToolbar owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Actions 0 and 2 ("start one-to-one") request one-to-one; any other action does nothing.
        switch (action) {
            case 0:
                owner.session.playView.topMenuView.requestOneToOne();
                break;

            case 2:
                owner.session.playView.topMenuView.requestOneToOne();
                break;

            default:
                break;
        }
    }
}
