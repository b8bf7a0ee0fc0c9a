/*
 * Covers paid viewing from the member's side. Each test credits the member in the store, enters a
 * room and answers the app's prompts through answer, then checks balances in the store and pay
 * state in the room. The first test goes on to drive the host from a second connection. The second
 * sends a chat line once paid. The third has too little balance and checks that nothing is
 * charged.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import app.chatui.ChatStickView;
import app.chatui.PlayToolbar;
import backend.Store.Member;

public class RoomPaidViewTest extends RoomBase {
    /**
     * Going on camera in the member build needs a one-to-one view: the member starts it from the
     * camera button's prompt (PAY_ACTION VIEW 3, billed by the stand-in); the host goes live and
     * switches the room's chat mode (SET_CHAT_MODE); the member asks for the camera: the host is
     * asked (CONFORM_PUBLISH) and the toolbar's wait ends with the reply.
     */
    @Test
    public void aMemberPaysForOneToOneAndAsksForTheCamera() throws Exception {
        Member sam = server.store.byNickname("member1");
        Member lily = server.store.byNickname("host1");
        // Starts at 500 points; the one-to-one start below takes 60, so the member is left with
        // 440 and the host's pay income becomes 60.
        server.store.credit(sam.uid, 500);
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        toLobby();
        ChatStickView room = enter("Lily");
        PlayToolbar bar = room.playView.statusView;
        tap(bar.sendButton);
        logOnFromDialog("member1", "member1pass");
        // Waits until the logon has reached the room helper: ready is 1 and payThree has been set
        // above 0.
        assertTrue(waitFor(() -> room.stickHelper.ready == 1 && room.stickHelper.payThree > 0));

        tap(bar.playButton);
        // Here the reminder takes its negative button and the spending confirmation its positive
        // one; the one-to-many test answers the reminder with its positive button instead.
        answer("系統提醒", DialogInterface.BUTTON_NEGATIVE);
        answer("消費確認", DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> {
            // Read under the store's lock, the same monitor the test takes wherever it reads or
            // changes members.
            synchronized (server.store) {
                return sam.ac == 440 && lily.incomePay == 60;
            }
        }));
        assertTrue(waitFor(() -> room.stickHelper.userViewCount == 3));

        // Opens a second connection for the host in the room the app is in (stickHelper.aid).
        Peer host = new Peer(room.stickHelper.aid, lily, "A");
        host.send(new JSONObject(Map.of("P", "CHANGE_CAM_STAT_V1", "AID", lily.uid, "STAT", "9", "CAM", "1", "MIC", "1")).toString());
        // Slot 1 must play the host's stream, named S, then the host's uid, an underscore and this
        // connection's id.
        assertTrue(waitFor(() -> room.playView.topView.videoView.slots.get(1).playing
                && room.playView.topView.videoView.slots.get(1).streamName.equals("S" + lily.uid + "_" + host.connectId())));
        host.send(new JSONObject(Map.of("P", "SET_CHAT_MODE", "MODE", "APP3")).toString());
        assertTrue(waitFor(() -> room.stickHelper.chatMode.equals("APP3") && room.isShown()));

        tap(bar.playButton);
        // 0 is View.VISIBLE, so the toolbar's progress is showing while the camera request waits.
        assertTrue(bar.playProgress.getVisibility() == 0);
        assertTrue(waitFor(() -> host.frames.stream().anyMatch(f -> f.optString("P").equals("CONFORM_PUBLISH")
                && f.optString("NAME").equals("Sam"))));
        // The reply ends the wait, well before the toolbar's own 10 s time-out.
        for (int i = 0; i < 50 && bar.playProgress.getVisibility() == 0; i++) {
            // Each round moves the main looper's clock on by 100 ms, so at most 50 rounds cover 5
            // s, half the time-out. The 20 ms sleep lets work off the main thread go on.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(bar.playProgress.getVisibility() != 0 && bar.playButton.isShown());
        host.close();
    }

    /** In a one-to-many zone a member must pay to chat: the prompt starts one-to-many (VIEW 2), then the line goes out. */
    @Test
    public void aMemberPaysForOneToManyToChat() {
        Member sam = server.store.byNickname("member1");
        // 100 points less the one-to-many charge must leave 70, so that start costs 30 here.
        server.store.credit(sam.uid, 100);
        toLobby();
        ChatStickView room = enter("Mia");
        PlayToolbar bar = room.playView.statusView;
        tap(bar.sendButton);
        logOnFromDialog("member1", "member1pass");
        assertTrue(waitFor(() -> room.stickHelper.ready == 1 && room.stickHelper.payTwo > 0));

        tap(bar.sendButton);
        answer("系統提醒", DialogInterface.BUTTON_POSITIVE);
        answer("消費確認", DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> {
            synchronized (server.store) {
                return sam.ac == 70;
            }
        }));
        assertTrue(waitFor(() -> room.stickHelper.userViewCount == 2 && room.stickHelper.sayModeValue == 1));
        tap(bar.sendButton);
        room.playView.inputBar.inputField.setText("paid hello");
        tap(room.playView.inputBar.giftButton);
        assertTrue(waitFor(() -> texts(room.playView.chatList).contains("paid hello")
                && room.playView.chatList.adapter.items.stream()
                        .anyMatch(m -> "paid hello".equals(((app.model.ChatMessage) m).say))));
    }

    /** A balance short of a minute's one-to-one: the stand-in refuses it (CHAT_STAT 207), the member is told, nothing is charged. */
    @Test
    public void aShortBalanceIsRefused() {
        Member sam = server.store.byNickname("member1");
        Member lily = server.store.byNickname("host1");
        // 30 points is too few for the one-to-one start, so afterwards the balance must still be
        // 30 and the host's income 0.
        server.store.credit(sam.uid, 30);
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        ChatStickView room = enterAsMember();
        assertTrue(waitFor(() -> room.stickHelper.payThree > 0));

        tap(room.playView.statusView.playButton);
        answer("系統提醒", DialogInterface.BUTTON_NEGATIVE);
        answer("消費確認", DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && "您的點數不足無法和主播一對一視訊"
                .contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        synchronized (server.store) {
            assertTrue(sam.ac == 30 && lily.incomePay == 0);
        }
    }

    /**
     * Waits for the newest AlertDialog to be showing with the given title, then clicks the chosen
     * button on it. Only the latest dialog is looked at, so prompts must be answered in the order
     * the app raises them.
     */
    private static void answer(String title, int button) {
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
    }
}
