/*
 * Launches the app and waits for the lobby to become visible (0 is View.VISIBLE) and for its
 * history to list both Lily and Mia.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.model.AppState;
import tv.solvolor.J1._VIEW.LOADING;

public class StartTest extends AppTest {
    @Test
    public void launchShowsTheLobbyWithTheHostsTheServerLists() {
        LOADING loading = launch();
        assertTrue(waitFor(() -> loading.lobby.getVisibility() == 0));
        assertTrue(waitFor(() -> AppState.history.stream().anyMatch(e -> e.name.equals("Lily"))
                && AppState.history.stream().anyMatch(e -> e.name.equals("Mia"))));
    }
}
