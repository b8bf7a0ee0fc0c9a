package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import app.chat.ui.LiveSetupPanel;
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

    /**
     * Third build (channelTag "UU"): 開播 → log in as host1 → 我 (the member page's logon keeps the
     * host profile) → 開播: the live setup, with the camera and microphone granted.
     */
    protected LiveSetupPanel thirdBuildLiveSetup() {
        AppState.config.channelTag = "UU";
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        lobby();
        tap(loading.lobby.liveButton);
        chooseInDialog(0);
        submitLogin("host1", "host1pass");
        assertTrue(waitFor(() -> AppState.emptyRecord.cover.equals("host1") && app.infoPanel.getVisibility() != View.VISIBLE));
        tap(loading.lobby.meButton);
        assertTrue(waitFor(() -> loading.lobby.uidProfile.getVisibility() == View.VISIBLE && !AppState.emptyRecord.ownerId.isEmpty()));
        tap(loading.lobby.liveButton);
        assertTrue(waitFor(() -> app.sideBar != null && app.sideBar.expanded == 1));
        return app.sideBar;
    }

    /** Taps an item of the dialog on screen (the log-in / register choice). */
    protected static void chooseInDialog(int item) {
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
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
                && app.infoPanel.getVisibility() != View.VISIBLE && repliesHandled()));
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
        callBridge(webView, json);
    }

    // ---- the device's photo apps: camera, gallery and crop ----------------------------------

    /**
     * Installs an app on the device that answers the action (and, with a type, that data type);
     * the device's shared storage is mounted, as on a phone.
     */
    protected void installApp(String name, String action, String type) throws Exception {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName c = new ComponentName("com.example." + name, "com.example." + name + ".Main");
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(action);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addCategory(Intent.CATEGORY_OPENABLE);
        if (type != null) {
            f.addDataType(type);
        }
        pm.addIntentFilterForActivity(c, f);
    }

    /** A real JPEG picture of one colour, as a camera or a crop app writes it. */
    protected static byte[] jpeg(int width, int height, Color color) throws Exception {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /**
     * What the other app writes into the Uri the app handed it (through the app's FileProvider).
     * The descriptor is left open: closing one fails under Robolectric on this JDK.
     */
    protected void writeTo(Uri uri, byte[] bytes) throws Exception {
        OutputStream out = new FileOutputStream(app.getContentResolver().openFileDescriptor(uri, "wt").getFileDescriptor());
        out.write(bytes);
        out.flush();
    }

    /** The colour at the centre of what the view shows (0 when it shows nothing). */
    protected static int centre(android.widget.ImageView view) {
        android.graphics.drawable.Drawable d = view.getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return 0;
        }
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new android.graphics.Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Whether a colour is close to the given pure one (the JPEGs keep it within a few steps). */
    protected static boolean near(int argb, Color c) {
        return Math.abs(((argb >> 16) & 0xff) - c.getRed()) < 40 && Math.abs(((argb >> 8) & 0xff) - c.getGreen()) < 40
                && Math.abs((argb & 0xff) - c.getBlue()) < 40;
    }

    /** The last activity the app started for a result, checked to carry the request code. */
    protected ShadowActivity.IntentForResult started(int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(loading).getNextStartedActivityForResult();
        assertTrue(started != null && started.requestCode == requestCode);
        return started;
    }

    /** The other app finishes with RESULT_OK and the given data. */
    protected void finish(ShadowActivity.IntentForResult started, Intent data) {
        shadowOf(loading).receiveResult(started.intent, Activity.RESULT_OK, data);
    }
}
