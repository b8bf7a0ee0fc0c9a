// Stand-in for the ZEGO video engine's view elevation helper: each call drops the view's state-list
// animator (API 21+), like d_2.x.
package com.zego.ve;

import android.view.View;

public final class ViewElevationHelper {
    private ViewElevationHelper() {
    }

    public static void resetElevation(View view) {
        view.setStateListAnimator(null);
    }

    public static void applyTo(View view) {
        view.setStateListAnimator(null);
    }

    public static void applyStyle(View view) {
        view.setStateListAnimator(null);
    }
}
