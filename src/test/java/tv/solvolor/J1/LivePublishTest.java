package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import org.junit.Test;

import app.chat.ui.PublishView;

public class LivePublishTest extends LiveBase {
    /**
     * Go Live, start: the host enters its room and the chat server puts it on camera (U_PUBLISH),
     * so the app publishes (state "9") without a tap. The device turns to landscape as the room
     * asks and the same LOADING publishes on; closing the room stops it.
     */
    @Test
    public void theHostPublishesInItsRoomUntilItClosesIt() {
        startAsHost();
        openSetup();
        enterRoom();
        publishing();
        // The room asks for landscape and the device turns: the same LOADING takes the turn.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, loading.getRequestedOrientation());
        turn("+land");
        assertSame(loading, screen.get());
        assertTrue(waitFor(() -> host.cam && app.lobbyView.isPublishing));
        PublishView view = app.lobbyView;
        tap(app.playViewPager.closeButton);
        assertTrue(waitFor(() -> !host.cam && !view.isPublishing && app.lobbyView == null && loading.lobby.isShown()));
        turn("+port");
        assertSame(loading, screen.get());
        assertTrue(waitFor(() -> loading.lobby.isShown()));
    }
}
