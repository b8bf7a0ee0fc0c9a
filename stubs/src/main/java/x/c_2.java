// Stand-in for androidx.core's RoundedBitmapDrawable under its shrunk name x.c_2: draws a bitmap
// filling its bounds, clipped to a circle after b() or to rounded corners after setCornerRadius.
package x;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class c_2 extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final int width;
    private final int height;
    private boolean circular;
    private float cornerRadius;

    public c_2(Resources res, Bitmap bitmap) {
        this.bitmap = bitmap;
        int density = res == null ? 160 : res.getDisplayMetrics().densityDpi;
        width = bitmap == null ? -1 : bitmap.getScaledWidth(density);
        height = bitmap == null ? -1 : bitmap.getScaledHeight(density);
        if (bitmap != null) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    /** Makes the drawing circular. */
    public void b() {
        // Nothing here turns circular off again; setCornerRadius leaves it set, unlike androidx,
        // where setCornerRadius ends circular mode.
        circular = true;
        invalidateSelf();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Rect bounds = getBounds();
        RectF dst = new RectF(bounds);
        if (circular) {
            float size = Math.min(bounds.width(), bounds.height());
            dst.set(bounds.exactCenterX() - size / 2, bounds.exactCenterY() - size / 2,
                    bounds.exactCenterX() + size / 2, bounds.exactCenterY() + size / 2);
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), dst, Matrix.ScaleToFit.FILL);
        paint.getShader().setLocalMatrix(matrix);
        if (circular) {
            canvas.drawOval(dst, paint);
        } else {
            canvas.drawRoundRect(dst, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, unlike androidx, which reports OPAQUE for a non-circular, fully
        // opaque, unrounded bitmap with no alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
