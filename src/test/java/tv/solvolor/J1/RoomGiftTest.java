/*
 * member1, credited 100 points, sends Lily the first gift, Rose, twice. Each send must add one
 * entry to Lily's giftLog. Afterwards the balance must be 80, so each Rose costs 10. The chat list
 * must show two gift rows while the chat panel holds one merged item.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.chat.GiftItemView;
import app.chat.GiftMessageView;
import app.chatui.ChatStickView;
import backend.Store.Member;

public class RoomGiftTest extends RoomBase {
    /** A member with points sends the host a Rose twice: one gift row per send, one merged record. */
    @Test
    public void aMemberSendsTheHostAGiftAndTheRecordsMerge() {
        Member sam = server.store.byNickname("member1");
        Member lily = server.store.byNickname("host1");
        server.store.credit(sam.uid, 100);
        toLobby();
        ChatStickView room = enter("Lily");
        tap(room.playView.statusView.giftButton);
        logOnFromDialog("member1", "member1pass");
        assertTrue(waitFor(() -> room.stickHelper.ready == 1));
        tap(room.playView.statusView.giftButton);
        assertTrue(waitFor(() -> room.playView.giftPanel.isShown()));
        List<View> gifts = new ArrayList<>();
        find(room.playView.giftPanel, GiftItemView.class, gifts);
        assertTrue(texts(gifts.get(0)).contains("Rose"));
        // Each pass selects the Rose, taps send and waits until the log size equals the pass
        // number. It then lets just over 1.1 s of real time pass before the next pass.
        for (int send = 1; send <= 2; send++) {
            tap(gifts.get(0));
            tap(room.playView.giftPanel.giftButton);
            // The lambda needs an effectively final copy of the loop counter.
            int n = send;
            assertTrue(waitFor(() -> lily.giftLog.size() == n));
            long sent = System.currentTimeMillis();
            // The result is not asserted; the wait serves only as a pause of just over 1100 ms.
            waitFor(() -> System.currentTimeMillis() > sent + 1100);
        }
        // 100 − 2 × 10 = 80. The 0.001 tolerance absorbs double rounding.
        assertEquals(80.0, sam.ac, 0.001);
        assertTrue(texts(room.playView.giftPanel).contains("80"));
        List<View> rows = new ArrayList<>();
        find(room.playView.chatList, GiftMessageView.class, rows);
        assertEquals(2, rows.size());
        assertEquals(1, room.playView.chatPanel.items.size());
    }
}
