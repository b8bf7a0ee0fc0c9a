/*
 * Drives the account screen's password change against the server store. It covers a wrong old
 * password, a successful change followed by a new login, and a change tried while offline.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;

import app.model.AppState;

public class AccountChangePasswordTest extends AccountSteps {
    /** Me tab → Account → Password: the old one must match; the new one is kept and the app logs out. */
    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        openAccount();
        app.giftPanel.passwordRow.performClick();
        assertTrue(waitFor(() -> app.notifyPanel.getVisibility() == View.VISIBLE));
        app.notifyPanel.oldPasswordInput.setText("notmine1");
        app.notifyPanel.newPasswordInput.setText("newpass123");
        app.notifyPanel.confirmInput.setText("newpass123");
        app.notifyPanel.submitButton.performClick();
        assertTrue(waitFor(() -> app.notifyPanel.oldPasswordAlert.getVisibility() == View.VISIBLE));
        // A wrong old password only raises the field's alert, and the server still accepts the old
        // password.
        assertTrue(server.store.byNickname("member1").checks("member1pass"));

        app.notifyPanel.oldPasswordInput.setText("member1pass");
        app.notifyPanel.submitButton.performClick();
        assertTrue(waitFor(() -> server.store.byNickname("member1").checks("newpass123")));
        // An empty key in emptyRecord shows that the change ended the session.
        assertTrue(waitFor(() -> AppState.emptyRecord.key.isEmpty()));

        // Logging back in goes through the follow button's dialog and its first choice, then the
        // login form with the new password.
        loading.lobby.followButton.performClick();
        chooseInDialog(0);
        submitLogin("member1", "newpass123");
        assertTrue(waitFor(() -> AppState.emptyRecord.cover.equals("member1")));
    }

    /** With the network gone the change is answered at once: the error shows and no spinner stays up. */
    @Test
    public void changePasswordWithNoNetworkShowsTheErrorWithNoSpinner() throws Exception {
        openAccount();
        tap(app.giftPanel.passwordRow);
        assertTrue(waitFor(() -> app.notifyPanel.getVisibility() == View.VISIBLE));
        app.notifyPanel.oldPasswordInput.setText("member1pass");
        app.notifyPanel.newPasswordInput.setText("newpass123");
        app.notifyPanel.confirmInput.setText("newpass123");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports no active network, and the broadcast lets the app's receiver see it.
        // Waiting for AppState.ready to turn false makes sure the app noticed before the submit.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(waitFor(() -> !AppState.ready));
        tap(app.notifyPanel.submitButton);
        assertTrue(toast("網路狀態異常！"));
        // No progress dialog was left open and the server password is unchanged, so nothing was
        // sent.
        assertFalse(app.notifyPanel.progressDialog.isShowing());
        assertTrue(server.store.byNickname("member1").checks("member1pass"));
    }
}
