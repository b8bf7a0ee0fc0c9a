/*
 * Checks that, while publishing, the quality label and volume bar follow the stream and drop the
 * audio part when the mic is muted.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.chat.ui.PublishView;
import app.chat.ui.StreamControlView;

public class LiveQualityTest extends LiveBase {
    /**
     * While publishing, the engine's quality reports give the label the video bitrate the room's
     * mode sets (PC live: 750) plus the audio's 48 kbps, and the sound level (capture volume 150)
     * raises the volume bar to 75%; muting the mic drops the audio and the bar.
     */
    @Test
    public void qualityLabelAndVolumeBarFollowThePublishedStream() {
        startAsHost();
        openSetup();
        enterRoom();
        publishing();
        StreamControlView panel = controls();
        PublishView view = app.lobbyView;
        // 750 video plus 48 audio gives the 798 label. The volume bar must be 75% of the view's
        // height, truncated by the int cast: 75% of 400 is 300.
        assertTrue(waitFor(() -> view.titleView.getText().toString().equals("798 kpbs")
                && view.bitrateBar.getVisibility() == 0
                && view.volumeBar.getLayoutParams().height == (int) (view.getLayoutParams().height * 0.75f)));
        // After the mute only the 750 video part is left, and the bar falls to 0.
        panel.micButton.performClick();
        assertTrue(waitFor(() -> view.titleView.getText().toString().equals("750 kpbs")
                && view.volumeBar.getLayoutParams().height == 0));
    }
}
