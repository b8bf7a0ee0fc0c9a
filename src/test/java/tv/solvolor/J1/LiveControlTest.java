package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;

import com.faceunity.wrapper.faceunity;

import org.junit.Test;

import app.chat.ui.StreamControlView;
import module.ModuleManager;

public class LiveControlTest extends LiveBase {
    /**
     * The host build's control panel (no camera-off or start button): the back camera (the flash
     * may then be used), mic mute (the host's A_RELOAD tells the server), a skin level, and the
     * beauty tabs open while beauty stays off (the FaceUnity licence check holds).
     */
    @Test
    public void theControlPanelSwitchesCameraMicSkinAndBeautyTabs() {
        startAsHost();
        openSetup();
        enterRoom();
        StreamControlView panel = controls();
        assertTrue(panel.micButton.isShown());
        assertFalse(panel.beautyButton.isShown() || panel.joinButton.isShown());
        assertFalse(panel.flashButton.isEnabled());
        panel.cameraButton.performClick();
        assertTrue(panel.flashButton.isEnabled() && panel.flashButton.isSelected());
        panel.cameraButton.performClick();
        assertFalse(panel.flashButton.isEnabled());

        assertTrue(panel.micButton.isSelected());
        panel.micButton.performClick();
        assertFalse(panel.micButton.isSelected());
        assertTrue(waitFor(() -> !host.mic));

        panel.filterButton5.performClick();
        assertEquals(-14523418, ((GradientDrawable) panel.filterButton5.getBackground()).getColor().getDefaultColor());
        assertEquals(-4473925, ((GradientDrawable) panel.filterButton3.getBackground()).getColor().getDefaultColor());

        panel.skinButton.performClick();
        assertTrue(waitFor(() -> app.navigator != null && app.navigator.state.equals("1") && app.navigator.isShown()));
        assertFalse(ModuleManager.libraryInitialized);
        assertEquals(0, faceunity.fuIsLibraryInit());
    }
}
