// Stand-in for the FaceUnity discrete seek bar's floating window content holding the marker.
package com.faceunity.nama.ui.seekbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class IndicatorFloater extends FrameLayout {
    public final IndicatorMarker marker;

    public IndicatorFloater(Context context, int color) {
        super(context);
        marker = new IndicatorMarker(context, color);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(marker, new LayoutParams(size, size, Gravity.LEFT | Gravity.TOP));
    }
}
