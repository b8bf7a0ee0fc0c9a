/*
 * Credits a member 60 points, opens the second host's card and sends gifts from the gift panel. A
 * gift priced above the balance is refused with a toast and nothing is debited. A gift within the
 * balance is sent, closes the panel and moves 50 points to the host. The helper pick lays the
 * panel out, finds the grid cell whose tag matches the gift title and waits for the panel to take
 * that cell's title as its target.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.chatui.WebOverlayView;
import app.ui2.GiftPanel;
import app.ui2.GridCellView;
import app.ui2.HostListView;
import backend.Store;

public class LobbyGiftTest extends LobbyBase {
    @Test
    public void theCardSendsAGiftTheBalanceCoversAndRefusesOneItDoesNot() {
        Store.Member member = server.store.byNickname("member1");
        Store.Member mia = server.store.byNickname("host2");
        server.store.credit(member.uid, 60);
        WebOverlayView card = openCard(1);
        card.giftButton.performClick();
        logInFromDialog("member1", "member1pass");
        card.giftButton.performClick();
        GiftPanel panel = app.eventPanel;
        assertTrue(waitFor(() -> panel.getVisibility() == View.VISIBLE));
        assertEquals("送禮給: Mia", panel.titleView.getText().toString());
        assertEquals("目前點數 60.0點", panel.balanceLabel.getText().toString());
        // The car costs 500: refused, nothing taken.
        pick(panel, "Car");
        panel.sendButton.performClick();
        assertTrue(waitFor(() -> "送禮失敗:點數不足。".equals(ShadowToast.getTextOfLatestToast())));
        synchronized (server.store) {
            assertEquals(60.0, member.ac, 0);
        }
        // The heart costs 50: sent, the panel closes.
        pick(panel, "Heart");
        panel.messageInput.setText("hello");
        panel.sendButton.performClick();
        assertTrue(waitFor(() -> "送禮完成。".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> panel.getVisibility() != View.VISIBLE));
        synchronized (server.store) {
            // 60 minus the 50-point heart leaves 10, and the host's gift income rises by the same
            // 50.
            assertEquals(10.0, member.ac, 0);
            assertEquals(50.0, mia.incomeGift, 0);
            // The newest entry in the host's gift log carries the id of the gift that was sent.
            assertEquals("G2", mia.giftLog.get(mia.giftLog.size() - 1).optString("ACTION_DATA"));
        }
    }

    /** Taps the gift with this title in the panel's gift grid. */
    private void pick(GiftPanel panel, String title) {
        // Lays the panel out first so the gift grid has its cells as children to search.
        layOut(panel);
        for (int i = 0; i < panel.giftGrid.getChildCount(); i++) {
            View cell = panel.giftGrid.getChildAt(i);
            // Matches on the cell's tag and reads its title as the id the panel should select;
            // children of other types are skipped.
            if (cell instanceof GridCellView && title.equals(((GridCellView) cell).tag)) {
                String id = ((GridCellView) cell).title;
                cell.performClick();
                // Waits until the panel records this id as its target, so the send that follows
                // uses this gift.
                assertTrue(waitFor(() -> id.equals(panel.targetName)));
                return;
            }
        }
        // Fails the test when no cell carries the title, rather than sending whatever gift is
        // already selected.
        throw new AssertionError("no gift " + title);
    }
}
