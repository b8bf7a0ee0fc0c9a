/*
 * Sets the region, age, pay-mode and view fields of the two seeded hosts so that each filter
 * option keeps exactly one of them. It then steps through the filter panel and checks the online
 * grid after each confirm. The helper filter opens the panel, taps the given buttons in order and
 * confirms. One call can therefore clear an earlier choice with reset or the all-regions button
 * before picking a new option.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;

import java.util.List;

import app.ui2.FilterView;
import app.ui2.HostListView;
import backend.Store;

public class LobbyFilterTest extends LobbyBase {
    @Test
    public void regionAgeStatusAndViewFiltersKeepTheMatchingHosts() {
        Store.Member lily = server.store.byNickname("host1");
        Store.Member mia = server.store.byNickname("host2");
        // Lily: Taiwan, 16+, one-to-one only, in a one-to-one view; Mia: mainland, 18+, one-to-many only, free.
        lily.payMode = 2;
        lily.view = 3;
        mia.country = "CN";
        mia.age = "2";
        mia.payMode = 4;
        lobby();
        HostListView list = app.rewardPanel;
        assertTrue(waitFor(() -> rows(list.onlineGrid).equals(List.of("Lily", "Mia"))));
        filter(list, app.bannerPanel.regionMainlandButton);
        assertEquals(List.of("Mia"), rows(list.onlineGrid));
        assertEquals("在線,大陸", list.titleView.getText().toString());
        // Region goes back to all in the same visit, so only the age option decides which rows
        // remain.
        filter(list, app.bannerPanel.regionAllButton, app.bannerPanel.rankParentalButton);
        assertEquals(List.of("Mia"), rows(list.onlineGrid));
        filter(list, app.bannerPanel.rankNormalButton);
        assertEquals(List.of("Lily"), rows(list.onlineGrid));
        // Reset clears the age choice before the status buttons are tried.
        filter(list, app.bannerPanel.resetButton, app.bannerPanel.statusOneToOneButton);
        assertEquals(List.of("Lily"), rows(list.onlineGrid));
        filter(list, app.bannerPanel.statusIdleButton);
        assertEquals(List.of("Mia"), rows(list.onlineGrid));
        filter(list, app.bannerPanel.resetButton, app.bannerPanel.multiChatOnButton);
        assertEquals(List.of("Mia"), rows(list.onlineGrid));
        // The off button in this call undoes the previous call's multi-chat choice before the
        // private-chat option is picked.
        filter(list, app.bannerPanel.multiChatOffButton, app.bannerPanel.privateChatOnButton);
        assertEquals(List.of("Lily"), rows(list.onlineGrid));
        // Neither host is in the other region, so the grid empties and the empty label shows.
        filter(list, app.bannerPanel.resetButton, app.bannerPanel.regionOtherButton);
        assertEquals(List.of(), rows(list.onlineGrid));
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
    }

    /** Opens the filter panel from the list's filter button, taps the options and confirms. */
    private void filter(HostListView list, Button... options) {
        FilterView panel = app.bannerPanel;
        list.filterButton.performClick();
        // Waits for the panel to be open and fully slid in, so the option taps reach the open
        // panel.
        assertTrue(waitFor(() -> panel.slideOffset == 1 && panel.getVisibility() == View.VISIBLE));
        for (Button option : options) {
            option.performClick();
        }
        panel.confirmButton.performClick();
        // Returns only once the slide offset has left its open value, so the caller's next
        // assertion reads the filtered grid.
        assertTrue(waitFor(() -> panel.slideOffset != 1));
    }
}
