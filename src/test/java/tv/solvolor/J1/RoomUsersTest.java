/*
 * Checks the viewer strip and the user card from a member's side. A second member joins and must
 * appear in the strip beside Sam. It sends a gift so that a gift row carries its name, and a tap
 * on that name opens its card. The card's report button must put a report in the store, and when
 * the peer leaves the strip must drop its name. giftLine and names read the chat rows and the
 * strip for these checks.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.chat.GiftMessageView;
import app.chat.ViewerCard;
import app.chatui.ChatStickView;
import backend.Store.Member;
import tv.solvolor.J1._BACKUP.O4_SHOW;

public class RoomUsersTest extends RoomBase {
    /**
     * The viewer strip's list follows who comes and goes; a tap on another member's name in a gift
     * row opens that user's card (filled by U_DATA for that user), and the card's report button
     * files a report.
     */
    @Test
    public void theUserListFollowsTheRoomAndACardReportsItsUser() throws Exception {
        ChatStickView room = enterAsMember();
        Member kim;
        synchronized (server.store) {
            kim = server.store.newMember("member2", "member2pass");
            kim.name = "Kim";
            // Name and level are set before the peer connects, so the strip and card can show Kim
            // and 5.
            kim.level = 5;
        }
        Peer peer = new Peer(room.stickHelper.aid, kim);
        O4_SHOW strip = room.playView.viewerList;
        assertTrue(waitFor(() -> names(strip).contains("Kim") && names(strip).contains("Sam")));

        // The member build hides the names of chat lines; a gift row keeps its sender's, and a tap on
        // that name opens the sender's card.
        server.store.credit(kim.uid, 100);
        // Gift G1 with MUCH 10 and NU 1, sent within the 100 points just credited to Kim.
        peer.send(new JSONObject(Map.of("P", "GIFT_SENT", "AID", room.stickHelper.aid, "ACTION_DATA", "G1", "MUCH", "10",
                "NU", "1", "KID", "k1")).toString());
        assertTrue(waitFor(() -> giftLine("Kim", room) != null));
        RoomHostBase.tapText(giftLine("Kim", room), 0);
        ViewerCard card = room.playView.overlay;
        assertTrue(waitFor(() -> card.isShown() && card.nameLabel.getText().toString().contains("Kim")));
        assertTrue(waitFor(() -> card.levelLabel.getText().toString().equals("5")));

        card.reportButton.performClick();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "檢舉此帳號".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The report must carry PUT UID_REPORT, Kim's uid as MID and member1's uid as UID.
        Member sam = server.store.byNickname("member1");
        assertTrue(waitFor(() -> {
            synchronized (server.store) {
                return server.store.reports.stream().anyMatch(r -> "UID_REPORT".equals(r.get("PUT"))
                        && kim.uid.equals(r.get("MID")) && sam.uid.equals(r.get("UID")));
            }
        }));

        peer.close();
        assertTrue(waitFor(() -> !names(strip).contains("Kim")));
    }

    /** The laid-out text of the gift row that the sender's name starts. */
    private static TextView giftLine(String sender, ChatStickView room) {
        List<View> rows = new ArrayList<>();
        find(room.playView.chatList, GiftMessageView.class, rows);
        for (View r : rows) {
            TextView text = ((GiftMessageView) r).text;
            // Only a shown row whose text has been laid out counts; rows not yet measured are
            // skipped until a later poll.
            if (r.isShown() && text.getLayout() != null && text.getText().toString().startsWith(sender)) {
                return text;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static String names(O4_SHOW strip) {
        // Joins each strip row's NAME with newlines. Callers test a name by substring, so Kim
        // would also match a longer name that contains it.
        StringBuilder b = new StringBuilder();
        for (Object row : strip.adapter.items) {
            b.append(((Map<String, Object>) row).get("NAME")).append('\n');
        }
        return b.toString();
    }
}
