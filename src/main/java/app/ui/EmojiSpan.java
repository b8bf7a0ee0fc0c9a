/*
 * Image span that centres its drawable vertically on the line: getSize widens the line's font
 * metrics around the drawable, and draw shifts the canvas so the drawable sits midway between the
 * line's top and bottom.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class EmojiSpan extends ImageSpan {
    public EmojiSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres the drawable's height in the line: top 0, bottom 60 and a bounds bottom of 40
        // give (60 - 40) / 2 + 0 = 10.
        int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fontMetricsIntInner = paint.getFontMetricsInt();
            int top = fontMetricsIntInner.top;
            int bottom = fontMetricsIntInner.bottom;
            // A 40px drawable with font top -30 and bottom 10 uses a quarter of the 40px font
            // height, 10, so ascent becomes -(20 + 10) = -30 and descent 20 - 10 = 10.
            int transY = -((rect.bottom - rect.top) / 2 + (bottom - top) / 4);
            int halfBottom = (rect.bottom - rect.top) / 2 - (bottom - top) / 4;
            fontMetricsInt.top = transY;
            fontMetricsInt.ascent = transY;
            fontMetricsInt.bottom = halfBottom;
            fontMetricsInt.descent = halfBottom;
        }
        return rect.right;
    }
}
