/*
 * Launches the app and waits for the lobby to show with a non-empty history, then dumps the
 * visible window. printTexts walks the view tree for shown, non-empty texts, and screenshot draws
 * the decor view into a PNG.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.model.AppState;
import tv.solvolor.J1._VIEW.LOADING;

/**
 * The start command (README): the back-end stand-in, then the app as Android starts it (APP,
 * LAUNCH, LOADING) up to the lobby; prints the texts on the screen and writes the whole window
 * as target/screenshot.png. Run with {@code mvn -q test -Dtest=Start}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        LOADING loading = launch();
        assertTrue("the lobby did not show", waitFor(() -> loading.lobby.getVisibility() == View.VISIBLE
                && !AppState.history.isEmpty()));
        View window = loading.getWindow().getDecorView();
        System.out.println("Texts on the screen:");
        printTexts(window);
        File png = screenshot(window, new File("target/screenshot.png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so the walk skips the whole
        // subtree here.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws the window at the screen's size into a PNG. */
    static File screenshot(View window, File png) throws Exception {
        // The bitmap takes the window's laid-out size; a window with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Creates target when it is missing. The boolean result is not checked, so a failure
        // surfaces when the stream opens.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
