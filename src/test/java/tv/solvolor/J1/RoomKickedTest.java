/*
 * Enters a room as a member in the app, then opens a second connection as the room's host and
 * sends a KICKIP naming that member. The test then waits for the app's alert telling the member it
 * was shut out, and for the room to give way to the lobby.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import app.chatui.ChatStickView;
import backend.Store.Member;

public class RoomKickedTest extends RoomBase {
    /**
     * The other side of a kick: the host (a second chat client) kicks the member who watches in
     * the app; the app tells the member it was shut out of the room and returns to the lobby.
     */
    @Test
    public void aKickedMemberIsToldAndLeavesTheRoom() throws Exception {
        ChatStickView room = enterAsMember();
        Member lily = server.store.byNickname("host1");
        Member sam = server.store.byNickname("member1");
        Peer host = new Peer(room.stickHelper.aid, lily, "A");

        // The frame carries the host's uid as AID and names the kicked member by uid and name.
        // Map.of keeps no key order, which the JSON frame does not need.
        host.send(new JSONObject(Map.of("P", "KICKIP", "STAT", "1", "AID", lily.uid, "ROOM", "0", "UID", sam.uid,
                "NAME", "Sam")).toString());
        assertTrue(waitFor(() -> told("主持人封鎖你進入包廂系統自動登出")));
        assertTrue(waitFor(() -> !room.isShown() && loading.lobby.getVisibility() == View.VISIBLE));
        host.close();
    }

    /**
     * True if any dialog that is still showing is an AlertDialog whose message equals the text.
     * contentEquals compares characters, so a styled CharSequence message still matches.
     */
    private static boolean told(String message) {
        for (Dialog d : ShadowAlertDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof android.app.AlertDialog
                    && message.contentEquals(shadowOf((android.app.AlertDialog) d).getMessage())) {
                return true;
            }
        }
        return false;
    }
}
