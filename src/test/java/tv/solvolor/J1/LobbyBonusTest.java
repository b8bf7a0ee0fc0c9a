/*
 * Turns on the store's bonus flag and logs a member in through the dialog that the follow tab
 * raises. It then checks that the bonus popup appears with its title, streak subtitle and +5
 * offer. A first confirm moves the popup to its claimed state and credits the member 5 points with
 * a bonus time set, and a second confirm closes it.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import app.bonus.ui.BonusDialogView;
import backend.Store;

public class LobbyBonusTest extends LobbyBase {
    @Test
    public void theLogonOffersTheHourlyBonusAndTheClaimCreditsTheBalance() {
        Store.Member member = server.store.byNickname("member1");
        server.store.bonusOn = true;
        lobby();
        loading.lobby.followButton.performClick();
        logInFromDialog("member1", "member1pass");
        BonusDialogView bonus = app.popupView;
        assertTrue(waitFor(() -> bonus.getVisibility() == View.VISIBLE));
        assertEquals("每小時獎勵", bonus.titleText.getText().toString());
        assertEquals("已連續 1 天登入，在線每小時可得 5 點", bonus.subtitleText.getText().toString());
        assertEquals("+5", bonus.pointsValue.getText().toString());
        bonus.confirmButton.performClick();
        assertTrue(waitFor(() -> bonus.state == 2 && bonus.titleText.getText().toString().equals("領取成功")));
        assertEquals("5", bonus.pointsValue.getText().toString());
        // The member's balance and bonus time belong to the server's store, so they are read while
        // holding its monitor.
        synchronized (server.store) {
            assertEquals(5.0, member.ac, 0);
            assertTrue(member.bonusAt > 0);
        }
        // Pressed again after the claimed state, the same button dismisses the popup; the balance
        // was already checked at 5.
        bonus.confirmButton.performClick();
        assertTrue(waitFor(() -> bonus.getVisibility() != View.VISIBLE));
    }
}
