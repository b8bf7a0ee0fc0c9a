/*
 * Starts the UU channel build and switches between its host lobby and the member page with the
 * lobby and Me buttons. A guest's Me tap shows the login panel. After logging in there, Me shows
 * the profile with the member's nickname and hides the host lobby, and the lobby button brings the
 * host lobby back. The helper names reads the NAME of each row in a grid page's adapter.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model.AppState;
import app.ui2.UserGridView;
import tv.solvolor.J1._VIEW.LOBBY;

public class LobbyThirdBuildTest extends LobbyBase {
    @Test
    public void theThirdBuildsLobbyAndMeButtonsShowTheHostLobbyAndTheMemberPage() {
        // The tag is set before launch() so the activity it starts runs this build.
        AppState.config.channelTag = "UU";
        loading = launch();
        LOBBY lobby = loading.lobby;
        assertTrue(waitFor(() -> lobby.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, lobby.fcsShow.getVisibility());
        assertTrue(lobby.lobbyButton.isSelected());
        // The hosts the start lists reach the lobby's second page (rows with no MODE).
        assertTrue(waitFor(() -> new HashSet<>(names(lobby.fcsShow.pageTwo)).equals(Set.of("Lily", "Mia", "Ann"))));
        // 我: a guest gets the login panel; once logged in, the member page.
        tap(lobby.meButton);
        assertTrue(waitFor(() -> app.infoPanel.getVisibility() == View.VISIBLE));
        // This build logs in on the panel rather than from a dialog.
        logInOnPanel("member1", "member1pass");
        tap(lobby.meButton);
        assertTrue(waitFor(() -> lobby.uidProfile.getVisibility() == View.VISIBLE));
        // Showing the profile hides the host lobby.
        assertEquals(View.INVISIBLE, lobby.fcsShow.getVisibility());
        assertEquals("member1", lobby.uidProfile.nicknameText.getText().toString());
        assertTrue(lobby.meButton.isSelected());
        // 大廳: back to the host lobby.
        tap(lobby.lobbyButton);
        assertTrue(waitFor(() -> lobby.fcsShow.getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, lobby.uidProfile.getVisibility());
        assertTrue(lobby.lobbyButton.isSelected());
    }

    /**
     * Casts every adapter item to a map; String.valueOf turns a missing NAME into the text null
     * rather than throwing.
     */
    private static List<String> names(UserGridView page) {
        List<String> out = new ArrayList<>();
        for (Object row : page.adapter.items) {
            out.add(String.valueOf(((Map<?, ?>) row).get("NAME")));
        }
        return out;
    }
}
