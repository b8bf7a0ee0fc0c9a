/*
 * Checks rating a host from the host card's vote button. The rating panel sends its scores, and
 * the server accepts them only when the member's spent map holds enough for that host. Mia has no
 * spent entry, so she gets the refusal toast and no vote is stored. Lily has 300, so her vote is
 * stored as four scores followed by the comment.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.chatui.WebOverlayView;
import app.ui2.HostListView;
import app.ui2.RatingPanel;
import backend.Store;

public class LobbyVoteTest extends LobbyBase {
    @Test
    public void aMemberWhoSpent300PointsRatesTheHostAndOneWhoDidNotIsRefused() {
        Store.Member member = server.store.byNickname("member1");
        Store.Member lily = server.store.byNickname("host1");
        Store.Member mia = server.store.byNickname("host2");
        // The spent map is keyed by the host's uid. 300 is exactly the amount named in the refusal
        // toast, so this member is right on the limit for Lily and has nothing for Mia.
        member.spent.put(lily.uid, 300.0);
        // The card opened here is Mia's, as the panel title below confirms.
        WebOverlayView card = openCard(1);
        // The first tap is made as a guest, and logInFromDialog answers the dialog it raises. The
        // button is tapped again below as the logged-in member.
        card.voteButton.performClick();
        logInFromDialog("member1", "member1pass");
        // Mia: nothing spent yet, the vote is refused.
        card.voteButton.performClick();
        RatingPanel panel = app.levelPanel;
        assertTrue(waitFor(() -> panel.getVisibility() == View.VISIBLE));
        assertEquals("請您為 Mia 評價", panel.titleView.getText().toString());
        panel.submitButton.performClick();
        assertTrue(waitFor(() -> "評分失敗:消費滿300點才可以給主持人評分。".equals(ShadowToast.getTextOfLatestToast())));
        // The server store is read while holding its monitor, so the check does not race the
        // server's handling of the submit.
        synchronized (server.store) {
            assertNull(member.votes.get(mia.uid));
        }
        // Back hides the panel and Close hides the card before Lily's card is opened from the
        // first grid cell.
        panel.backButton.performClick();
        assertTrue(waitFor(() -> panel.getVisibility() != View.VISIBLE));
        card.closeButton.performClick();
        assertTrue(waitFor(() -> card.getVisibility() != View.VISIBLE));
        // Lily: 300 spent; the scores picked (the others as the server showed them) and the comment are kept.
        app.rewardPanel.onlineGrid.getChildAt(0).performClick();
        assertTrue(waitFor(() -> card.getVisibility() == View.VISIBLE && card.room.name.equals("Lily")));
        card.voteButton.performClick();
        // The panel opens at 5 and then shows the server's scores (A_VOTE_SHOW), 0 for a first vote.
        assertTrue(waitFor(() -> panel.getVisibility() == View.VISIBLE && panel.bodyButton.getText().toString().equals("0")));
        panel.looksButton.performClick();
        // The stored vote below expects these two picks as "3" and "-4". The two untouched scores
        // stay "0", the values the panel took from the server.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
        panel.attitudeButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        panel.commentInput.setText("Lovely voice");
        panel.submitButton.performClick();
        assertTrue(waitFor(() -> "評分完成。".equals(ShadowToast.getTextOfLatestToast())));
        synchronized (server.store) {
            assertArrayEquals(new String[] {"3", "0", "0", "-4", "Lovely voice"}, member.votes.get(lily.uid));
        }
    }
}
