/*
 * Shared host-side steps, meant to run in order. startAsHost fills loading and host, openSetup
 * needs the lobby reached through loading, and enterRoom needs the setup's overlayBar. controls
 * and publishing then read the room in page slot 0. Every step polls app state with waitFor and
 * asserts the result, so a step that times out fails the test at that step rather than at a later
 * check.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.robolectric.shadows.ShadowAlertDialog;

import app.account2.LoginPanel;
import app.chat.ui.StreamControlView;
import app.model.AppState;
import backend.Store;
import tv.solvolor.J1._VIEW.LOADING;

/**
 * The host's jobs run in the host build (channelTag "LA"). The device grants the camera and the
 * microphone; the host logs in through the login panel's host tab as host1, the way Go Live asks
 * a guest to.
 */
public abstract class LiveBase extends AppTest {
    /**
     * Set by startAsHost from launch(). The later steps reach the lobby through it.
     */
    protected LOADING loading;
    /**
     * host1's record in server.store. publishing() checks its cam flag, and tests check it again
     * after closing or stopping.
     */
    protected Store.Member host;

    /** Launches the host build and logs in as host1 from Go Live's member dialog. */
    protected void startAsHost() {
        // Set before launch() so the app starts as the host build.
        AppState.config.channelTag = "LA";
        // Granted up front, before launch, so the camera and microphone the preview uses are
        // already allowed.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        host = server.store.byNickname("host1");
        loading = launch();
        assertTrue(waitFor(() -> loading.lobby.getVisibility() == View.VISIBLE));
        tap(loading.lobby.liveButton);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // Item 0 of Go Live's member dialog is the log-in choice, the same item logInFromDialog
        // picks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        LoginPanel login = app.infoPanel;
        // The captcha must already be stored for this panel's requestId, because the code field is
        // filled from it.
        assertTrue(waitFor(() -> login.getVisibility() == View.VISIBLE && server.store.captcha(login.requestId) != null));
        // Go Live's dialog must have opened the panel on its host tab, not the member one.
        assertTrue(login.hostTab.isSelected());
        login.nicknameInput.setText("host1");
        login.passwordInput.setText("host1pass");
        // The code typed is the captcha server.store holds for the request, so no picture has to
        // be read.
        login.codeInput.setText(server.store.captcha(login.requestId));
        login.agreeCheckBox.performClick();
        login.loginButton.performClick();
        // After the logon the app opens the host's home page.
        assertTrue(waitFor(() -> login.getVisibility() != View.VISIBLE && AppState.emptyRecord.key.equals(host.uid)
                && app.loginPanel.pendingState == 1 && repliesHandled()));
    }

    /** Go Live opens the live setup with the camera preview. */
    protected void openSetup() {
        tap(loading.lobby.liveButton);
        assertTrue(waitFor(() -> app.overlayBar != null && app.overlayBar.expanded == 1 && app.lobbyView != null));
    }

    /**
     * The setup's start button: A_UPDATE, then the host enters its own room and logs on in its chat.
     * The step ends once the app has the logon's reply (AID_LOGON): the server has the host in its room.
     */
    protected void enterRoom() {
        app.overlayBar.startButton.performClick();
        // The step waits on slot 0's connectStat rather than on any view, so it ends on the logon
        // reply itself.
        assertTrue(waitFor(() -> app.pageManager.getSlot(0).stickHelper.connectStat.equals("1")));
    }

    /** The room toolbar's settings button opens the control panel. */
    protected StreamControlView controls() {
        // The user taps once the room is laid out (its play view has its size).
        assertTrue(waitFor(() -> app.pageManager.getSlot(0).playView.width > 0));
        tap(app.pageManager.getSlot(0).playView.statusView.settingsButton);
        // panelState 1 is the open panel. It is returned so callers can tap its buttons.
        assertTrue(waitFor(() -> app.contentView != null && app.contentView.panelState == 1));
        return app.contentView;
    }

    /** The chat server puts the host on camera as it logs on to its room (U_PUBLISH): the app publishes. */
    protected void publishing() {
        // All three must hold at once: the server's cam flag for host1, the preview view's
        // publishing flag, and config.region "9".
        assertTrue(waitFor(() -> host.cam && app.lobbyView.isPublishing && AppState.config.region.equals("9")));
    }
}
