// Stand-in for the FaceUnity discrete seek bar's ripple drawable: a circle whose alpha follows
// value (0..1), animated from startValue towards 0 (reverse) or 1 by updater.
package com.faceunity.nama.ui.seekbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class RippleShape extends Drawable {
    public long startTime;
    public int duration = 250;
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public boolean reverse;
    public boolean running;
    public float value;
    public float startValue;
    public final Runnable updater = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float t = duration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) duration);
            value = ((reverse ? 0f : 1f) - startValue) * interpolator.getInterpolation(t) + startValue;
            if (t < 1f) {
                scheduleSelf(updater, now + 16);
            } else {
                running = false;
            }
            invalidateSelf();
        }
    };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleShape(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int alpha = paint.getAlpha();
        paint.setAlpha((int) (alpha * value));
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, paint);
        paint.setAlpha(alpha);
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
