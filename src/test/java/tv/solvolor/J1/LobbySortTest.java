/*
 * Gives the two online hosts opposite income, state and channel fields, so that each sort option
 * in each direction swaps their order. The test checks the online grid after every choice. The
 * helper sort opens the sort panel, lays it out so its rows exist, clicks the row whose label
 * matches and waits for the panel to close.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.List;

import app.ui2.HostListView;
import app.ui2.SortItemView;
import app.ui2.SortPanel;
import backend.Store;

public class LobbySortTest extends LobbyBase {
    @Test
    public void performanceStateAndChannelSortsOrderTheRowsBothWays() {
        Store.Member lily = server.store.byNickname("host1");
        Store.Member mia = server.store.byNickname("host2");
        // With host1's 500 above host2's 40, the first performance option lists host1 first and
        // the second option reverses that.
        lily.incomeGift = 500;
        mia.incomePay = 40;
        // Mia is busy in a one-to-many (STAT 2) and offers video and chat; Lily is free with a mic.
        mia.view = 2;
        mia.mic = false;
        lily.cam = false;
        lobby();
        HostListView list = app.rewardPanel;
        // Before any sort is chosen, the grid lists host2 first.
        assertTrue(waitFor(() -> rows(list.onlineGrid).equals(List.of("Mia", "Lily"))));
        sort(list, "業績從高到低");
        assertEquals(List.of("Lily", "Mia"), rows(list.onlineGrid));
        sort(list, "業績從低到高");
        assertEquals(List.of("Mia", "Lily"), rows(list.onlineGrid));
        sort(list, "狀態從空閒到忙碌");
        assertEquals(List.of("Lily", "Mia"), rows(list.onlineGrid));
        sort(list, "狀態從忙碌到空閒");
        assertEquals(List.of("Mia", "Lily"), rows(list.onlineGrid));
        sort(list, "頻道排序 麥>訊>聊");
        assertEquals(List.of("Lily", "Mia"), rows(list.onlineGrid));
        sort(list, "頻道排序 聊>訊>麥");
        assertEquals(List.of("Mia", "Lily"), rows(list.onlineGrid));
    }

    /** Opens the sort panel from the list's sort button and taps the option with this label. */
    private void sort(HostListView list, String label) {
        SortPanel panel = app.taskPanel;
        list.sortButton.performClick();
        // The wait's result is not asserted; a row that cannot be found still fails below.
        waitFor(() -> panel.shown == 1);
        // Layout gives the list view its row children, which the loop then searches by label.
        layOut(panel);
        for (int i = 0; i < panel.listView.getChildCount(); i++) {
            View child = panel.listView.getChildAt(i);
            if (child instanceof SortItemView && ((SortItemView) child).label.getText().toString().equals(label)) {
                child.performClick();
                // Returns once the panel has left its shown state, so the caller reads the
                // re-sorted grid.
                waitFor(() -> panel.shown != 1);
                return;
            }
        }
        // Fails when no row carries the label, so a renamed option cannot pass unnoticed.
        throw new AssertionError("no sort option " + label);
    }
}
