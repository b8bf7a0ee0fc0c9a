/*
 * Checks that Go Live's setup holds a live camera preview inside overlayBar and that its close
 * button collapses the bar, drops the preview view and detaches it.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.chat.ui.PublishView;

public class LivePreviewTest extends LiveBase {
    /** Go Live shows the camera preview in the setup panel; its close button ends the preview. */
    @Test
    public void goLiveShowsThePreviewAndCloseEndsIt() {
        startAsHost();
        openSetup();
        PublishView preview = app.lobbyView;
        // The preview view must be attached directly to overlayBar.
        assertSame(app.overlayBar, preview.getParent());
        assertTrue(preview.isPreviewing && preview.previewView.isShown());
        app.overlayBar.closeButton.performClick();
        assertTrue(waitFor(() -> app.overlayBar.expanded == 0 && app.lobbyView == null && !preview.isPreviewing));
        // After closing, the view has no parent at all, not just a hidden one.
        assertNull(preview.getParent());
    }
}
