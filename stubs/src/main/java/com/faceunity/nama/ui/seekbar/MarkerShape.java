// Stand-in for the FaceUnity discrete seek bar's marker drawable: a shape that grows from a circle
// (value 0) to the marker bubble (value 1); tickRunnable animates value and tells animationCallback.
package com.faceunity.nama.ui.seekbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class MarkerShape extends Drawable {
    public long startTime;
    public int duration = 250;
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public boolean reverse;
    public boolean running;
    public float value;
    public float startValue;
    public MarkerAnimationCallback animationCallback;
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float t = duration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) duration);
            value = ((reverse ? 0f : 1f) - startValue) * interpolator.getInterpolation(t) + startValue;
            computePath(getBounds());
            invalidateSelf();
            if (t < 1f) {
                scheduleSelf(tickRunnable, now + 16);
                return;
            }
            running = false;
            if (animationCallback != null) {
                if (reverse) {
                    animationCallback.onClosed();
                } else {
                    animationCallback.onOpened();
                }
            }
        }
    };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MarkerShape(int color) {
        paint.setColor(color);
    }

    /** Rebuilds the outline for the bounds at the current value. */
    public void computePath(Rect bounds) {
        path.reset();
        float r = Math.min(bounds.width(), bounds.height()) / 2f;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        path.addCircle(cx, cy, r * (0.5f + 0.5f * value), Path.Direction.CW);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        computePath(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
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
