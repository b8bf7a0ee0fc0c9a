/*
 * Enters Lily's room from the lobby. A tile in the top video view must play her stream, the first
 * player view must be laid out with a width, the chat list must show her name, and the lobby must
 * be hidden.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.chatui.ChatStickView;
import app.model.StreamSlot;
import tv.solvolor.J1._PLAY.U_PLAY_TOP_VIDEO4;

public class RoomWatchTest extends RoomBase {
    /** Lobby row, host card, Enter: the room shows and the host's stream plays in its main tile. */
    @Test
    public void enteringARoomShowsItAndPlaysTheHostsStream() {
        toLobby();
        ChatStickView room = enter("Lily");
        U_PLAY_TOP_VIDEO4 video = room.playView.topView.videoView;
        assertTrue(waitFor(() -> video.slots.stream().anyMatch(s -> s.playing)));
        StreamSlot tile = video.slots.stream().filter(s -> s.playing).findFirst().get();
        assertEquals(server.store.byNickname("host1").uid, tile.userId);
        // The stream name is S, the host's uid, then _0.
        assertEquals("S" + tile.userId + "_0", tile.streamName);
        assertTrue(video.playerView1.isShown() && video.playerView1.getWidth() > 0);
        assertTrue(texts(room.playView.chatList).contains("Lily"));
        assertTrue(!loading.lobby.isShown());
    }
}
