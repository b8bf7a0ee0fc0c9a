/*
 * goLive runs the LiveBase steps in order and keeps page slot 0 as the room. viewer creates and
 * credits a member in the server store, then connects it as a Peer. cardFromGift sends a GIFT_SENT
 * frame from that Peer, waits for the gift row whose text starts with the sender's name, and taps
 * the first character of that row through tapText.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.chat.GiftMessageView;
import app.chat.ViewerCard;
import app.chatui.ChatStickView;
import backend.Store.Member;

/**
 * Room jobs of the host build: host1 goes live (LiveBase) and members come into its room as
 * second chat clients (RoomBase.Peer). The host build hides the names of other members' chat
 * lines; a gift row keeps the sender's name, and a tap on it opens that member's card.
 */
public abstract class RoomHostBase extends LiveBase {
    /**
     * Set by goLive. viewer and cardFromGift read its chat aid, so goLive must run first.
     */
    protected ChatStickView room;

    /** Logs in as host1, goes live and waits in its own room. */
    protected void goLive() {
        startAsHost();
        openSetup();
        enterRoom();
        room = app.pageManager.getSlot(0);
    }

    /** A new member (nickname, shown name, points) who comes into the host's room. */
    protected RoomBase.Peer viewer(String nickname, String name, int points) throws Exception {
        Member m;
        synchronized (server.store) {
            // The password is the nickname plus "pass", the same pattern as member1pass.
            m = server.store.newMember(nickname, nickname + "pass");
            m.name = name;
        }
        server.store.credit(m.uid, points);
        return new RoomBase.Peer(room.stickHelper.aid, m);
    }

    /** The member sends the host a Rose; the host taps the sender's name in the gift row: the card opens. */
    protected ViewerCard cardFromGift(RoomBase.Peer peer, String name) throws Exception {
        // KID includes the uptime, so each call sends a different KID.
        peer.send(new JSONObject(Map.of("P", "GIFT_SENT", "AID", room.stickHelper.aid, "ACTION_DATA", "G1", "MUCH", "10",
                "NU", "1", "KID", "k" + SystemClock.uptimeMillis())).toString());
        assertTrue(waitFor(() -> giftRow(name) != null));
        // Offset 0 is the first character of the sender's name, because the row's text starts with
        // it.
        tapText(giftRow(name).text, 0);
        ViewerCard card = room.playView.overlay;
        assertTrue(waitFor(() -> card.isShown() && card.nameLabel.getText().toString().equals(name)));
        return card;
    }

    private GiftMessageView giftRow(String sender) {
        List<View> rows = new ArrayList<>();
        RoomBase.find(room.playView.chatList, GiftMessageView.class, rows);
        for (View r : rows) {
            // Returns the first row whose text starts with the sender, or null if none has arrived
            // yet, which keeps the caller's wait polling.
            if (((GiftMessageView) r).text.getText().toString().startsWith(sender)) {
                return (GiftMessageView) r;
            }
        }
        return null;
    }

    /** A finger's tap on the character at offset of a laid-out text (its link, if any, takes it). */
    protected static void tapText(TextView text, int offset) {
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        // x is the offset's horizontal position plus 1 px, so the touch lands inside the
        // character, plus the left padding to turn layout coordinates into view coordinates. y is
        // the middle of the line plus the top padding. For a line from 0 to 40 with 8 px top
        // padding, y = 20 + 8 = 28.
        float x = layout.getPrimaryHorizontal(offset) + 1 + text.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.getTotalPaddingTop();
        long t = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP at the same point, 50 ms apart, make one tap on the text view.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
