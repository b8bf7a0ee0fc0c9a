/*
 * Checks that logon keeps the host profile, and that the setup's route choice and start button
 * update the live and put the host in its own room.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.model.AppState;

public class LiveSetupTest extends LiveBase {
    /**
     * The host's logon keeps its host profile (title, intro); Go Live's setup sends A_UPDATE with
     * the chosen route and the room type's chat mode, and the host enters its own room.
     */
    @Test
    public void theSetupUpdatesTheLiveAndEntersTheHostsRoom() {
        startAsHost();
        // Logon copies the host's title into emptyRecord.thumb and its memo into ownerId.
        assertEquals(host.title, AppState.emptyRecord.thumb);
        assertEquals(host.memo, AppState.emptyRecord.ownerId);
        openSetup();
        // Set to another mode first, so the "PC" seen after enterRoom can only come from the
        // setup's A_UPDATE.
        host.chatMode = "APP3";
        app.overlayBar.routeButton2.performClick();
        // The second route button sets avatarUrl to "H".
        assertEquals("H", AppState.config.avatarUrl);
        enterRoom();
        assertEquals("PC", host.chatMode);
        assertEquals(host.uid, app.pageManager.getSlot(0).caption);
        // The publish view and the room both use page slot 0, whose caption is the host's uid.
        assertSame(app.pageManager.getSlot(0), app.lobbyView.roomSlot);
    }
}
