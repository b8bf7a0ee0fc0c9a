/*
 * Checks the update prompt shown at launch. A release added to the test server's store makes the
 * launch screen show a dialog titled with that release's version name, with its notes as the
 * message, while the lobby stays hidden behind it. The dialog's neutral button must start a VIEW
 * intent for the release URL and finish the launch activity.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

public class LobbyUpdateTest extends LobbyBase {
    @Test
    public void aNewerReleaseOffersTheUpdateWhichOpensItsDownloadPage() {
        String url = "https://downloads.example/uuchat-0.1.54.apk";
        server.store.releases.add(new Store.Release(100001054, "0.1.54", "Faster lobby, new gifts", url));
        loading = launch();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("發現新版本 0.1.54", dialogTitle());
        assertEquals("Faster lobby, new gifts", shadowOf(dialog).getMessage().toString());
        assertEquals("更新版本", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // The lobby is INVISIBLE while the prompt is up, so it cannot be reached until the update
        // is answered.
        assertEquals(View.INVISIBLE, loading.lobby.getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // peekNextStartedActivity leaves the started intent queued, so getNextStartedActivity
        // below can still take it.
        assertTrue(waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null));
        Intent view = shadowOf(loading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        assertTrue(loading.isFinishing());
    }
}
