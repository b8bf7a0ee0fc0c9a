/*
 * Covers the host staying live through a screen turn, and the room surviving a slow logon reply.
 * The first test runs the LiveBase steps, then turns the device twice and checks that the same
 * LOADING activity carries on. The second replaces enterRoom with a hand-driven main looper, so
 * the main thread can be held busy right after the room's socket connects.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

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
        // The turn must not recreate the activity: screen still holds the same LOADING.
        assertSame(loading, screen.get());
        assertTrue(waitFor(() -> host.cam && app.lobbyView.isPublishing));
        PublishView view = app.lobbyView;
        // The PublishView is kept first, because closing clears app.lobbyView and its flag is
        // checked afterwards.
        tap(app.playViewPager.closeButton);
        assertTrue(waitFor(() -> !host.cam && !view.isPublishing && app.lobbyView == null && loading.lobby.isShown()));
        // Turning back to portrait after closing must also keep the same LOADING, now on the
        // lobby.
        turn("+port");
        assertSame(loading, screen.get());
        assertTrue(waitFor(() -> loading.lobby.isShown()));
    }

    /**
     * A slow phone: once the room's socket opens, the main thread is busy for 7 s, so the
     * watchdog's first run (6 s after the connect) comes before the logon's reply. The socket has
     * not been idle for five minutes, so the room stays: the host logs on and publishes.
     */
    @Test
    public void theRoomStaysWhenTheLogonsReplyComesAfterTheWatchdogsFirstRun() throws Exception {
        startAsHost();
        openSetup();
        app.overlayBar.startButton.performClick();
        // The main thread takes one task at a time until the socket is open, then is busy for 7 s.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 45000;
        // When the looper has nothing queued, it sleeps 5 ms so network threads can post.
        while (app.pageManager.getSlot(0).stickHelper.connectState != 1 && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        // Holds the main thread for 7 s without running the looper, past the 6 s watchdog run but
        // well short of five minutes idle.
        Thread.sleep(7000);
        // The logon reply must still arrive and set connectStat "1", so the room was not torn
        // down.
        assertTrue(waitFor(() -> app.pageManager.getSlot(0).stickHelper.connectStat.equals("1")));
        publishing();
    }
}
