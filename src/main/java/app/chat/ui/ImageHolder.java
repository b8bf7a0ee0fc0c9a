/*
 * Builds a rounded, half-transparent dark chip holding one center-cropped ImageView. The room code
 * sets index and item. setBounds must run before the image shows, because the image view starts
 * with zero size.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import app.chatui.ChatStickView;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ClickDispatcher;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * The host's avatar chip of a room (U_PLAY.bottomBar). index is the room slot and item its
 * ChatStickView (both set by ChatStickView); a tap opens the host's user menu (ClickDispatcher
 * kind 21), and BitmapTargetView draws the loaded avatar into imageView.
 */
public final class ImageHolder extends AbsoluteLayout_V1 {
    public APP app = null;
    public ImageView imageView = null;
    public int index = -1;
    public ChatStickView item = null;
    public final ClickDispatcher clickHandler;

    public ImageHolder(Context context) {
        super(context);
        this.app = APP.instance;
        this.clickHandler = new ClickDispatcher(21, this);
        GradientDrawable background = new GradientDrawable();
        // 0x80000000 is black at half alpha; the corners round by 5 dp scaled with APP.density.
        background.setColor(0x80000000);
        background.setCornerRadius(5 * APP.density);
        setBackground(background);
        this.imageView = new ImageView(context);
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.imageView.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
        addView(this.imageView);
    }

    /** Places the chip at x, y with the given size; the avatar is a square filling its height. */
    public final void setBounds(int x, int y, int width, int height) {
        setLayoutParams(new AbsoluteLayoutParams(width, height, x, y));
        // The image is a height-by-height square at the chip's left edge, so a 120 by 40 chip
        // shows a 40 by 40 avatar.
        this.imageView.setLayoutParams(new AbsoluteLayoutParams(height, height, 0, 0));
    }
}
