/*
 * Starts the lobby as a guest, then checks the push alias that was set and the single logon
 * request the server recorded, with its PUT, LTYPE and WEBID fields.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

public class LobbyStartupTest extends LobbyBase {
    @Test
    public void startingSetsThePushAliasAndLogsOnWithTheUserTypeAsWebId() {
        lobby();
        assertEquals("PUSH_TEST", JPushInterface.alias());
        Map<String, String> logon;
        synchronized (server.store) {
            // Exactly one logon is expected, so a start-up that sends a second logon request fails
            // here.
            assertEquals(1, server.store.logons.size());
            logon = server.store.logons.get(0);
        }
        assertEquals("UID_LOGON", logon.get("PUT"));
        assertEquals("U", logon.get("LTYPE"));
        assertEquals("U1", logon.get("WEBID"));
    }
}
