/*
 * Two static wrappers, one for each API 23 call, that pass their arguments on unchanged; the
 * private constructor keeps the class from being instantiated.
 */
package android.support.v4.media;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.widget.TextView;

/**
 * API 23 helpers the chat rows and drawable containers call only on SDK 23 and above.
 */
public final class d_2 {

    private d_2() {
    }

    /** Breaks lines the simple way, as the StaticLayout that measures the chat rows does. */
    public static void r(TextView textView) {
        textView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
    }

    /** Gives the drawable the layout direction of its host. */
    public static boolean k(Drawable drawable, int layoutDirection) {
        // Returns the platform's result, which is true when the new direction changed how the
        // drawable looks and it needs redrawing.
        return drawable.setLayoutDirection(layoutDirection);
    }
}
