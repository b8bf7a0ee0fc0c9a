package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import app.chat.ui.StreamControlView;
import app.model.AppState;

public class LivePublishTest extends LiveBase {
    /**
     * Go Live, start, then the control panel's start button: the chat server lets the host on
     * camera (U_PUBLISH) and the app publishes (state "9"); the button again
     * asks the server to stop (U_PUBLISH_STOP, state "0").
     */
    @Test
    public void theChatServerStartsAndStopsTheHostsStream() {
        startAsHost();
        openSetup();
        enterRoom();
        StreamControlView panel = controls();
        assertEquals(View.VISIBLE, panel.joinButton.getVisibility());
        publish(panel);
        panel.joinButton.performClick();
        assertTrue(waitFor(() -> !host.cam && !app.lobbyView.isPublishing && AppState.config.region.equals("0")));
    }
}
