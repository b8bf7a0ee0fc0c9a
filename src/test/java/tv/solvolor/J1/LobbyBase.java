package tv.solvolor.J1;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.account2.LoginPanel;
import app.model.AppState;
import app.ui2.ChatMenuItem;
import app.ui2.ChatRoomItemView;
import app.chatui.WebOverlayView;
import app.ui2.HostListView;
import tv.solvolor.J1._VIEW.LOADING;

/** Shared steps of the lobby tests: the lobby as a user reaches it, logging in through the login panel, reading the screen. */
public abstract class LobbyBase extends AppTest {
    protected LOADING loading;

    /** Launches the app and waits for the lobby with the stand-in's live hosts. */
    protected LOADING lobby() {
        loading = launch();
        assertTrue(waitFor(() -> loading.lobby.getVisibility() == View.VISIBLE && !AppState.history.isEmpty()));
        return loading;
    }

    /** Launches to the lobby and taps the host row (0 Lily, 1 Mia): its host card shows. */
    protected WebOverlayView openCard(int row) {
        lobby();
        HostListView list = app.rewardPanel;
        assertTrue(waitFor(() -> rows(list.onlineGrid).equals(List.of("Lily", "Mia"))));
        list.onlineGrid.getChildAt(row).performClick();
        assertTrue(waitFor(() -> app.toolbar != null && app.toolbar.getVisibility() == View.VISIBLE));
        return app.toolbar;
    }

    /** Lets the main looper (and the network threads) run for a while. */
    protected static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Answers the member dialog that a gated button opened ("I am a member, log in") and logs in on the login panel. */
    protected void logInFromDialog(String nickname, String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        shadowOf(dialog).clickOnItem(0);
        logInOnPanel(nickname, password);
    }

    /** Logs in on the login panel once it is showing: nickname, password and the captcha the stand-in drew. */
    protected void logInOnPanel(String nickname, String password) {
        LoginPanel panel = app.infoPanel;
        assertTrue(waitFor(() -> panel.getVisibility() == View.VISIBLE && server.store.captcha(panel.requestId) != null));
        panel.nicknameInput.setText(nickname);
        panel.passwordInput.setText(password);
        panel.codeInput.setText(server.store.captcha(panel.requestId));
        if (panel.agreementRow.getVisibility() == View.VISIBLE && !panel.agreedToTerms) {
            // The host build asks to accept the host rules.
            panel.agreeCheckBox.performClick();
        }
        panel.loginButton.performClick();
        // Logged in once the panel closes (the logon reply, with the member's lists, is handled).
        assertTrue(waitFor(() -> !AppState.emptyRecord.key.isEmpty() && panel.getVisibility() != View.VISIBLE
                && repliesHandled()));
    }

    /** The names on the rows a host-list grid shows, top to bottom (the grid is laid out first). */
    protected static List<String> rows(GridView grid) {
        layOut(grid);
        List<String> out = new ArrayList<>();
        if (grid.getVisibility() != View.VISIBLE || ((View) grid.getParent()).getVisibility() != View.VISIBLE) {
            return out;
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            out.add(row instanceof ChatMenuItem ? ((ChatMenuItem) row).subtitleText.getText().toString()
                    : ((ChatRoomItemView) row).nameLabel.getText().toString());
        }
        return out;
    }

    /** Measures and lays out the whole window at the phone's size, as a frame would. */
    protected static void layOut(View any) {
        View root = any.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /**
     * The page a WebView last loaded, fetched from the stand-in with the cookies the app set for
     * it (Robolectric's WebView loads nothing itself).
     */
    protected static String page(WebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertNotNull(url);
        return page(url);
    }

    /** A page of the stand-in, fetched with the cookies the app's WebViews hold for its host (the status code first). */
    protected static String page(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            String cookies = CookieManager.getInstance().getCookie(Uri.parse(url).getAuthority());
            if (cookies != null) {
                c.setRequestProperty("Cookie", cookies);
            }
            try (InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream()) {
                return c.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the app's bridge object on a WebView as the page's button does (APP.APPLINK(json)). */
    protected static void tapPageButton(WebView webView, String json) {
        callBridge(webView, json);
    }

    /** The title of the dialog shown last, or null when none is showing. */
    protected static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    /** The texts of the visible TextViews (and Buttons) under a view. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
