/*
 * The app's member logs on and says a line. A second member, a Peer named Kim, must receive it as
 * a SAY frame carrying the text and the name Sam, and the app's own chat list must show it exactly
 * once. Kim's URL-encoded SAY must then appear decoded in the app's list.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

import app.chatui.ChatStickView;

public class RoomChatTest extends RoomBase {
    /** A member says a line (U_SAY, then the websocket SAY) and gets one from a second member. */
    @Test
    public void aMemberSaysALineOnceAndReadsAnotherMembersLine() throws Exception {
        toLobby();
        ChatStickView room = enter("Lily");
        backend.Store.Member other;
        // The store is changed under its monitor, and the Peer is created only afterwards, so it
        // logs on as Kim.
        synchronized (server.store) {
            other = server.store.newMember("member2", "member2pass");
            other.name = "Kim";
        }
        Peer peer = new Peer(room.stickHelper.aid, other);
        tap(room.playView.statusView.sendButton);
        logOnFromDialog("member1", "member1pass");
        assertTrue(waitFor(() -> room.stickHelper.ready == 1));
        // Tapped again after logon; the first tap only raised the member dialog.
        tap(room.playView.statusView.sendButton);
        room.playView.inputBar.inputField.setText("hello room");
        // The line is sent through the input bar's giftButton.
        tap(room.playView.inputBar.giftButton);
        assertTrue(waitFor(() -> peer.frames.stream().anyMatch(f -> f.optString("P").equals("SAY")
                && f.optString("SAY").equals("hello room") && f.optString("NAME").equals("Sam"))));
        // The result of this wait is not asserted. It only gives the list time to show the line as
        // its last item before the count below.
        waitFor(() -> texts(room.playView.chatList).contains("hello room")
                && ((app.model.ChatMessage) room.playView.chatList.adapter.items.get(room.playView.chatList.adapter.items.size() - 1)).say.equals("hello room"));
        // split with limit -1 keeps empty trailing pieces, so pieces minus one counts occurrences.
        // One "hello room" gives two pieces, so the count is 1.
        assertEquals(1, texts(room.playView.chatList).split("hello room", -1).length - 1);

        // "hi%20Sam" must show as "hi Sam", so SAY text arriving over the socket is URL-decoded.
        peer.send(new JSONObject(Map.of("P", "SAY", "KID", "p1", "SAY", "hi%20Sam")).toString());
        assertTrue(waitFor(() -> texts(room.playView.chatList).contains("hi Sam")));
        peer.close();
    }
}
