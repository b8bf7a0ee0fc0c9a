package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.chat.ui.LiveOverlayView;
import app.model.AppState;

public class LiveSettingsTest extends LiveBase {
    /**
     * The lobby's Settings button opens the channel-settings page (a_setup) for the logged-in host;
     * the page's Go live button (APP.APPLINK U_PUBLISH_ACTION) opens the live setup.
     */
    @Test
    public void settingsShowsTheChannelPageWhoseGoLiveButtonOpensTheSetup() throws Exception {
        startAsHost();
        loading.lobby.settingsButton.performClick();
        LiveOverlayView page = app.forumPanel;
        assertEquals(View.VISIBLE, page.getVisibility());
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertEquals(AppState.config.hosts.get(0) + "/V/?PUT=a_setup", url);

        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        String html = body.toString(StandardCharsets.UTF_8.name());
        assertTrue(html, html.contains("chat mode " + host.chatMode));
        assertTrue(html, html.contains("go({ACTION:'U_PUBLISH_ACTION'})"));

        callBridge(page.webView, "{\"ACTION\":\"U_PUBLISH_ACTION\"}");
        assertTrue(waitFor(() -> app.overlayBar != null && app.overlayBar.expanded == 1 && app.lobbyView != null));
    }
}
