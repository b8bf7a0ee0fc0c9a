/*
 * Seeds a member who follows host2 and has spent 30 on host1, then checks each lobby tab's grid.
 * Home lists the online hosts, the follow tab lists only the followed host after login, the paid
 * tab lists hosts with spending, and returning home restores the online list. The seeding happens
 * before the lobby starts, so the logon's reply already carries it.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

import app.ui2.HostListView;
import backend.Store;
import tv.solvolor.J1._VIEW.LOBBY;

public class LobbyHostListTest extends LobbyBase {
    @Test
    public void homeFollowAndPaidListTheHostsTheServerKeepsForTheMember() {
        Store.Member member = server.store.byNickname("member1");
        Store.Member lily = server.store.byNickname("host1");
        Store.Member mia = server.store.byNickname("host2");
        member.follows.add(mia.uid);
        member.spent.put(lily.uid, 30.0);
        LOBBY lobby = lobby().lobby;
        HostListView list = app.rewardPanel;
        // Home lists the hosts on line (Ann is off line).
        assertTrue(waitFor(() -> rows(list.onlineGrid).equals(List.of("Lily", "Mia"))));
        lobby.followButton.performClick();
        logInFromDialog("member1", "member1pass");
        lobby.followButton.performClick();
        // The logon's reply already shows Mia; the tab's own request is one at a time, so wait for its reply.
        assertTrue(waitFor(() -> rows(list.goodGrid).equals(List.of("Mia")) && list.lastFetchTime == 0));
        // While the follow tab is shown, the online grid is emptied.
        assertEquals(List.of(), rows(list.onlineGrid));
        lobby.paidButton.performClick();
        // host1 is the only host with a spent entry, so the paid grid holds just that row.
        assertTrue(waitFor(() -> rows(list.tradeGrid).equals(List.of("Lily"))));
        lobby.indexButton.performClick();
        assertTrue(waitFor(() -> rows(list.onlineGrid).equals(List.of("Lily", "Mia"))));
    }
}
