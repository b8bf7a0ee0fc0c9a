/*
 * Logs on from the Me tab's web page and then logs out, checking that the chat panel's web view
 * moves from the guest page (user_profile) to the member page (u_profile) and back. Page buttons
 * are pressed through tapPageButton, which first checks that the served HTML really has the button
 * and then sends its JSON to the app's bridge.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

import app.model.AppState;

public class AccountLogoutTest extends AccountSteps {
    /** Me tab (guest page) → Log on → the member page → Log out. */
    @Test
    public void logOnFromTheMePageThenLogOut() throws Exception {
        lobby();
        loading.lobby.meButton.performClick();
        assertTrue(waitFor(() -> app.chatPanel.getVisibility() == View.VISIBLE
                && shadowOf(app.chatPanel.webView).getLastLoadedUrl().endsWith("PUT=user_profile")));
        tapPageButton(app.chatPanel.webView, "Log on", "{ACTION:'OPEN',P:'UID_LOGON'}", "{\"ACTION\":\"OPEN\",\"P\":\"UID_LOGON\"}");
        submitLogin("member1", "member1pass");
        assertTrue(waitFor(() -> AppState.emptyRecord.cover.equals("member1")
                && shadowOf(app.chatPanel.webView).getLastLoadedUrl().endsWith("PUT=u_profile")));
        // page() fetches the member page again with the app's cookies, so the shown name, nickname
        // and key prove the server sees the logon.
        assertTrue(page(app.chatPanel.webView).contains("Sam (member1, " + AppState.emptyRecord.key + ")"));

        tapPageButton(app.chatPanel.webView, "Log out", "{ACTION:'UID_LOGOUT'}", "{\"ACTION\":\"UID_LOGOUT\"}");
        assertTrue(waitFor(() -> AppState.emptyRecord.key.isEmpty()
                && shadowOf(app.chatPanel.webView).getLastLoadedUrl().endsWith("PUT=user_profile")
                && app.infoPanel.getVisibility() == View.VISIBLE));
        assertTrue(page(app.chatPanel.webView).contains("Not logged on."));
        // Nothing of the member is kept for the next start.
        assertEquals("", loading.getPreferences(0).getString("Model.USER.PASSWORD", "x"));
    }
}
