/*
 * Tests a viewer's camera request from both sides. The host runs in the app through LiveBase. A
 * Viewer websocket client joins the same room as member1 and sends flat JSON frames whose "P"
 * names the action. Viewer keeps every frame it receives, and the test polls those frames with
 * has() alongside the host's camera list and dialogs. row() lays the list out so that a member's
 * LinkRequestView exists before its buttons are clicked.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.Protocol;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.ui.LinkRequestView;
import app.chat.ui.UserListPanel;
import backend.Store;

public class LiveCamRequestTest extends LiveBase {
    /** A viewer's chat client on the stand-in's websocket. */
    static final class Viewer extends WebSocketClient {
        /**
         * Appended on the websocket's thread and read on the test thread in has(). A copy-on-write
         * list lets both run without locking.
         */
        final List<JSONObject> got = new CopyOnWriteArrayList<>();

        Viewer() throws Exception {
            // Offers the "chat" subprotocol in the handshake and no extensions.
            super(new URI("ws://127.0.0.1:8081/FCS_CHAT3/"),
                    new Draft_6455(Collections.emptyList(), Collections.singletonList(new Protocol("chat"))));
        }

        @Override
        public void onOpen(ServerHandshake h) {
        }

        @Override
        public void onMessage(String s) {
            try {
                got.add(new JSONObject(s));
            } catch (JSONException e) {
                // Rethrown unchecked because onMessage can't declare JSONException.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception e) {
        }

        /**
         * Builds one JSON object from alternating keys and values. For example,
         * send("P","SAY","KID","p1") sends {"P":"SAY","KID":"p1"}. With an odd count, reading the
         * last key's value throws ArrayIndexOutOfBoundsException.
         */
        void send(String... kv) throws JSONException {
            JSONObject o = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) {
                o.put(kv[i], kv[i + 1]);
            }
            send(o.toString());
        }

        boolean has(String p, String key, String value) {
            // optString gives "" for a missing field, so a frame without P or without the key
            // never matches a non-empty value.
            return got.stream().anyMatch(o -> o.optString("P").equals(p) && o.optString(key).equals(value));
        }
    }

    /**
     * A viewer asks for the camera: the host sees the CONFORM_PUBLISH dialog and the request in its
     * camera list; accepting (CONFORM_ACTION) puts the viewer on camera, the list's mic button
     * mutes it (CHANGE_MIC_STAT); a second request refused from the list (CAM_STAT_CONFORM -99).
     */
    @Test
    public void theHostAcceptsAndRefusesAViewersCameraRequest() throws Exception {
        startAsHost();
        openSetup();
        enterRoom();
        Store.Member member = server.store.byNickname("member1");
        Viewer viewer = new Viewer();
        assertTrue(viewer.connectBlocking());
        // AID is the host's uid, so the viewer joins the host's own room before logging on as
        // member1 with camera and mic.
        viewer.send("P", "CONNECT", "AID", host.uid, "MID", "");
        viewer.send("P", "UID_LOGON", "AID", host.uid, "UID", member.uid, "PASSWORD", "member1pass", "LTYPE", "U",
                "CAM", "1", "MIC", "1");
        // The camera request waits for the logon reply, so it is never sent ahead of the logon.
        assertTrue(waitFor(() -> viewer.has("UID_LOGON", "STAT", "UID_LOGON")));
        // STAT 9 is the request. On the host it becomes a camera-list entry whose offsetX is 9.
        viewer.send("P", "CHANGE_CAM_STAT_V1", "AID", host.uid, "STAT", "9", "CAM", "1", "MIC", "1", "MIC_STAT", "1");

        UserListPanel list = app.pageManager.getSlot(0).playView.loadingView;
        // Both the showing confirm dialog and the list entry must be present before the dialog is
        // answered.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && list.selectedUsers.stream().anyMatch(u -> u.key.equals(member.uid) && u.offsetX == 9)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否同意 " + member.name + " 和您視訊", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both replies are checked on the viewer's socket, so the acceptance is shown to have gone
        // through the server and not only the host's screen.
        assertTrue(waitFor(() -> viewer.has("CHANGE_CAM_STAT", "STAT", "99") && viewer.has("U_PUBLISH", "STAT", "2")));

        // After acceptance the member's entry moves from offsetX 9 to 1 before its row's mic
        // button is used.
        assertTrue(waitFor(() -> list.selectedUsers.stream().anyMatch(u -> u.key.equals(member.uid) && u.offsetX == 1)));
        row(list, member.uid).micOffButton.performClick();
        assertTrue(waitFor(() -> viewer.has("SET_MIC_STAT", "MIC_STAT", "0")));

        // STAT 0 clears the member's camera state, so the following STAT 9 arrives as a new
        // request, seen again as offsetX 9.
        viewer.send("P", "CHANGE_CAM_STAT_V1", "AID", host.uid, "STAT", "0");
        viewer.send("P", "CHANGE_CAM_STAT_V1", "AID", host.uid, "STAT", "9", "CAM", "1", "MIC", "1", "MIC_STAT", "1");
        assertTrue(waitFor(() -> list.selectedUsers.stream().anyMatch(u -> u.key.equals(member.uid) && u.offsetX == 9)));
        row(list, member.uid).rejectButton.performClick();
        // The refusal must both reach the viewer as STAT NO and remove the member from the host's
        // list.
        assertTrue(waitFor(() -> viewer.has("CHANGE_CAM_STAT", "STAT", "NO")
                && list.selectedUsers.stream().noneMatch(u -> u.key.equals(member.uid))));
        // Closes the viewer's socket before the test ends.
        viewer.closeBlocking();
    }

    /** The member's row of the camera list (the host, on camera, has one too), as its list lays it out. */
    private static LinkRequestView row(UserListPanel list, String uid) {
        // Lays the list out at 720 by 1000 first, so its rows exist as children before they are
        // searched.
        list.userList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.userList.layout(0, 0, 720, 1000);
        for (int i = 0; i < list.userList.getChildCount(); i++) {
            LinkRequestView row = (LinkRequestView) list.userList.getChildAt(i);
            // Rows are matched by their account key, because the host's own row is in the list
            // too.
            if (row.account.key.equals(uid)) {
                return row;
            }
        }
        // Fails with the uid when no laid-out row belongs to it.
        throw new AssertionError("no row for " + uid);
    }
}
