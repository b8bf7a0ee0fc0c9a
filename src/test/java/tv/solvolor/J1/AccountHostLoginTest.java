/*
 * Walks a host build through logon from the Go Live button. It covers the host-rules checkbox
 * gate, a refused member logon, and a successful host logon that opens the host home page.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

import app.model.AppState;

public class AccountHostLoginTest extends AccountSteps {
    /** Host build: Go Live while logged out → login item → the host rules ticked → AID_LOGON. */
    @Test
    public void hostLogsInAfterAcceptingTheHostRules() throws Exception {
        hostBuild();
        lobby();
        tap(loading.lobby.liveButton);
        // The info panel is not shown yet when the dialog's first item is chosen.
        assertTrue(waitFor(() -> app.infoPanel.getVisibility() != View.VISIBLE));
        chooseInDialog(0);
        captcha();
        // In the host build the panel opens on the host tab, with the agreement row visible.
        assertTrue(app.infoPanel.hostTab.isSelected());
        assertEquals(View.VISIBLE, app.infoPanel.agreementRow.getVisibility());

        // Without the host rules accepted nothing is sent.
        submitLogin("host3", "host3pass");
        assertTrue(toast("請先同意並接受主持人規範。"));
        // A member who is no host is refused by AID_LOGON.
        app.infoPanel.agreeCheckBox.performClick();
        // The request id before the refused logon is saved so the wait below can see it replaced.
        String refused = app.infoPanel.requestId;
        submitLogin("member1", "member1pass");
        assertTrue(toast("登入失敗，帳號或密碼錯誤！"));
        // The refused logon leaves no key stored.
        assertEquals("", AppState.emptyRecord.key);
        // A refused host logon asks for a fresh code twice; the panel keeps the one answered last.
        assertTrue(waitFor(() -> !app.infoPanel.requestId.equals(refused) && repliesHandled()));

        submitLogin("host3", "host3pass");
        // The reply's thread stores the key before the logon type: the check waits for its end.
        assertTrue(waitFor(() -> AppState.emptyRecord.key.equals(server.store.byNickname("host3").uid) && repliesHandled()));
        assertEquals("A", AppState.emptyRecord.level);
        // Logged in as the host, the app opens the host's home page.
        assertTrue(waitFor(() -> app.loginPanel.getVisibility() == View.VISIBLE
                && String.valueOf(shadowOf(app.loginPanel.webView).getLastLoadedUrl()).endsWith("/V/?PUT=a_home")));
    }
}
