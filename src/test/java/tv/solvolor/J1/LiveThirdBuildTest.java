/*
 * Goes live in the third build, where a countdown asks the chat server for the camera and the
 * control panel carries the beauty and join buttons instead of the text buttons. Publishing is
 * checked on both sides, in host1's cam flag and the view's flag, after the countdown and after
 * each join tap.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.chat.ui.PublishView;
import app.chat.ui.StreamControlView;
import app.model.AppState;
import backend.Store.Member;

public class LiveThirdBuildTest extends AccountSteps {
    /**
     * Third build: the host goes live (開播 → log in → 我 → 開播 → 開始直播); in its room the 10 s
     * countdown asks the chat server for the camera (CHANGE_CAM_STAT_V1), which answers U_PUBLISH:
     * the app publishes (state "9"). The control panel (no text buttons: only the host build's
     * row places them) taken by a finger: 鏡頭 publishes the no-video picture; the start button
     * stops publishing (開播) and starts it again (結束).
     */
    @Test
    public void theCountdownPublishesAndTheControlPanelTurnsTheCameraOffAndStopsAndStarts() {
        thirdBuildLiveSetup();
        // The side bar's start button enters the room and starts the countdown.
        app.sideBar.startButton.performClick();

        Member host = server.store.byNickname("host1");
        assertTrue(waitFor(() -> app.lobbyView != null && app.lobbyView.countdownView.isShown()));
        PublishView view = app.lobbyView;
        // The server's reply to the countdown must put host1 on camera and take the app to region
        // "9".
        assertTrue(waitFor(() -> host.cam && view.isPublishing && AppState.config.region.equals("9")));

        tap(app.pageManager.getSlot(0).playView.statusView.settingsButton);
        assertTrue(waitFor(() -> app.contentView != null && app.contentView.panelState == 1));
        StreamControlView panel = app.contentView;
        assertTrue(panel.beautyButton.isShown() && panel.joinButton.isShown());
        // Only the host build's row places the text buttons, so none shows here.
        assertFalse(panel.textSizeButton.isShown() || panel.translateButton.isShown() || panel.textBgButton.isShown());
        assertEquals("結束", panel.joinButton.getText().toString());
        // No watermark is set until the camera is turned off.
        assertNull(app.zegoEngine.watermark());
        tapInParent(panel.beautyButton);
        // The beauty button, which the test header calls 鏡頭, publishes the no-video picture as the
        // engine's watermark.
        assertTrue(waitFor(() -> app.zegoEngine.watermark() != null
                && app.zegoEngine.watermark().imageURL.equals("asset://novideo_9x16.png")));

        tapInParent(panel.joinButton);
        // The join button's label names its next action: while live it reads 結束, and after
        // stopping it reads 開播.
        assertTrue(waitFor(() -> !host.cam && !view.isPublishing && panel.joinButton.getText().toString().equals("開播")));
        tapInParent(panel.joinButton);
        assertTrue(waitFor(() -> host.cam && view.isPublishing && panel.joinButton.getText().toString().equals("結束")));
    }
}
