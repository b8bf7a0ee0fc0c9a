/*
 * Drives the web overlays opened from a host card's page. The page's go({...}) calls are fed in as
 * JSON through tapPageButton. Each LINK adds a WebOverlay to loading.pendingViews attached to the
 * root layout, and CLOSE removes the top one. BUY raises the login prompt for a guest and opens
 * the top-up page in a browser for a member. The RULES and TERMS templates are filled with the
 * first configured host, matching the location.origin+ form the pages use.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.model.AppState;
import app.ui2.WebOverlay;

public class LobbyWebPanelTest extends LobbyBase {
    /**
     * The %s receives the origin taken from AppState.config.hosts, so U is an absolute URL on the
     * test server.
     */
    private static final String RULES = "{\"ACTION\":\"LINK\",\"P\":\"a_rule\",\"T\":\"Host rules\",\"U\":\"%s/U/?PUT=a_rule\",\"TAR\":\"\"}";
    private static final String TERMS = "{\"ACTION\":\"LINK\",\"P\":\"u_terms\",\"T\":\"Terms\",\"U\":\"%s/U/?PUT=u_terms\",\"TAR\":\"\"}";

    @Test
    public void theCardsLinkOpensAWebOverlayWhoseLinkBuyAndCloseWork() {
        lobby();
        String origin = AppState.config.hosts.get(0).toString();
        assertTrue(waitFor(() -> rows(app.rewardPanel.onlineGrid).equals(List.of("Lily", "Mia"))));
        app.rewardPanel.onlineGrid.getChildAt(0).performClick();
        assertTrue(waitFor(() -> app.toolbar != null && app.toolbar.getVisibility() == View.VISIBLE));
        // The card's page must contain this exact LINK call before the same action is fed in as
        // JSON.
        assertTrue(page(app.toolbar.webView).contains("go({ACTION:'LINK',P:'a_rule',T:'Host rules',U:location.origin+'/U/?PUT=a_rule',TAR:''})"));
        tapPageButton(app.toolbar.webView, String.format(RULES, origin));
        // pendingViews keeps overlays in the order they were opened: index 0 is the first one, and
        // later ones stack on it.
        assertTrue(waitFor(() -> loading.pendingViews.size() == 1));
        WebOverlay rules = (WebOverlay) loading.pendingViews.get(0);
        assertTrue(waitFor(() -> rules.getVisibility() == View.VISIBLE && rules.getParent() == loading.rootLayout));
        assertEquals("Host rules", rules.titleView.getText().toString());
        String html = page(rules.webView);
        // The page must start with "200 " and offer both a BUY and a LINK. Passing html as the
        // message prints the page if the check fails.
        assertTrue(html, html.startsWith("200 ") && html.contains("go({ACTION:'BUY',ID:0})")
                && html.contains("go({ACTION:'LINK',P:'u_terms',T:'Terms',U:location.origin+'/U/?PUT=u_terms',TAR:''})"));
        // LINK opens another overlay over it, whose Close closes it again.
        tapPageButton(rules.webView, String.format(TERMS, origin));
        assertTrue(waitFor(() -> loading.pendingViews.size() == 2));
        WebOverlay terms = (WebOverlay) loading.pendingViews.get(1);
        assertEquals("Terms", terms.titleView.getText().toString());
        assertTrue(page(terms.webView).contains("Members keep to the room rules"));
        tapPageButton(terms.webView, "{\"ACTION\":\"CLOSE\"}");
        // CLOSE removes only the top overlay. The count drops back to one and terms is detached,
        // while rules stays.
        assertTrue(waitFor(() -> loading.pendingViews.size() == 1 && terms.getParent() == null));
        // BUY asks a guest to log in, then opens the top-up page.
        idle(1000);
        tapPageButton(rules.webView, "{\"ACTION\":\"BUY\",\"ID\":0}");
        assertTrue(waitFor(() -> "提示".equals(dialogTitle())));
        // A guest's BUY only prompts; no activity is started yet.
        assertNull(shadowOf(loading).peekNextStartedActivity());
        logInFromDialogButton();
        idle(1000);
        tapPageButton(rules.webView, "{\"ACTION\":\"BUY\",\"ID\":0}");
        assertTrue(waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null));
        Intent top = shadowOf(loading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, top.getAction());
        // The top-up URL carries the logged-in member's key as UID, plus FID=1 and WEBID=U1. It is
        // checked as a prefix, so any later query parameters do not matter.
        assertTrue(top.getDataString().startsWith(AppState.config.apiUrl + "/PAY1/?UID=" + AppState.emptyRecord.key + "&FID=1&WEBID=U1"));
    }

    /** The login prompt (checkLogin) has an OK button that opens the login panel. */
    private void logInFromDialogButton() {
        // Clicks the positive button of the latest alert dialog, so it must follow the guest's BUY
        // tap that raised it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        logInOnPanel("member1", "member1pass");
    }
}
