/*
 * Checks that every top-up entry point starts a view intent on the server's PAY1 page and does not
 * take payment inside the app. The first test logs in from the top-up tab, captures the started
 * intent and fetches its page. It then reaches the same address from a host card's toolbar. The
 * second test repeats the address check with the default locale set to Arabic and restores the old
 * locale afterwards.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Locale;

import app.model.AppState;
import backend.Store;

public class LobbyBuyTest extends LobbyBase {
    @Test
    public void theTopUpTabAndTheCardsTopUpButtonOpenTheTopUpPageWhichTakesNoPayment() {
        Store.Member member = server.store.byNickname("member1");
        // These 25 points must still be there at the end, which shows that opening the page
        // debited nothing.
        server.store.credit(member.uid, 25);
        lobby();
        loading.lobby.buyButton.performClick();
        logInFromDialog("member1", "member1pass");
        // Drops the intents started so far, so the next one read is the one this tap starts.
        shadowOf(loading).clearNextStartedActivities();
        // The member build's user type U1 opens the top-up page in the browser.
        loading.lobby.buyButton.performClick();
        Intent top = shadowOf(loading).getNextStartedActivity();
        // The expected address is built by plain string concatenation, so its digits stay ASCII
        // whatever the locale is.
        String url = AppState.config.apiUrl + "/PAY1/?UID=" + member.uid + "&FID=1&WEBID=U1&VER=100001053&SYS_LANG=2";
        assertEquals(Intent.ACTION_VIEW, top.getAction());
        assertEquals(url, top.getDataString());
        String html = page(url);
        assertTrue(html, html.startsWith("200 ") && html.contains("Sam: 25 points") && html.contains("no payment is taken"));
        // The host card's top-up button goes the same way.
        assertTrue(waitFor(() -> rows(app.rewardPanel.onlineGrid).equals(List.of("Lily", "Mia"))));
        loading.lobby.indexButton.performClick();
        assertTrue(waitFor(() -> app.rewardPanel.getVisibility() == View.VISIBLE));
        app.rewardPanel.onlineGrid.getChildAt(0).performClick();
        assertTrue(waitFor(() -> app.toolbar != null && app.toolbar.getVisibility() == View.VISIBLE));
        app.toolbar.buyButton.performClick();
        assertTrue(waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null));
        assertEquals(url, shadowOf(loading).getNextStartedActivity().getDataString());
        synchronized (server.store) {
            // The balance still equals the 25 credited before, so neither visit to the page took
            // anything.
            assertEquals(25.0, member.ac, 0);
        }
    }

    /** On a device in Arabic the top-up page's address still carries ASCII digits. */
    @Test
    public void theTopUpPageAddressKeepsAsciiDigitsOnADeviceInArabic() {
        Locale device = Locale.getDefault();
        // Locale.setDefault is process-wide, so the finally block puts the saved locale back for
        // the tests that run after this one.
        Locale.setDefault(new Locale("ar"));
        try {
            Store.Member member = server.store.byNickname("member1");
            lobby();
            tap(loading.lobby.buyButton);
            // As a guest, the first tap only raises the login dialog; the second tap, after login,
            // is the one that opens the page.
            assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            logInFromDialog("member1", "member1pass");
            shadowOf(loading).clearNextStartedActivities();
            tap(loading.lobby.buyButton);
            assertTrue(waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null));
            assertEquals(AppState.config.apiUrl + "/PAY1/?UID=" + member.uid + "&FID=1&WEBID=U1&VER=100001053&SYS_LANG=2",
                    shadowOf(loading).getNextStartedActivity().getDataString());
        } finally {
            Locale.setDefault(device);
        }
    }
}
