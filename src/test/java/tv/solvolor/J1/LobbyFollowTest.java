/*
 * Opens the first host card and logs in from the dialog that a guest's first follow tap raises. It
 * then toggles following twice, checking the button label and the member's follow set in the store
 * each time, plus the card page's text while following.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.List;

import app.chatui.WebOverlayView;
import app.ui2.HostListView;
import backend.Store;

public class LobbyFollowTest extends LobbyBase {
    @Test
    public void theCardsFollowButtonFollowsAndUnfollowsTheHost() {
        Store.Member member = server.store.byNickname("member1");
        Store.Member lily = server.store.byNickname("host1");
        WebOverlayView card = openCard(0);
        assertEquals("追蹤", card.likeButton.getText().toString());
        // As a guest, this tap only raises the login dialog, so the button is tapped again after
        // logging in.
        card.likeButton.performClick();
        logInFromDialog("member1", "member1pass");
        card.likeButton.performClick();
        assertTrue(waitFor(() -> card.likeButton.getText().toString().equals("已追蹤")));
        synchronized (server.store) {
            assertEquals(List.of(lily.uid), List.copyOf(member.follows));
        }
        assertTrue(page(card.webView).contains("You follow this host."));
        card.likeButton.performClick();
        assertTrue(waitFor(() -> card.likeButton.getText().toString().equals("追蹤")));
        // The follow set lives in the server's store, so it is read under the store's monitor.
        synchronized (server.store) {
            assertFalse(member.follows.contains(lily.uid));
        }
    }
}
