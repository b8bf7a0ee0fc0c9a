/*
 * Checks a host's private line. The host goes live with two member peers, replies to Kim through
 * Kim's card, then types and sends. Only Kim's peer may get the SAY frame, marked PM 1 and
 * carrying the host's name, and the host's own chat list must show the line.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import app.chat.ViewerCard;
import app.model.ChatMessage;

public class RoomPrivateMessageTest extends RoomHostBase {
    /**
     * The host opens a member's card and taps 回覆 (TONAME_ACTION): the input bar addresses that
     * member on the private tab; the line goes out (A_SAY, then the websocket SAY with AUTOTO 1),
     * only that member gets it, as a private line (PM 1), and the host's list shows it with 密.
     */
    @Test
    public void theHostSendsAMemberAPrivateLine() throws Exception {
        goLive();
        RoomBase.Peer kim = viewer("member2", "Kim", 100);
        // Ann is the bystander: the line must never reach her.
        RoomBase.Peer ann = viewer("member3", "Ann", 0);
        ViewerCard card = cardFromGift(kim, "Kim");

        card.replyButton.performClick();
        assertTrue(waitFor(() -> room.playView.inputBar.hintLabel.getText().toString().equals("Kim")));
        room.playView.inputBar.inputField.setText("hello Kim");
        tap(room.playView.inputBar.giftButton);
        assertTrue(waitFor(() -> said(kim) != null));
        assertEquals("1", said(kim).optString("PM"));
        assertEquals("Lily", said(kim).optString("NAME"));
        assertTrue(waitFor(() -> room.playView.chatList.adapter.items.stream().anyMatch(m -> "hello Kim".equals(((ChatMessage) m).say)
                && RoomBase.texts(room.playView.chatList).contains("Lily 密Kim"))));
        assertTrue(said(ann) == null);
    }

    /**
     * The first SAY frame this peer received with the test's text, or null if none came.
     */
    private static JSONObject said(RoomBase.Peer peer) {
        return peer.frames.stream().filter(f -> f.optString("P").equals("SAY") && f.optString("SAY").equals("hello Kim"))
                .findFirst().orElse(null);
    }
}
