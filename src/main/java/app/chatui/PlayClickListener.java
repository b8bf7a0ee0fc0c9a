/*
 * Turns a click into one of four player actions, chosen by the action index fixed at construction,
 * all keyed by the player's chatNo. Action 0 clears the title and calls handleClick. Action 1 asks
 * the page manager to select a chat mode. Action 2 broadcasts a DISCONNECT_ACTION intent through
 * IntentFactory. Any other index toggles slot mode.
 */
package app.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.sdk.IntentFactory;
import tv.solvolor.J1._PLAY.U_PLAY_TOP;

public final class PlayClickListener implements View.OnClickListener {

    public final int action;
    public final U_PLAY_TOP player;

    public PlayClickListener(U_PLAY_TOP player1, int i) {
        this.action = i;
        this.player = player1;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Dereferences player, so a null player fails with NullPointerException at click
                // time rather than at construction.
                player.getClass();
                player.setTitle("");
                player.handleClick();
                return;
            case 1:
                player.getClass();
                player.app.pageManager.selectChatMode(player.chatNo);
                return;
            case 2:
                player.getClass();
                {
                    PlaySlotLayout pageManager = player.app.pageManager;
                    int chatNo = player.chatNo;
                    pageManager.getClass();
                    // The bundle carries the chat number under CHATNU and empty STAT and ERR
                    // strings; receivers filtering on CHATNU use it to ignore other chats.
                    Bundle bundle = new Bundle();
                    bundle.putInt("CHATNU", chatNo);
                    bundle.putString("STAT", "");
                    bundle.putString("ERR", "");
                    bundle.putInt("CHATNU", chatNo);
                    Intent intent = IntentFactory.create("DISCONNECT_ACTION", bundle);
                    // Sent through the page manager's app as context, not through the clicked
                    // view.
                    IntentFactory.send(pageManager.app, intent);
                }
                return;
            default:
                player.getClass();
                player.app.pageManager.toggleSlotMode(player.chatNo);
                return;
        }
    }
}
