/*
 * Clickable span whose empty updateDrawState leaves the text paint as it is, so no link colour or
 * underline is applied.
 */
package app.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

abstract public class LinkSpan extends ClickableSpan {
    abstract public void onSpanClick();

    @Override
    public final void updateDrawState(TextPaint paint) {
        // 去除下底線
    }
}
