/*
 * Holds one static helper and cannot be instantiated.
 */
package util;

import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Keeps a view's rounded background shape on API 21 and above: the view is clipped to the outline
 * of its background drawable.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void clipToOutline(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        // Without this flag the outline would only shape the shadow, not clip the drawn content.
        view.setClipToOutline(true);
    }
}
