/*
 * Checks that a saved login survives an app restart, and that the restarted logon brings fresh
 * account data from the server store.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.model.AppState;

public class AccountAutoLoginTest extends AccountSteps {
    /** A member who logged in once is logged in again with the saved token when the app starts. */
    @Test
    public void theSavedMemberLogsOnAtTheNextStart() {
        lobby();
        loginFromFollowTab("member1", "member1pass");
        // The balance is read from emptyRecord.latitude; it is 0 right after the first login.
        assertEquals(0.0, AppState.emptyRecord.latitude, 0.0);
        // Meanwhile the server credits the member; the next start's logon brings the new balance.
        server.store.credit(server.store.byNickname("member1").uid, 25);
        lobby();
        assertTrue(waitFor(() -> AppState.emptyRecord.latitude == 25.0));
        assertEquals("member1", AppState.emptyRecord.cover);

    }
}
