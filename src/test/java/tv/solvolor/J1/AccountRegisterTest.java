/*
 * Registers a new member through the three screens of the Me tab's Register route, opening the
 * terms and privacy pages from link spans along the way. Step 1 is tried first with member1's
 * nickname, which is taken, so the server's refusal toast is seen, and then with a free nickname.
 * Step 2's submit creates the member on the server and logs the app on as that member. Step 3 sets
 * the name shown to others and the sex. The results are checked directly in server.store.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import app.model.AppState;
import app.ui2.WebPanelView;
import backend.Store.Member;

public class AccountRegisterTest extends AccountSteps {
    /** Taps the n-th link of a text with link spans, as a tap on its words does. */
    static void tapLink(TextView text, int n) {
        // The cast holds only when the TextView's text is a Spanned; plain text would throw
        // ClassCastException.
        Spanned s = (Spanned) text.getText();
        // n counts the ClickableSpans in the order getSpans returns them, and an n past the end
        // throws ArrayIndexOutOfBoundsException.
        s.getSpans(0, s.length(), ClickableSpan.class)[n].onClick(text);
    }

    /** Me tab (guest page) → Register: steps 1 to 3 with the terms and privacy links. */
    @Test
    public void registerInThreeStepsWithTheTermsAndPrivacyLinks() throws Exception {
        lobby();
        loading.lobby.meButton.performClick();
        assertTrue(waitFor(() -> shadowOf(app.chatPanel.webView).getLastLoadedUrl() != null));
        tapPageButton(app.chatPanel.webView, "Register", "{ACTION:'OPEN',P:'UID_REG'}", "{\"ACTION\":\"OPEN\",\"P\":\"UID_REG\"}");
        assertTrue(waitFor(() -> app.profileView.getVisibility() == View.VISIBLE));

        tapLink(app.profileView.termsText, 0);
        // Each link opens a WebPanelView kept in webPages, so exactly one entry shows that the
        // terms link opened one page.
        assertTrue(waitFor(() -> app.profileView.webPages.size() == 1));
        WebPanelView terms = app.profileView.webPages.get(0);
        assertTrue(page(terms.webView).contains("<title>Terms</title>"));
        // The page is closed before step 1 is filled in.
        terms.backButton.performClick();

        // Step 1: nickname and password; a taken nickname is refused by the server.
        app.profileView.nicknameInput.setText("member1");
        app.profileView.passwordInput.setText("newbie123");
        app.profileView.confirmInput.setText("newbie123");
        app.profileView.nextButton.performClick();
        assertTrue(toast("會員帳號重複！"));
        // Only the nickname changes; the passwords entered on the first try stay.
        app.profileView.nicknameInput.setText("newbie");
        app.profileView.nextButton.performClick();
        assertTrue(waitFor(() -> app.lobbyPanel.getVisibility() == View.VISIBLE));

        // Step 2: e-mail and phone, with the privacy link.
        tapLink(app.lobbyPanel.agreementView, 1);
        assertTrue(waitFor(() -> app.lobbyPanel.webPanels.size() == 1));
        assertTrue(page(((WebPanelView) app.lobbyPanel.webPanels.get(0)).webView).contains("<title>Privacy</title>"));
        ((WebPanelView) app.lobbyPanel.webPanels.get(0)).backButton.performClick();
        app.lobbyPanel.emailInput.setText("newbie@example.org");
        app.lobbyPanel.phoneInput.setText("987654321");
        app.lobbyPanel.submitButton.performClick();
        confirmDialog("註冊完成");
        Member m = server.store.byNickname("newbie");
        assertEquals("newbie@example.org", m.email);
        // No country was chosen in step 2, so the member gets the 886 code.
        assertEquals("886", m.telCode);
        assertTrue(m.checks("newbie123"));
        // The app's key already holds the new uid after step 2, which shows the app logged on.
        assertEquals(m.uid, AppState.emptyRecord.key);

        // Step 3: the name shown to others and the sex.
        assertTrue(waitFor(() -> app.gamePanel.getVisibility() == View.VISIBLE));
        app.gamePanel.phoneInput.setText("Newbie");
        app.gamePanel.femaleButton.performClick();
        app.gamePanel.saveButton.performClick();
        assertTrue(waitFor(() -> m.name.equals("Newbie") && m.sex.equals("0")));
        // title follows the shown name on the app's side once the save reply has been handled.
        assertTrue(waitFor(() -> AppState.emptyRecord.title.equals("Newbie")));
    }
}
