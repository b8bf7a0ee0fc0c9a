/*
 * Checks that starting a broadcast from the live setup panel sends the host profile. A one-letter
 * title is refused locally, then a valid one is saved and the host enters the room.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.chat.ui.LiveSetupPanel;
import app.model.AppState;
import backend.Store.Member;

public class AccountHostProfileTest extends AccountSteps {
    /**
     * Third build: 開播 → log in as host1 → 我 (the member page's logon keeps the host profile) →
     * 開播: the live setup shows the host's title; 開始直播 sends the profile to a_update.phtml
     * (category 1000, country TW, the typed title, the kept intro). A one-letter title is refused
     * before anything is sent; the stand-in keeps the new title and the host enters its room.
     */
    @Test
    public void theLiveSetupsStartSendsTheHostProfile() throws Exception {
        LiveSetupPanel setup = thirdBuildLiveSetup();
        // The setup's contentView is the title field, prefilled from the host's kept title.
        EditText title = (EditText) setup.contentView;
        assertEquals("Evening chat", title.getText().toString());

        Member host = server.store.byNickname("host1");
        title.setText("L");
        setup.startButton.performClick();
        assertTrue(toast("標題需介於2-20字之間！"));
        // The refused title never reached the server: the store keeps the old one.
        assertEquals("Evening chat", host.title);

        title.setText("Late night songs");
        setup.startButton.performClick();
        assertTrue(waitFor(() -> host.title.equals("Late night songs") && ShadowToast.showedToast("直播標題已更新")));
        // Fields not edited in the panel still arrive: category, country and intro.
        assertEquals("1000", host.ca);
        assertEquals("TW", host.country);
        assertEquals("Music and talk every evening", host.memo);
        assertEquals("Late night songs", AppState.emptyRecord.thumb);
        // The setup closes and the host enters its own room.
        assertTrue(waitFor(() -> setup.getVisibility() != View.VISIBLE && app.pageManager.getSlot(0).stickHelper.connectState == 1));
    }
}
