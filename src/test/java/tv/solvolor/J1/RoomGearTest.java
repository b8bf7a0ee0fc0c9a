/*
 * In Lily's room as member1, the status bar's alternate settings button opens the
 * ChatOverlayPanel. Its two checkboxes are stored as ints in the activity's preferences, and reset
 * writes 0 to both. The camera switch shows a toast when the member is not on camera, and
 * translate shows the bottom bar.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.chatui.ChatOverlayPanel;
import app.chatui.ChatStickView;

public class RoomGearTest extends RoomBase {
    /**
     * Member build, in Lily's room as member1: the toolbar's gear opens the chat settings panel.
     * A finger flips both checks (kept as CHAT_S_FOREVER and CHAT_S_KEYBOARD_ONCE), 重設 puts
     * them back, 鏡頭切換 off camera says why it cannot switch, and 翻譯設定 opens the translate
     * panel; 檢舉 and 視訊加速器 stay hidden in this build.
     */
    @Test
    public void theGearPanelFlipsAndResetsTheChecksAndOffersCameraAndTranslate() {
        ChatStickView room = enterAsMember();
        tapInParent(room.playView.statusView.settingsAltButton);
        assertTrue(waitFor(() -> app.layoutHolder != null && app.layoutHolder.isShown()));
        ChatOverlayPanel panel = app.layoutHolder;
        // getPreferences(0) opens the activity's own private preferences, where the panel writes
        // its Model.APP. keys.
        SharedPreferences prefs = loading.getPreferences(0);
        assertFalse(panel.reportButton.isShown() || panel.routeButton.isShown());
        // Initially speakCheck is off and continuousCheck is on. After both are flipped, both keys
        // read 1, so each key stores 1 for a check's changed state. For continuousCheck that means
        // 1 stands for unchecked.
        assertTrue(!panel.speakCheck.isChecked() && panel.continuousCheck.isChecked());

        tapInParent(panel.speakCheck);
        tapInParent(panel.continuousCheck);
        // A default of -1 makes a key that was never written fail the wait.
        assertTrue(waitFor(() -> panel.speakCheck.isChecked() && !panel.continuousCheck.isChecked()
                && prefs.getInt("Model.APP.CHAT_S_FOREVER", -1) == 1 && prefs.getInt("Model.APP.CHAT_S_KEYBOARD_ONCE", -1) == 1));
        tapInParent(panel.resetButton);
        assertTrue(waitFor(() -> !panel.speakCheck.isChecked() && panel.continuousCheck.isChecked()
                && prefs.getInt("Model.APP.CHAT_S_FOREVER", -1) == 0 && prefs.getInt("Model.APP.CHAT_S_KEYBOARD_ONCE", -1) == 0));

        // Off camera, the switch is refused with the toast below.
        tapInParent(panel.switchCameraButton);
        assertTrue(waitFor(() -> "必需和主播一一並且連麥才能切換前後鏡頭".equals(ShadowToast.getTextOfLatestToast())));
        tapInParent(panel.translateButton);
        assertTrue(waitFor(() -> app.bottomBar != null && app.bottomBar.isShown()));
    }
}
