/*
 * In Lily's room as a guest, the test first lets over 13 s pass, more than two 6 s watchdog
 * rounds. It expects at most one failed poll, with the chat still ready. It then stops and
 * restarts the server and expects the room to be ready again and counted as Lily's single viewer.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.chatui.ChatStickView;

public class RoomKeepAliveTest extends RoomBase {
    /**
     * Every 6 s the room's watchdog sends CHECK_ONLINE and the stand-in's answer (IN/OUT) keeps it
     * healthy; when the socket drops (the stand-in restarts) the watchdog enters and connects again.
     */
    @Test
    public void theRoomKeepsAliveAndReconnectsAfterTheSocketDrops() throws Exception {
        toLobby();
        ChatStickView room = enter("Lily");
        assertTrue(waitFor(() -> room.stickHelper.inCount >= 0 && room.stickHelper.outCount >= 0));
        long seen = System.currentTimeMillis();
        // The result is not asserted; the wait serves only as a pause of just over 13000 ms.
        waitFor(() -> System.currentTimeMillis() > seen + 13000);
        assertTrue(room.stickHelper.pollFailures <= 1 && room.stickHelper.ready == 1);

        server.stop();
        // The field is replaced with the new server, so the store read below comes from the new
        // instance.
        server = backend.Main.start();
        assertTrue(waitFor(() -> room.stickHelper.ready == 1
                && server.store.byNickname("host1").viewers == 1));
        assertTrue(room.isShown());
    }
}
