package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.chat.ui.PublishView;

public class LivePublishTest extends LiveBase {
    /**
     * Go Live, start: the host enters its room and the chat server puts it on camera (U_PUBLISH),
     * so the app publishes (state "9") without a tap; closing the room stops it.
     */
    @Test
    public void theHostPublishesInItsRoomUntilItClosesIt() {
        startAsHost();
        openSetup();
        enterRoom();
        publishing();
        PublishView view = app.lobbyView;
        touch(app.playViewPager.closeButton);
        assertTrue(waitFor(() -> !host.cam && !view.isPublishing && app.lobbyView == null && loading.lobby.isShown()));
    }
}
