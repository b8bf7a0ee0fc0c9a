package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.model.AppState;
import tv.solvolor.J1._VIEW.LOADING;

/** Steps the account tests share: reaching the lobby, the login panel, the web pages' buttons. */
public abstract class AccountSteps extends AppTest {
    protected LOADING loading;

    /** Launches the app and waits for the lobby. */
    protected LOADING lobby() {
        loading = launch();
        assertTrue(waitFor(() -> loading.lobby.getVisibility() == View.VISIBLE));
        return loading;
    }

    /** The host build (channelTag "LA"), set before LOADING builds the lobby. */
    protected void hostBuild() {
        AppState.config.channelTag = "LA";
    }

    /** A tap on a view that reacts to touches (a touch listener), as the finger gives it. */
    protected static void touch(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Taps an item of the dialog on screen (the log-in / register choice). */
    protected static void chooseInDialog(int item) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        shadowOf(dialog).clickOnItem(item);
    }

    /** Waits for a dialog with the message and taps its positive button. */
    protected static void confirmDialog(String message) {
        assertTrue(message, waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits for the login panel and the captcha the server made for its KID. */
    protected String captcha() {
        assertTrue(waitFor(() -> app.infoPanel.getVisibility() == View.VISIBLE
                && server.store.captcha(app.infoPanel.requestId) != null));
        return server.store.captcha(app.infoPanel.requestId);
    }

    /** Fills the login panel and taps its login button. */
    protected void submitLogin(String nickname, String password) {
        String code = captcha();
        app.infoPanel.nicknameInput.setText(nickname);
        app.infoPanel.passwordInput.setText(password);
        app.infoPanel.codeInput.setText(code);
        app.infoPanel.loginButton.performClick();
    }

    /** From the lobby: follow tab, "log in" in the member dialog, then logs in. */
    protected void loginFromFollowTab(String nickname, String password) {
        loading.lobby.followButton.performClick();
        chooseInDialog(0);
        submitLogin(nickname, password);
        assertTrue(waitFor(() -> AppState.emptyRecord.cover.equalsIgnoreCase(nickname)
                && app.infoPanel.getVisibility() != View.VISIBLE));
    }

    /** Logs in as member1, then Me tab → the member page's Account button: the account screen. */
    protected void openAccount() throws Exception {
        lobby();
        loginFromFollowTab("member1", "member1pass");
        loading.lobby.meButton.performClick();
        assertTrue(waitFor(() -> app.chatPanel.getVisibility() == View.VISIBLE
                && shadowOf(app.chatPanel.webView).getLastLoadedUrl().endsWith("PUT=u_profile")));
        tapPageButton(app.chatPanel.webView, "Account", "{ACTION:'OPEN',P:'UID_UPDATE'}", "{\"ACTION\":\"OPEN\",\"P\":\"UID_UPDATE\"}");
        assertTrue(waitFor(() -> app.giftPanel.getVisibility() == View.VISIBLE));
    }

    protected static boolean toast(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The HTML the web view's last page has, fetched with the cookies the app set for it. */
    protected static String page(WebView webView) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        String cookies = CookieManager.getInstance().getCookie(url.replaceFirst("^https://", "").replaceFirst("/.*$", ""));
        if (cookies != null) {
            c.setRequestProperty("Cookie", cookies);
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Does what a button of the web view's page does: checks the page has a button sending
     * {@code json} (as the page's script writes it) and hands the message to the app's bridge.
     */
    protected static void tapPageButton(WebView webView, String label, String js, String json) throws Exception {
        String html = page(webView);
        assertTrue(html, html.contains("go(" + js + ")\">" + label + "</button>"));
        Object bridge = shadowOf(webView).getJavascriptInterface("APP");
        bridge.getClass().getMethod("APPLINK", String.class).invoke(bridge, json);
    }
}
