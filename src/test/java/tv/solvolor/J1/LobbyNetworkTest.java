/*
 * Simulates losing connectivity by clearing the shadow connectivity manager's active network and
 * sending the connectivity broadcast. The test checks that the error overlay appears and that
 * retry keeps it while the network is still gone. Once the network is restored, retry hides the
 * overlay over the lobby with the host list intact.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;

import java.util.List;

import app.ui.NetworkErrorView;

public class LobbyNetworkTest extends LobbyBase {
    @Test
    public void losingTheNetworkShowsTheOverlayAndRetryOnceItIsBackReturnsToTheLobby() {
        lobby();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so the same one can be put back later.
        NetworkInfo network = cm.getActiveNetworkInfo();
        NetworkErrorView overlay = app.streamPanel;
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        // The system reports the network gone.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(waitFor(() -> overlay.getVisibility() == View.VISIBLE && overlay.padding == 1));
        assertTrue(texts(overlay).contains("重試"));
        // Retry while still off line keeps the overlay.
        overlay.retryButton.performClick();
        idle(1000);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The network is back (no broadcast yet): retry hides the overlay over the lobby.
        shadowOf(cm).setActiveNetworkInfo(network);
        overlay.retryButton.performClick();
        assertTrue(waitFor(() -> overlay.getVisibility() != View.VISIBLE && overlay.padding == 0));
        assertEquals(View.VISIBLE, loading.lobby.getVisibility());
        // The grid still lists the two online hosts after recovery.
        assertEquals(List.of("Lily", "Mia"), rows(app.rewardPanel.onlineGrid));
    }
}
