/*
 * Checks that a viewer's room survives the host's switch to four tiles after a stop. The test
 * enters Lily's room as a guest. A Peer logged on with LTYPE "A" then acts as the host: it sends
 * camera-state frames that start and stop her stream in slot 1 of the top video view, and finally
 * sends SET_CHAT_MODE PC4.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

import app.chatui.ChatStickView;
import backend.Store.Member;
import tv.solvolor.J1._PLAY.U_PLAY_TOP_VIDEO4;

public class RoomChatModeTest extends RoomBase {
    /**
     * The host (a second chat client) publishes, then stops, so the viewer's tile has no player
     * view; the host's switch to four tiles (SET_CHAT_MODE PC4) keeps the room and lays the
     * stopped tile out as an empty one (its title fills the first quarter).
     */
    @Test
    public void aChatModeSwitchAfterAStopKeepsTheRoom() throws Exception {
        toLobby();
        ChatStickView room = enter("Lily");
        U_PLAY_TOP_VIDEO4 video = room.playView.topView.videoView;
        Member lily = server.store.byNickname("host1");
        // Lily's stream plays; as she logs on herself it stops, and the app takes that stop before she goes on camera.
        assertTrue(waitFor(() -> video.slots.get(1).playing));
        Peer host = new Peer(room.stickHelper.aid, lily, "A");
        assertTrue(waitFor(() -> !video.slots.get(1).playing));
        host.send(new JSONObject(Map.of("P", "CHANGE_CAM_STAT_V1", "AID", lily.uid, "STAT", "9", "CAM", "1", "MIC", "1")).toString());
        // The stream name is "S", the host uid, "_" and the connect id the server gave this Peer.
        // This proves slot 1 now plays the new connection's stream.
        assertTrue(waitFor(() -> video.slots.get(1).playing
                && video.slots.get(1).streamName.equals("S" + lily.uid + "_" + host.connectId())));
        host.send(new JSONObject(Map.of("P", "CHANGE_CAM_STAT_V1", "AID", lily.uid, "STAT", "0")).toString());
        // A null playerView1 confirms the tile has no player view, which is the state the mode
        // switch is tested in.
        assertTrue(waitFor(() -> !video.slots.get(1).playing && video.playerView1 == null));

        host.send(new JSONObject(Map.of("P", "SET_CHAT_MODE", "MODE", "PC4")).toString());
        assertTrue(waitFor(() -> room.stickHelper.chatMode.equals("PC4") && room.isShown() && video.largeLabel0.isShown()
                && video.largeLabel0.getWidth() < video.getWidth()));
        host.close();
    }
}
