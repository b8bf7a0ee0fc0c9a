/*
 * Follows and unfollows Lily as member1 from two places. The room card's add button puts Lily's
 * uid into the member's follows on the server and then hides. The host card, reached by tapping
 * the room card's overlay, shows 已追蹤, and its like button removes the uid again, turning the label
 * into 追蹤.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.chatui.ChatStickView;
import app.chatui.RoomCardView;
import backend.Store.Member;

public class RoomFollowTest extends RoomBase {
    /**
     * The room card's add button follows the host (A_MY_ADD) and then hides; a tap on the room card
     * opens the host card, whose follow button now unfollows (A_MY_MOVE).
     */
    @Test
    public void aMemberFollowsTheHostFromTheRoomAndUnfollowsFromTheHostCard() {
        Member sam = server.store.byNickname("member1");
        Member lily = server.store.byNickname("host1");
        ChatStickView room = enterAsMember();
        RoomCardView card = room.playView.chatToolbar;
        assertTrue(waitFor(() -> card.addButton.isShown()));

        card.addButton.performClick();
        assertTrue(waitFor(() -> {
            // follows is read under the store's monitor inside the wait, so each poll sees the
            // server's latest write.
            synchronized (server.store) {
                return sam.follows.contains(lily.uid);
            }
        }));
        assertTrue(waitFor(() -> !card.addButton.isShown()));

        card.overlayLayout.performClick();
        // The card must belong to Lily's uid, which proves the tap opened the room host's card and
        // not another one.
        assertTrue(waitFor(() -> app.toolbar != null && app.toolbar.state == 1 && app.toolbar.isShown()
                && app.toolbar.room.aid.equals(lily.uid)));
        assertTrue(app.toolbar.likeButton.getText().toString().equals("已追蹤"));
        app.toolbar.likeButton.performClick();
        assertTrue(waitFor(() -> {
            synchronized (server.store) {
                return !sam.follows.contains(lily.uid);
            }
        }));
        assertTrue(waitFor(() -> app.toolbar.likeButton.getText().toString().equals("追蹤")));
    }
}
