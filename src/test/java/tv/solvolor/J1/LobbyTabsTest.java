/*
 * Walks the lobby tabs as a guest. Me opens the member page without login, while Follow, Paid and
 * top-up each raise a login dialog whose title names the tab and leave Me selected. After logging
 * in from the last dialog, Paid opens the host list with no dialog and becomes the selected tab.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui2.HostListView;
import tv.solvolor.J1._VIEW.LOBBY;

public class LobbyTabsTest extends LobbyBase {
    @Test
    public void theMemberTabsAskAGuestToLogInAndOpenOnceLoggedIn() {
        LOBBY lobby = lobby().lobby;
        HostListView list = app.rewardPanel;
        assertTrue(lobby.indexButton.isSelected());
        // Me needs no login: it opens the member page.
        lobby.meButton.performClick();
        waitFor(() -> app.chatPanel.getVisibility() == View.VISIBLE);
        assertTrue(lobby.meButton.isSelected());
        // Showing the member page hides the host list.
        assertEquals(View.INVISIBLE, list.getVisibility());
        // Follow, Paid and the top-up tab ask a guest to log in first and stay where they are.
        lobby.followButton.performClick();
        assertEquals("請先登入會員才能使用[已關注主持人]", dialogTitle());
        // Each dialog is dismissed before the next tap, so dialogTitle reads the one that tap
        // raised.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        lobby.paidButton.performClick();
        assertEquals("請先登入會員才能使用[已消費主持人]", dialogTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        lobby.buyButton.performClick();
        assertEquals("請先登入會員才能使用[購點]", dialogTitle());
        // The refused tabs leave the selection on Me.
        assertTrue(lobby.meButton.isSelected());
        logInFromDialog("member1", "member1pass");
        // Clears the recorded dialogs so the assertNull below sees none of those raised before
        // login.
        ShadowAlertDialog.reset();
        lobby.paidButton.performClick();
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertNull(dialogTitle());
        assertTrue(lobby.paidButton.isSelected());
        assertFalse(lobby.meButton.isSelected());
        // Switching to Paid hides the member page again.
        assertEquals(View.INVISIBLE, app.chatPanel.getVisibility());
        assertEquals("已消費所有主持人", list.titleView.getText().toString());
    }
}
