package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

import java.util.Locale;

import app.model.AppState;
import app.ui2.WebPanelView;

public class AccountLoginTest extends AccountSteps {
    /** Follow tab while logged out → login item: the captcha, a wrong password refused, the right one taken. */
    @Test
    public void captchaThenWrongPasswordRefusedAndRightOneTaken() {
        lobby();
        loading.lobby.followButton.performClick();
        chooseInDialog(0);
        captcha();
        // The picture of the code comes from chk.phtml; the countdown runs from 5:00.
        assertTrue(waitFor(() -> app.infoPanel.captchaImage.getDrawable() != null));
        assertTrue(waitFor(() -> app.infoPanel.captchaLabel.getText().toString().startsWith("4:5")));
        String firstKid = app.infoPanel.requestId;
        app.infoPanel.refreshButton.performClick();
        assertTrue(waitFor(() -> !app.infoPanel.requestId.equals(firstKid)
                && server.store.captcha(app.infoPanel.requestId) != null));

        String refused = app.infoPanel.requestId;
        submitLogin("member1", "wrongpass");
        assertTrue(toast("登入失敗，帳號或密碼錯誤！"));
        assertEquals("", AppState.emptyRecord.key);
        // A refused logon asks for a fresh code.
        assertTrue(waitFor(() -> !app.infoPanel.requestId.equals(refused)
                && server.store.captcha(app.infoPanel.requestId) != null));

        submitLogin("member1", "member1pass");
        assertTrue(waitFor(() -> AppState.emptyRecord.key.equals(server.store.byNickname("member1").uid)
                && app.infoPanel.getVisibility() != View.VISIBLE));
        assertEquals("Sam", AppState.emptyRecord.title);
        // The app keeps the token the server handed out, not the password.
        assertEquals(server.store.byNickname("member1").token, AppState.emptyRecord.category);
        assertNotEquals("member1pass", AppState.emptyRecord.category);
    }

    /** On a device in Arabic the login panel's contact page address still carries ASCII digits. */
    @Test
    public void theContactPageAddressKeepsAsciiDigitsOnADeviceInArabic() {
        Locale device = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            lobby();
            loading.lobby.followButton.performClick();
            chooseInDialog(0);
            assertTrue(waitFor(() -> app.infoPanel.getVisibility() == View.VISIBLE));
            tapInParent(app.infoPanel.contactButton);
            assertTrue(waitFor(() -> app.infoPanel.popups.size() == 1));
            assertEquals(AppState.config.hosts.get(0) + "/U/?PUT=u_contact&FID=1&SYS_LANG=2&VER=100001053",
                    shadowOf(((WebPanelView) app.infoPanel.popups.get(0)).webView).getLastLoadedUrl());
        } finally {
            Locale.setDefault(device);
        }
    }
}
