/*
 * Base for room tests. toLobby launches the app and waits for the lobby. enter finds a host's
 * lobby row by its visible text, opens the card and taps Enter. enterAsMember adds the
 * guest-to-member logon on top. Peer is a websocket client of the test server's chat endpoint: it
 * sends CONNECT, logs on as a given member once FCS_STAT reports 0, and records every frame for
 * tests to search. find and texts walk the view tree to collect views of a class or the visible
 * text.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URI;
import java.util.concurrent.CopyOnWriteArrayList;

import java.util.ArrayList;
import java.util.List;

import app.account2.LoginPanel;
import app.chatui.ChatStickView;
import app.model.AppState;
import tv.solvolor.J1._VIEW.LOADING;

/** Shared steps of the room jobs: from LAUNCH through the lobby row and the host card into a room. */
public abstract class RoomBase extends AppTest {
    /**
     * The launch activity of the current test, set by toLobby. Every later step reads its window
     * and views, so toLobby must run first.
     */
    protected LOADING loading;

    /** Launches the app and waits for the lobby with the stand-in's live hosts. */
    protected void toLobby() {
        loading = launch();
        // Returns only once the lobby is visible and AppState.history is non-empty.
        assertTrue(waitFor(() -> loading.lobby.getVisibility() == View.VISIBLE && !AppState.history.isEmpty()));
    }

    /** Taps the lobby row of the host, then the card's Enter button; waits until the room is on screen. */
    protected ChatStickView enter(String hostName) {
        List<View> rows = new ArrayList<>();
        // Collects every ChatMenuItem in the window. A row matches when its visible texts contain
        // the host name, and the last match wins.
        find(loading.getWindow().getDecorView(), app.ui2.ChatMenuItem.class, rows);
        View row = null;
        for (View r : rows) {
            if (texts(r).contains(hostName)) {
                row = r;
            }
        }
        // If no row matched, row is null and this throws NullPointerException, which fails the
        // test.
        row.performClick();
        // Enter is tapped only once app.toolbar exists and its state is 1.
        assertTrue(waitFor(() -> app.toolbar != null && app.toolbar.state == 1));
        app.toolbar.enterButton.performClick();
        // The room is page slot 0. It counts as entered when its chat helper reports ready == 1
        // and the view is shown.
        ChatStickView room = app.pageManager.getSlot(0);
        assertTrue(waitFor(() -> room.stickHelper.ready == 1 && room.isShown()));
        return room;
    }

    /** Lobby → Lily's room; SEND asks a guest to log on, member1 logs on and the room's chat is ready. */
    protected ChatStickView enterAsMember() {
        toLobby();
        ChatStickView room = enter("Lily");
        // SEND by a guest raises the member dialog that logOnFromDialog answers.
        tap(room.playView.statusView.sendButton);
        logOnFromDialog("member1", "member1pass");
        // The logon resets the room's chat, which logs on again as the member.
        assertTrue(waitFor(() -> room.stickHelper.ready == 1 && room.stickHelper.nickname.equals(AppState.emptyRecord.key)));
        return room;
    }

    /** Answers the member dialog with "I am a member" and logs on in the login panel (captcha from the stand-in). */
    protected void logOnFromDialog(String nickname, String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        LoginPanel panel = app.infoPanel;
        // The captcha is looked up in the server store by the panel's request id, so the code
        // typed below is the one the server expects. The wait makes sure the panel has requested
        // it.
        assertTrue(waitFor(() -> panel.isShown() && server.store.captcha(panel.requestId) != null));
        panel.nicknameInput.setText(nickname);
        panel.passwordInput.setText(password);
        panel.codeInput.setText(server.store.captcha(panel.requestId));
        panel.loginButton.performClick();
        // Done when the member record has a non-empty cover, the panel has closed and
        // repliesHandled() is true.
        assertTrue(waitFor(() -> !AppState.emptyRecord.cover.isEmpty() && !panel.isShown() && repliesHandled()));
    }

    /** A second chat client: a member logged on in a host's room over the stand-in's websocket. */
    protected static final class Peer extends WebSocketClient {
        /**
         * aid is the room sent in both CONNECT and UID_LOGON, and ltype is the LTYPE sent at
         * logon.
         */
        final String aid;
        final backend.Store.Member member;
        final String ltype;
        /**
         * onMessage appends on the websocket thread while tests stream the list on theirs;
         * CopyOnWriteArrayList lets both happen at once.
         */
        final List<JSONObject> frames = new CopyOnWriteArrayList<>();

        Peer(String aid, backend.Store.Member member) throws Exception {
            this(aid, member, "U");
        }

        /** LTYPE "A" logs on as the room's host. */
        Peer(String aid, backend.Store.Member member, String ltype) throws Exception {
            // The endpoint is fixed: port 8081 on the loopback address.
            super(new URI("ws://127.0.0.1:8081/FCS_CHAT3/"));
            this.aid = aid;
            this.member = member;
            this.ltype = ltype;
            // connectBlocking waits for the socket to open, and the wait after it lasts until
            // UID_LOGON comes back, so a constructed Peer is already logged on.
            connectBlocking();
            assertTrue(waitFor(() -> has("UID_LOGON")));
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            // CONNECT is always the first frame; the logon is sent only after the server answers
            // with FCS_STAT.
            send(new JSONObject(java.util.Map.of("P", "CONNECT", "AID", aid, "MID", "peer")).toString());
        }

        @Override
        public void onMessage(String text) {
            try {
                JSONObject f = new JSONObject(text);
                frames.add(f);
                // Only an FCS_STAT whose STAT is "0" triggers the logon, which sends the member's
                // uid and password.
                if (f.optString("P").equals("FCS_STAT") && f.optString("STAT").equals("0")) {
                    send(new JSONObject(java.util.Map.of("P", "UID_LOGON", "AID", aid, "UID", member.uid,
                            "PASSWORD", member.password, "LTYPE", ltype, "MID", "peer")).toString());
                }
            } catch (Exception e) {
                // A frame that is not valid JSON is rethrown unchecked on the socket thread.
                throw new RuntimeException(e);
            }
        }

        /** The CONNECT_ID the stand-in gave this client. */
        String connectId() {
            // Uses the first FCS_STAT received. With none yet, get() throws
            // NoSuchElementException, so call it only after construction.
            return frames.stream().filter(f -> f.optString("P").equals("FCS_STAT")).findFirst().get().optString("CONNECT_ID");
        }

        boolean has(String p) {
            return frames.stream().anyMatch(f -> f.optString("P").equals(p));
        }

        /**
         * Close and error are ignored; a test notices a dropped peer only through frames that
         * never arrive.
         */
        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception e) {
        }
    }

    /**
     * Depth-first and pre-order, including invisible views. A matching group is still descended,
     * so nested matches are added after it.
     */
    protected static void find(View v, Class<?> c, List<View> out) {
        if (c.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), c, out);
            }
        }
    }

    /** The texts shown inside a view (visible views only), one after another. */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Each text is followed by a newline, so texts from neighbouring views do not run
            // together.
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }
}
