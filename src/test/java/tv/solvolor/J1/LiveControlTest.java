/*
 * Takes the host build's control panel by taps. The first test covers the camera, mic and skin
 * buttons. The second covers the text-size, text-background and translate buttons against a chat
 * line a viewer sends. Both start with goLive and open the panel through controls(). The second
 * also waits for publishing and has a peer say a line, which line() then looks up in the room's
 * chat list.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.faceunity.wrapper.faceunity;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.chat.ui.StreamControlView;
import chat.ChatView;
import module.ModuleManager;

public class LiveControlTest extends RoomHostBase {
    /**
     * The host build's control panel (no camera-off or start button), taken by a finger: the back
     * camera (the flash may then be used), mic mute (the host's A_RELOAD tells the server), and
     * the beauty tabs open while beauty stays off (the FaceUnity licence check holds).
     */
    @Test
    public void theControlPanelSwitchesCameraMicSkinAndBeautyTabs() {
        goLive();
        StreamControlView panel = controls();
        assertTrue(panel.micButton.isShown());
        // This build's panel shows neither the beauty nor the join button.
        assertFalse(panel.beautyButton.isShown() || panel.joinButton.isShown());
        // The flash starts disabled. The first camera tap must enable and select it, and the
        // second must disable it again.
        assertFalse(panel.flashButton.isEnabled());
        tapInParent(panel.cameraButton);
        assertTrue(waitFor(() -> panel.flashButton.isEnabled() && panel.flashButton.isSelected()));
        tapInParent(panel.cameraButton);
        assertTrue(waitFor(() -> !panel.flashButton.isEnabled()));

        // The mic starts selected. The tap must clear it in the app and in the server's record of
        // host1.
        assertTrue(panel.micButton.isSelected());
        tapInParent(panel.micButton);
        assertTrue(waitFor(() -> !panel.micButton.isSelected() && !host.mic));

        tapInParent(panel.skinButton);
        assertTrue(waitFor(() -> app.navigator != null && app.navigator.state.equals("1") && app.navigator.isShown()));
        // Opening the beauty tabs must not load FaceUnity: the module flag stays false and the
        // native check returns 0.
        assertFalse(ModuleManager.libraryInitialized);
        assertEquals(0, faceunity.fuIsLibraryInit());
    }

    /**
     * The host build's text buttons, taken by a finger: 字型放大 steps the chat's font by 2 up to
     * 21, then back to 13; 文字背景 flips the lines' background; 翻譯設定 opens the translate panel.
     */
    @Test
    public void theTextButtonsSizeTheChatFlipItsBackgroundAndOpenTheTranslatePanel() throws Exception {
        goLive();
        publishing();
        RoomBase.Peer peer = viewer("member2", "Kim", 0);
        // The SAY text arrives URL-encoded, and %20 is a space, so the chat shows it as "hi host".
        peer.send(new JSONObject(Map.of("P", "SAY", "KID", "p1", "SAY", "hi%20host")).toString());
        assertTrue(waitFor(() -> line("hi host") != null));
        StreamControlView panel = controls();
        float density = app.getResources().getDisplayMetrics().density;
        // Sizes are in dp, so 15 dp at density d is 15·d pixels. At density 2, for example, that
        // is 30.
        assertEquals(15 * density, line("hi host").contentText.getTextSize(), 0.01);
        // Each tap adds 2: 15 to 17, 19, then 21, and the tap after 21 goes back to 13.
        for (int size : new int[] {17, 19, 21, 13}) {
            tapInParent(panel.textSizeButton);
            // The size is the assertion message, so a timeout names the step that failed.
            assertTrue(String.valueOf(size), waitFor(() -> line("hi host").contentText.getTextSize() == size * density));
        }

        // The starting background state is read, not assumed. Each tap must flip it.
        boolean background = line("hi host").container.getBackground() != null;
        tapInParent(panel.textBgButton);
        assertTrue(waitFor(() -> (line("hi host").container.getBackground() != null) != background));
        tapInParent(panel.textBgButton);
        assertTrue(waitFor(() -> (line("hi host").container.getBackground() != null) == background));

        tapInParent(panel.translateButton);
        assertTrue(waitFor(() -> app.bottomBar != null && app.bottomBar.isShown()));
        peer.close();
    }

    /** The chat list's line that shows the text, or null. */
    private ChatView line(String text) {
        // Gathers every ChatView under the chat list, then returns the first shown one containing
        // the text. Hidden rows never match.
        List<View> rows = new ArrayList<>();
        RoomBase.find(room.playView.chatList, ChatView.class, rows);
        for (View r : rows) {
            if (r.isShown() && ((ChatView) r).contentText.getText().toString().contains(text)) {
                return (ChatView) r;
            }
        }
        return null;
    }
}
