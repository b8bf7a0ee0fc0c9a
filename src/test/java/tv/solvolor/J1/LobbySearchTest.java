/*
 * Opens host search from the list, types name fragments and checks the result grid after each one.
 * A fragment matching one host lists just that host, and one matching none shows the empty label.
 * Tapping a result opens that host's toolbar.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.List;

import app.ui2.HostSearchPanel;

public class LobbySearchTest extends LobbyBase {
    @Test
    public void searchListsTheHostsWhoseNameMatchesAndOpensTheirCard() {
        lobby();
        app.rewardPanel.searchButton.performClick();
        HostSearchPanel panel = app.tipPanel;
        assertTrue(waitFor(() -> panel.getVisibility() == View.VISIBLE));
        // Only the off-line host's name contains this fragment, so search reaches a host that the
        // home list leaves out.
        panel.searchInput.setText("an");
        assertTrue(waitFor(() -> rows(panel.hostGrid).equals(List.of("Ann"))));
        panel.searchInput.setText("zz");
        assertTrue(waitFor(() -> rows(panel.hostGrid).isEmpty() && panel.emptyLabel.getVisibility() == View.VISIBLE));
        panel.searchInput.setText("mi");
        assertTrue(waitFor(() -> rows(panel.hostGrid).equals(List.of("Mia"))));
        // Tapping the single result opens the toolbar titled with that host's name.
        panel.hostGrid.getChildAt(0).performClick();
        assertTrue(waitFor(() -> app.toolbar != null && app.toolbar.getVisibility() == View.VISIBLE));
        assertEquals("Mia", app.toolbar.titleView.getText().toString());
    }
}
