/*
 * Checks translation of another member's line. A second member peer sends a SAY whose text is
 * URL-encoded, and the row that shows it must offer a translate button. The tap opens the language
 * panel, where the test picks ja, waits, goes back and expects the translated text in the chat
 * list.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.chatui.ChatStickView;
import app.chatui.TranslatePanel;
import backend.Store.Member;
import chat.ChatView;

public class RoomTranslateTest extends RoomBase {
    /**
     * Another member's line gets a translate button; the first tap asks for the language (kept
     * for later taps); back from the language list, TSAY comes back and the row shows the stand-in's translation.
     */
    @Test
    public void aMemberTranslatesAnotherMembersLine() throws Exception {
        ChatStickView room = enterAsMember();
        Member kim;
        synchronized (server.store) {
            kim = server.store.newMember("member2", "member2pass");
        }
        Peer peer = new Peer(room.stickHelper.aid, kim);
        peer.send(new JSONObject(Map.of("P", "SAY", "KID", "p1", "SAY", "hello%20friend")).toString());
        assertTrue(waitFor(() -> row(room, "hello friend") != null && row(room, "hello friend").translateButton.isShown()));

        row(room, "hello friend").translateButton.performClick();
        TranslatePanel panel = app.bottomBar;
        assertTrue(waitFor(() -> panel != null && panel.isShown()));
        // Index of the list entry whose VALUE is ja; it stays -1 if the list has no such entry.
        int ja = -1;
        for (int i = 0; i < panel.languageItems.size(); i++) {
            if ("ja".equals(((Map<?, ?>) panel.languageItems.get(i)).get("VALUE"))) {
                ja = i;
            }
        }
        panel.listView.performItemClick(panel.listView, ja, ja);
        // Waits about 0.9 s of wall time after picking. The result of waitFor is ignored, because
        // only the delay is wanted.
        long picked = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() > picked + 900);
        panel.backButton.performClick();
        assertTrue(waitFor(() -> texts(room.playView.chatList).contains("[stand-in ja] こんにちは 友達")));
        peer.close();
    }

    /**
     * The first ChatView row under the chat list whose texts contain the given text, or null.
     */
    private static ChatView row(ChatStickView room, String text) {
        List<View> rows = new ArrayList<>();
        find(room.playView.chatList, ChatView.class, rows);
        for (View r : rows) {
            if (texts(r).contains(text)) {
                return (ChatView) r;
            }
        }
        return null;
    }
}
