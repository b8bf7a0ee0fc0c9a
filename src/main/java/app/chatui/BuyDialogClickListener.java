/*
 * Turns a dialog click into a purchase signal. For kind 0 or 1, choosing the item at index 0
 * builds an intent from the BUY_ACTION action and the STAT, BUY and ERR strings and sends it
 * through the owner's player app. Every kind then dismisses the dialog, whatever was chosen.
 */
package app.chatui;

import android.content.DialogInterface;
import android.content.Intent;

import app.sdk.IntentFactory;

public final class BuyDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PlayEventReceiver owner;

    public BuyDialogClickListener(PlayEventReceiver owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.kind) {
            case 0: {
                // which is 0 for the first list item. The positive button reports -1, so a plain
                // button press never sends the intent.
                if(which == 0) {
                    Intent intent = IntentFactory.create("BUY_ACTION", "STAT", "BUY", "ERR", "");
                    IntentFactory.send(this.owner.player.app, intent);
                }

                dialog.dismiss();
                break;
            }
            case 1: {
                if(which == 0) {
                    Intent intent = IntentFactory.create("BUY_ACTION", "STAT", "BUY", "ERR", "");
                    IntentFactory.send(this.owner.player.app, intent);
                }

                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
