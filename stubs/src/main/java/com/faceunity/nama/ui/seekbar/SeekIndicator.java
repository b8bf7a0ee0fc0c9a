// Stand-in for the FaceUnity discrete seek bar's popup indicator: the floater shown in its own
// window above the bar while the thumb is dragged.
package com.faceunity.nama.ui.seekbar;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class SeekIndicator {
    public boolean showing;
    public final IndicatorFloater floater;
    public final Point screenSize = new Point();
    public final int[] location = new int[2];
    public final WindowManager windowManager;

    public SeekIndicator(Context context, int color) {
        floater = new IndicatorFloater(context, color);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Centres the marker over the thumb at x (window coordinates). */
    public void translateIntoPosition(int x) {
        IndicatorMarker marker = floater.marker;
        int width = marker.getMeasuredWidth();
        int left = x + location[0] - width / 2;
        marker.setTranslationX(Math.max(0, Math.min(left, screenSize.x - width)));
    }
}
