/*
 * Edits four account fields through the account screen that openAccount reaches: name, e-mail,
 * sex, and phone with its country code. Each field has its own panel. Every edit waits until both
 * the server's Member record and the value shown on the account screen have changed, so the whole
 * round trip is checked. The e-mail edit first tries host1's address, which the server refuses by
 * showing the alert label.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.HashMap;

import org.junit.Test;

import backend.Store.Member;

public class AccountProfileTest extends AccountSteps {
    /** Me tab → Account: name, e-mail, sex and phone (with the country-code list) edited. */
    @Test
    public void editNameEmailSexAndPhoneWithTheCountryCodeList() throws Exception {
        openAccount();
        // m is read again by later waits and expected to change, so the server updates this same
        // Member object.
        Member m = server.store.byNickname("member1");
        assertEquals("Sam", app.giftPanel.nicknameValue.getText().toString());
        // The phone is shown as "(+" plus the country code, ")" and then the number.
        assertEquals("(+886)912345678", app.giftPanel.phoneValue.getText().toString());

        app.giftPanel.nicknameRow.performClick();
        assertTrue(waitFor(() -> app.coinPanelA.getVisibility() == View.VISIBLE));
        app.coinPanelA.textField.setText("Samuel");
        app.coinPanelA.button.performClick();
        assertTrue(waitFor(() -> m.name.equals("Samuel")
                && app.giftPanel.nicknameValue.getText().toString().equals("Samuel")));

        app.giftPanel.emailRow.performClick();
        assertTrue(waitFor(() -> app.coinPanelB.getVisibility() == View.VISIBLE));
        app.coinPanelB.textField.setText("host1@example.com");
        app.coinPanelB.button.performClick();
        // Another member's address is refused by the server.
        assertTrue(waitFor(() -> app.coinPanelB.labelImage.getVisibility() == View.VISIBLE));
        app.coinPanelB.textField.setText("sam@example.org");
        app.coinPanelB.button.performClick();
        assertTrue(waitFor(() -> m.email.equals("sam@example.org")
                && app.giftPanel.emailValue.getText().toString().equals("sam@example.org")));

        app.giftPanel.genderRow.performClick();
        assertTrue(waitFor(() -> app.vipPanel.getVisibility() == View.VISIBLE));
        app.vipPanel.femaleButton.performClick();
        app.vipPanel.submitButton.performClick();
        // The female choice is stored as sex "0".
        assertTrue(waitFor(() -> m.sex.equals("0") && app.giftPanel.genderValue.getText().toString().equals("女性")));

        app.giftPanel.phoneRow.performClick();
        assertTrue(waitFor(() -> app.walletPanel.getVisibility() == View.VISIBLE));
        app.walletPanel.countryButton.performClick();
        assertTrue(waitFor(() -> app.rankPanel.getVisibility() == View.VISIBLE));
        // japan keeps the last row whose item map has the code "JP", and stays -1 if no row
        // matches.
        int japan = -1;
        for (int i = 0; i < app.rankPanel.listView.getAdapter().getCount(); i++) {
            if ("JP".equals(((HashMap) app.rankPanel.items.get(i)).get("code"))) {
                japan = i;
            }
        }
        // The click goes to the list's item listener at that position, as a tap on the row does.
        app.rankPanel.listView.performItemClick(null, japan, japan);
        assertTrue(waitFor(() -> app.rankPanel.getVisibility() != View.VISIBLE
                && app.walletPanel.countryButton.getText().toString().equals("JP +81")));
        app.walletPanel.phoneInput.setText("9012345678");
        app.walletPanel.submitButton.performClick();
        // telCode is stored as "81" without the plus sign, and the screen puts back "(+81)" in
        // front of the number.
        assertTrue(waitFor(() -> m.tel.equals("9012345678") && m.telCode.equals("81")
                && app.giftPanel.phoneValue.getText().toString().equals("(+81)9012345678")));
    }
}
