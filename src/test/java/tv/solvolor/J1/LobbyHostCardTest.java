/*
 * Opens the second host's card and checks its title and the page loaded in its web view: the
 * host's name with uid, a text and the pay summary. It then sends the page's Close action and
 * waits for the card to hide.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.List;

import app.chatui.WebOverlayView;
import app.ui2.HostListView;
import backend.Store;

public class LobbyHostCardTest extends LobbyBase {
    @Test
    public void aRowOpensTheHostCardWithTheHostsPage() {
        Store.Member mia = server.store.byNickname("host2");
        WebOverlayView card = openCard(1);
        assertEquals("Mia", card.titleView.getText().toString());
        String html = page(card.webView);
        assertTrue(html, html.startsWith("200 ") && html.contains("Mia (" + mia.uid + ")") && html.contains("Morning coffee")
                && html.contains("One-to-many 30 points a minute, one-to-one closed"));
        // The page's Close button closes the card.
        assertTrue(html.contains("{ACTION:'CLOSE'}"));
        // Pushes the JSON form of the action that the page's button carries, as a tap on that
        // button would.
        tapPageButton(card.webView, "{\"ACTION\":\"CLOSE\"}");
        assertTrue(waitFor(() -> card.getVisibility() != View.VISIBLE));
    }
}
