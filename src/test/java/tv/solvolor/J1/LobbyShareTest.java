/*
 * Logs a member in, enters the first online host's room and drives the room's share sheet three
 * ways. It copies the link to the clipboard, sends it to LINE before and after that app is
 * installed, and opens Facebook's share page. The expected link is built from the room's aid and
 * the stored login key. Before each step, openSheet sends a raw touch down and up to the share
 * button, waits for the sheet to show and clears earlier toasts, so each toast read belongs to the
 * step just taken.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.chatui.ChatStickView;
import app.model.AppState;
import tv.solvolor.J1._VIEW.LOADING_SHARE;

public class LobbyShareTest extends LobbyBase {
    @Test
    public void theRoomsShareButtonCopiesTheLinkAndSharesItToLineAndFacebook() {
        lobby();
        loading.lobby.followButton.performClick();
        logInFromDialog("member1", "member1pass");
        loading.lobby.indexButton.performClick();
        assertTrue(waitFor(() -> rows(app.rewardPanel.onlineGrid).equals(List.of("Lily", "Mia"))));
        app.rewardPanel.onlineGrid.getChildAt(0).performClick();
        assertTrue(waitFor(() -> app.toolbar != null && app.toolbar.getVisibility() == View.VISIBLE));
        // The room's aid is read before entering; it identifies the room slot to wait for and goes
        // into the expected link.
        String aid = app.toolbar.room.aid;
        app.toolbar.enterButton.performClick();
        assertTrue(waitFor(() -> app.pageManager.getActiveSlot() != null && aid.equals(app.pageManager.getActiveSlot().caption)));
        ChatStickView room = app.pageManager.getActiveSlot();
        LOADING_SHARE share = app.shareLoadingView;
        // The link is built after login, so it carries the logged-in member's key as UID.
        String link = "http://share.example/API/LU/share.phtml?ACTION=chat&WEB_TYPE=LU&ACTION=&MID=" + aid + "&UID="
                + AppState.emptyRecord.key + "&AID=&FID=1";
        // Copy link.
        openSheet(room, share);
        share.linkIcon.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("連結已複製", waitForToast());
        // After the copy, the sheet either hides or resets its last value to 0; either outcome is
        // accepted.
        assertTrue(waitFor(() -> share.getVisibility() != View.VISIBLE || share.lastValue.equals("0")));
        // LINE, not installed, then installed.
        openSheet(room, share);
        share.lineIcon.performClick();
        assertEquals("尚未安裝 Line！", waitForToast());
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        // Registering the package with the shadow package manager makes LINE count as installed
        // for the next attempt.
        shadowOf(app.getPackageManager()).installPackage(line);
        openSheet(room, share);
        share.lineIcon.performClick();
        // The send to LINE is recorded among the application's started intents, not the
        // activity's.
        Intent send = shadowOf(app).getNextStartedActivity();
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("jp.naver.line.android.activity.selectchat.SelectChatActivity", send.getComponent().getClassName());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        // Facebook: the share dialog opens Facebook's share page for the link.
        openSheet(room, share);
        share.facebookIcon.performClick();
        Intent facebook = shadowOf(app).getNextStartedActivity();
        assertNotNull(facebook);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        // Facebook is reached through a view intent whose u query parameter is the link.
        assertEquals(link, facebook.getData().getQueryParameter("u"));
    }

    private void openSheet(ChatStickView room, LOADING_SHARE share) {
        // Waits for any earlier sheet to hide before tapping again; the result is not asserted, so
        // a sheet that stays open does not fail here.
        waitFor(() -> share.getVisibility() != View.VISIBLE);
        View button = room.playView.statusView.shareButton;
        long t = SystemClock.uptimeMillis();
        // The button is driven with touch events rather than performClick: both events share one
        // down time, and the up comes 50 ms after the down at the same point.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The sheet counts as open only when it is visible and its last value is 1.
        assertTrue(waitFor(() -> share.getVisibility() == View.VISIBLE && share.lastValue.equals("1")));
        // Clears earlier toasts so waitForToast returns the one raised by the next tap.
        ShadowToast.reset();
    }

    private static String waitForToast() {
        // The wait's result is ignored, so this returns null when no toast appears, and the
        // caller's equality check then fails.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
