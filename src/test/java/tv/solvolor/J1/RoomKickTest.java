/*
 * Drives a kick from the host's side. After going live, a member peer named Kim joins and its card
 * is opened from its gift row. The card's kick button raises a confirmation dialog, and its
 * positive button sends the kick. The test passes once the peer has received the shut-out frame
 * and been closed, and the host has seen the completion toast.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.chat.ViewerCard;

public class RoomKickTest extends RoomHostBase {
    /**
     * In its own room the host opens a member's card (the name in the member's gift row), taps
     * 踢人 and agrees: KICKIP; the chat server tells the member it is shut out (CHAT_STAT -777),
     * drops it and answers OK, which the host sees as 完成踢人。
     */
    @Test
    public void theHostKicksAMemberFromItsCard() throws Exception {
        goLive();
        RoomBase.Peer kim = viewer("member2", "Kim", 100);
        ViewerCard card = cardFromGift(kim, "Kim");
        // The kick button must be showing on a card the host opens in its own room, because the
        // rest of the test taps it.
        assertTrue(card.kickButton.isShown());

        card.kickButton.performClick();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否要將 Kim 踢出包廂", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> kim.frames.stream().anyMatch(f -> f.optString("P").equals("CHAT_STAT")
                && f.optString("STAT").equals("-777")) && kim.isClosed()));
        assertTrue(waitFor(() -> "完成踢人。".equals(ShadowToast.getTextOfLatestToast())));
    }
}
