package tv.solvolor.J1;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import tv.solvolor.J1._VIEW.LOADING;

/**
 * Base of the app's tests: the back-end stand-in runs in this JVM (Conscrypt off, so that its
 * HTTPS server and the app's HTTPS client both use the JDK's TLS), and the app starts as on a
 * device: APP, then LAUNCH, then LOADING, on a phone's screen (720x1280) with an ANDROID_ID.
 */
@RunWith(AppRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = DeviceSettings.class)
public abstract class AppTest {
    protected static backend.Main server;
    protected APP app;
    /** The launched LOADING's controller: it turns the device as Android does. */
    protected ActivityController<LOADING> screen;

    @Before
    public void startServer() throws Exception {
        server = backend.Main.start();
        app = APP.instance;
        // A device's part that Robolectric leaves unset: the folder of the app's native libraries.
        app.getApplicationInfo().nativeLibraryDir = "/data/app/com.chat.uuchat/lib/arm64";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app from its launcher activity and returns the LOADING screen it opens. */
    protected LOADING launch() {
        LAUNCH launch = Robolectric.buildActivity(LAUNCH.class).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        screen = Robolectric.buildActivity(LOADING.class, next).setup();
        return screen.get();
    }

    /** Turns the device ("+land" or "+port"): the screen's configuration changes. */
    protected void turn(String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        screen.configurationChange();
    }

    /** Runs the main looper (and the real network threads) until the condition holds or 45 s pass. */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 45000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return condition.getAsBoolean();
    }

    /** A finger's tap on the view: down, then up, at its top-left corner. */
    protected static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * A finger's tap at the centre of the view's place in its parent: the parent hands the touch
     * to the topmost shown child there, so a view lying over this one takes it. The finger
     * comes once the screen is laid out.
     */
    protected static void tapInParent(View v) {
        waitFor(() -> !v.isLayoutRequested());
        ViewGroup parent = (ViewGroup) v.getParent();
        float x = v.getLeft() + v.getWidth() / 2f - parent.getScrollX();
        float y = v.getTop() + v.getHeight() / 2f - parent.getScrollY();
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * True while no request thread (TaskRunner) runs: a reply has been handled to its end. The
     * logon reply announces the logon before it stores the member's lists and resets the room's
     * chat, so a step that follows a logon waits for this too.
     */
    protected static boolean repliesHandled() {
        return Thread.getAllStackTraces().values().stream().noneMatch(
                trace -> Arrays.stream(trace).anyMatch(f -> f.getClassName().equals("app.broadcast.TaskRunner")));
    }

    /**
     * Hands the message to the web view's bridge ("APP") as the page's script does: the WebView
     * calls the bridge on a thread of its own, not the main thread. What the call throws fails the test.
     */
    protected static void callBridge(WebView webView, String json) {
        Object bridge = shadowOf(webView).getJavascriptInterface("APP");
        assertNotNull(bridge);
        FutureTask<Object> call = new FutureTask<>(() -> bridge.getClass().getMethod("APPLINK", String.class).invoke(bridge, json));
        new Thread(call).start();
        try {
            call.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new AssertionError(e);
        }
    }
}
