/*
 * Starts the LA channel build, logs a host in from the Go-live tap and drives the actions the host
 * home page can send: FINISH, LINK, URL, UID_LOGOUT and CLOSE. Each action is pushed into a web
 * view as JSON, and the test then checks its effect. The effects are a child panel, a browser
 * intent, a cleared login key with the login panel shown, and a hidden panel. LINK's panel is a
 * child of the home panel, so closing it leaves home open for the later actions.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import app.model.AppState;
import app.ui2.WebPageView;
import app.ui2.WebPanelView;

public class LobbyHostWebPanelTest extends LobbyBase {
    @Test
    public void theHostHomePanelsLinkUrlFinishCloseAndLogoutWork() {
        // The tag is set before launch() so the activity it starts runs with this channel.
        AppState.config.channelTag = "LA";
        loading = launch();
        assertTrue(waitFor(() -> loading.lobby.getVisibility() == View.VISIBLE));
        // Origin of the first configured host, used to build the LINK and URL addresses.
        String origin = AppState.config.hosts.get(0).toString();
        // A guest's Go-live asks to log in; the host logs in and lands on the home panel.
        tap(loading.lobby.liveButton);
        assertTrue(waitFor(() -> dialogTitle() != null));
        logInFromDialog("host1", "host1pass");
        WebPageView home = app.loginPanel;
        assertTrue(waitFor(() -> home.getVisibility() == View.VISIBLE && shadowOf(home.webView).getLastLoadedUrl() != null));
        String html = page(home.webView);
        assertTrue(html, html.contains("Lily (") && html.contains("Gift income 0"));
        tapPageButton(home.webView, "{\"ACTION\":\"FINISH\"}");
        // After FINISH, the panel reports that it is loading while its progress bar stays hidden.
        assertTrue(waitFor(() -> home.loading && home.progressBar.getVisibility() != View.VISIBLE));
        // LINK opens the page in a panel over the home page; its Close closes it.
        tapPageButton(home.webView, "{\"ACTION\":\"LINK\",\"P\":\"a_rule\",\"T\":\"Host rules\",\"U\":\"" + origin
                + "/U/?PUT=a_rule\",\"TAR\":\"\"}");
        // LINK adds exactly one child panel to home, titled from T and loading the page at U.
        assertTrue(waitFor(() -> home.children.size() == 1));
        WebPanelView rules = (WebPanelView) home.children.get(0);
        assertEquals("Host rules", rules.titleView.getText().toString());
        assertTrue(page(rules.webView).contains("Hosts keep their rooms friendly"));
        tapPageButton(rules.webView, "{\"ACTION\":\"CLOSE\"}");
        assertTrue(waitFor(() -> rules.getVisibility() != View.VISIBLE));
        // URL opens the browser.
        tapPageButton(home.webView, "{\"ACTION\":\"URL\",\"U\":\"" + origin + "/U/?PUT=u_contact\"}");
        // URL starts a view intent with U as its data, read from the activity's started intents.
        Intent browser = shadowOf(loading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(origin + "/U/?PUT=u_contact", browser.getDataString());
        // UID_LOGOUT logs the host out and shows the login panel; CLOSE closes the home panel.
        assertTrue(html.contains("go({ACTION:'UID_LOGOUT'})"));
        tapPageButton(home.webView, "{\"ACTION\":\"UID_LOGOUT\"}");
        // Logout empties the stored key and shows the login panel, while home stays up so CLOSE
        // can still be sent to it.
        assertTrue(waitFor(() -> AppState.emptyRecord.key.isEmpty() && app.infoPanel.getVisibility() == View.VISIBLE));
        tapPageButton(home.webView, "{\"ACTION\":\"CLOSE\"}");
        assertTrue(waitFor(() -> home.getVisibility() != View.VISIBLE));
    }
}
