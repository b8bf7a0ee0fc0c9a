// Stand-in for the FaceUnity discrete seek bar's thumb drawable: a filled circle; "open" while the
// value marker is shown (then the thumb is not drawn), opener runs when the marker opens.
package com.faceunity.nama.ui.seekbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ThumbShape extends Drawable {
    public boolean open;
    public boolean running;
    public final Runnable opener = new Runnable() {
        @Override
        public void run() {
            open = true;
            running = false;
            invalidateSelf();
        }
    };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public ThumbShape(int color, int size) {
        paint.setColor(color);
        this.size = size;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!open) {
            Rect b = getBounds();
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
