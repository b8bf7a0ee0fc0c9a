/*
 * Handles clicks from the chat's dialogs, choosing what to do by the actionId fixed at
 * construction; the clicked button index is not used. Actions 0, 2, 4 and 6 hide the owner's
 * loading state. Actions 1 and 5 send a PAY_ACTION parameter map through the owner seat's
 * stickHelper and record the view value they sent. Action 3 and any unlisted id broadcast a
 * BUY_ACTION intent tagged with the owner's seat index.
 */
package app.chatui;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.HashMap;

import app.sdk.IntentFactory;
import app.model.AppState;

/** Click listener for the chat's dialogs. */
public final class ChatDialogListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch taken in onClick; because the which argument is ignored, every button of
     * a dialog using this listener triggers the same action.
     */
    public final int actionId;
    public final ChatController owner;

    public ChatDialogListener(ChatController owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(actionId) {
            case 0:
                owner.hideLoading();
                break;

            case 1:
                // The map is built fresh on each click; VIEW and CHECK_VIEW both carry "3", and
                // CONNECTTYPE is sent as an empty string.
                HashMap<String,String> resumeParams = DrawableFactory.mapOf("P", "PAY_ACTION");
                resumeParams.put("AID", owner.seat.stickHelper.aid);
                resumeParams.put("VIEW", "3");
                resumeParams.put("CHECK_VIEW", "3");
                resumeParams.put("CONNECTID", owner.seat.stickHelper.connectId);
                resumeParams.put("CONNECTTYPE", "");
                resumeParams.put("FID", AppState.config.fid);
                owner.seat.stickHelper.sendMap(resumeParams);
                // Set only after sendMap returns, so the helper's counter matches the view value
                // ("3") that was just sent.
                owner.seat.stickHelper.userViewCount = 3;
                break;

            case 2:
                owner.hideLoading();
                break;

            case 3:
                // broadcast a BUY_ACTION request for this chat
                Intent clickIntent = new Intent("BUY_ACTION");
                clickIntent.putExtra("CHATNU", owner.seatIndex);
                clickIntent.putExtra("STAT", "BUY_ACTION");
                clickIntent.putExtra("ERR", "");
                IntentFactory.send(owner.app, clickIntent);
                break;

            case 4:
                owner.hideLoading();
                break;

            case 5:
                // Same request as action 1, but VIEW and CHECK_VIEW carry "2", and userViewCount
                // is then set to 2 to match.
                HashMap<String,String> exitParams = DrawableFactory.mapOf("P", "PAY_ACTION");
                exitParams.put("AID", owner.seat.stickHelper.aid);
                exitParams.put("VIEW", "2");
                exitParams.put("CHECK_VIEW", "2");
                exitParams.put("CONNECTID", owner.seat.stickHelper.connectId);
                exitParams.put("CONNECTTYPE", "");
                exitParams.put("FID", AppState.config.fid);
                owner.seat.stickHelper.sendMap(exitParams);
                owner.seat.stickHelper.userViewCount = 2;
                break;

            case 6:
                owner.hideLoading();
                break;
            // Any id not listed above, such as a negative value or 7, takes the same path as
            // action 3.
            default:
                // broadcast a BUY_ACTION request for this chat
                Intent buyAction = new Intent("BUY_ACTION");
                buyAction.putExtra("CHATNU", owner.seatIndex);
                buyAction.putExtra("STAT", "BUY_ACTION");
                buyAction.putExtra("ERR", "");
                IntentFactory.send(owner.app, buyAction);
                break;
        }
    }
}
