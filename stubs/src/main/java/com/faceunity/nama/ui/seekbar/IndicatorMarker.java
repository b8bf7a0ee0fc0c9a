// Stand-in for the FaceUnity discrete seek bar's value marker: a text bubble showing the value.
package com.faceunity.nama.ui.seekbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class IndicatorMarker extends TextView {
    public final MarkerShape shape;

    public IndicatorMarker(Context context, int color) {
        super(context);
        shape = new MarkerShape(color);
        setBackground(shape);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
    }

    /** Grows the bubble from its current size to full. */
    public void animateOpen() {
        unscheduleDrawable(shape, shape.tickRunnable);
        shape.reverse = false;
        shape.startValue = shape.value;
        shape.startTime = android.os.SystemClock.uptimeMillis();
        shape.running = true;
        shape.scheduleSelf(shape.tickRunnable, shape.startTime + 16);
    }
}
