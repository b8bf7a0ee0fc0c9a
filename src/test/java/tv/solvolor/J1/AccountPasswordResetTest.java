/*
 * Walks the forgot-password route from the paid tab. The nickname query makes the server put one
 * mail in its outbox, and the last six characters of that mail are taken as the code. A wrong code
 * must leave the old password valid, the right code replaces it, and a logon with the new password
 * proves the change from end to end.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import app.model.AppState;

public class AccountPasswordResetTest extends AccountSteps {
    /** Paid tab → login item → Forgot password: the mailed code resets the password. */
    @Test
    public void forgotPasswordThenResetWithTheMailedCode() {
        lobby();
        loading.lobby.paidButton.performClick();
        chooseInDialog(0);
        captcha();
        app.infoPanel.forgotPasswordButton.performClick();
        assertTrue(waitFor(() -> app.shopPanel.getVisibility() == View.VISIBLE));
        app.shopPanel.nicknameInput.setText("member1");
        app.shopPanel.nicknameQueryButton.performClick();
        assertTrue(waitFor(() -> app.mailPanel.getVisibility() == View.VISIBLE));
        assertEquals(1, server.store.outbox.size());
        String mail = server.store.outbox.get(0);
        assertTrue(mail, mail.startsWith("to member1@example.com"));
        // For example, a mail ending in "482913" gives the code "482913".
        String code = mail.substring(mail.length() - 6);

        // A wrong code is refused and the password stays.
        app.mailPanel.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        app.mailPanel.passwordInput.setText("fresh1234");
        app.mailPanel.confirmInput.setText("fresh1234");
        app.mailPanel.submitButton.performClick();
        assertTrue(waitFor(() -> app.mailPanel.codeAlert.getVisibility() == View.VISIBLE));
        // checks tests a password against the member's stored one on the server.
        assertTrue(server.store.byNickname("member1").checks("member1pass"));

        app.mailPanel.codeInput.setText(code);
        app.mailPanel.submitButton.performClick();
        confirmDialog("請使用新密碼登入!");
        assertTrue(server.store.byNickname("member1").checks("fresh1234"));
        assertTrue(waitFor(() -> app.mailPanel.getVisibility() != View.VISIBLE));

        // The new password logs in.
        submitLogin("member1", "fresh1234");
        assertTrue(waitFor(() -> AppState.emptyRecord.cover.equals("member1")));
    }
}
