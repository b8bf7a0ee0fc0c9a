/*
 * Leaves the same room twice by two routes. Each time the lobby must show, the room view must be
 * hidden with its caption cleared, and the host's viewer count in the store must fall back to 1,
 * the peer that stays.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

import app.chatui.ChatStickView;
import backend.Store.Member;

public class RoomLeaveTest extends RoomBase {
    /**
     * The device's back key and then the room's close button each leave the room
     * (DISCONNECT_ACTION): the lobby shows, the others in the room see the viewer go.
     */
    @Test
    public void theBackKeyAndTheCloseButtonLeaveTheRoom() throws Exception {
        Member lily = server.store.byNickname("host1");
        toLobby();
        ChatStickView room = enter("Lily");
        Peer peer = new Peer(lily.uid, server.store.byNickname("member1"));
        // There are two viewers, the app and the peer, so each leave shows up as this count going
        // back to 1.
        assertTrue(waitFor(() -> lily.viewers == 2));

        // A full press, down then up, is dispatched to the activity.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(waitFor(() -> loading.lobby.isShown() && !room.isShown() && room.caption.isEmpty()));
        assertTrue(waitFor(() -> peer.frames.stream().anyMatch(f -> f.has("OL")
                && f.optJSONArray("OL").optJSONObject(0).optString("STAT").equals("0"))));
        assertTrue(waitFor(() -> lily.viewers == 1));

        ChatStickView again = enter("Lily");
        assertTrue(waitFor(() -> lily.viewers == 2));
        tap(app.playViewPager.closeButton);
        assertTrue(waitFor(() -> loading.lobby.isShown() && !again.isShown() && again.caption.isEmpty()));
        assertTrue(waitFor(() -> lily.viewers == 1));
        peer.close();
    }
}
