/*
 * Works the multi-room slots. Two extra hosts go into the store so the lobby lists five rooms. The
 * app enters Lily's room and swipes up three times to fill four slots, and a fifth swipe is
 * refused with a toast. Mini-player tiles then bring Lily's room back to the front and close
 * Mia's. swipeUp builds the gesture the test feeds to the window.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.chatui.ChatStickView;
import app.model.AppState;
import backend.Store.Member;

public class RoomSlotsTest extends RoomBase {
    /**
     * Swiping up in a room opens the next listed room in a free slot (four at most) while the
     * others keep playing in the mini player; a mini-player tile's expand button brings that room
     * back, and a tile's close button leaves its room.
     */
    @Test
    public void swipingOpensUpToFourRoomsAndTheMiniPlayerSwitchesAndClosesThem() {
        // Two more hosts, so the refused fifth swipe fails on the cap of four and not for want of
        // a room. Both get the same title and prices.
        synchronized (server.store) {
            for (String nick : new String[] {"host4", "host5"}) {
                Member h = server.store.newMember(nick, nick + "pass");
                h.host = true;
                h.name = nick.equals("host4") ? "Zoe" : "Eve";
                h.title = "Late talk";
                h.payMany = 10;
                h.payOne = 20;
            }
        }
        toLobby();
        assertEquals(5, AppState.history.size());
        ChatStickView lily = enter("Lily");
        View window = loading.getWindow().getDecorView();
        for (int rooms = 2; rooms <= 4; rooms++) {
            swipeUp(window);
            // n copies the loop counter, which a lambda cannot capture because it changes. With n
            // rooms open, the newest sits in slot n - 1.
            int n = rooms;
            assertTrue(waitFor(() -> app.pageManager.countFilledSlots() == n
                    && app.pageManager.getSlot(n - 1).stickHelper.ready == 1 && app.pageManager.getSlot(n - 1).isShown()));
        }
        ChatStickView mia = app.pageManager.getSlot(1);
        assertEquals(server.store.byNickname("host2").uid, mia.caption);
        assertTrue(app.statusBar.isShown() && lily.playView.topView.isShown() && lily.playView.topView.getParent() == app.statusBar);
        synchronized (server.store) {
            // Each host still has exactly one viewer, the app, even though its room has moved to
            // the mini player.
            assertEquals(1, server.store.byNickname("host1").viewers);
            assertEquals(1, server.store.byNickname("host2").viewers);
        }

        swipeUp(window);
        assertTrue(waitFor(() -> "最多只能開4個包廂".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(4, app.pageManager.countFilledSlots());

        // A first tap on the tile shows its expand button; only then is that button clicked.
        lily.playView.topView.performClick();
        assertTrue(waitFor(() -> lily.playView.topView.expandButton.isShown()));
        lily.playView.topView.expandButton.performClick();
        assertTrue(waitFor(() -> app.pageManager.getActiveSlot() == lily && lily.isShown()));

        mia.playView.topView.closeButton.performClick();
        assertTrue(waitFor(() -> mia.caption.isEmpty() && app.pageManager.countFilledSlots() == 3));
        assertTrue(waitFor(() -> server.store.byNickname("host2").viewers == 0));
    }

    /** A finger's upward swipe across the middle of the screen. */
    static void swipeUp(View window) {
        long t = SystemClock.uptimeMillis();
        int x = window.getWidth() / 2;
        // The finger goes down at y 1000, makes ten moves of 80 px up at 16 ms apart to reach y
        // 200, and lifts at 200 ms, covering 800 px in 0.2 s.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1000, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 1000 - i * 80, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 200, 0));
    }
}
