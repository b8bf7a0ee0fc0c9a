/*
 * Builds one pressable list row from the u_play_gift_show_nu_list layout, then styles the number,
 * title and divider views found in it. The background is translucent grey while pressed and white
 * otherwise. The nu and title strings start empty and are not put on screen by this class.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.chatui.ChatStickView;
import app.ui.click.ScrollTouchListener;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class NuItemView extends AbsoluteLayout_V1 {
    public APP app = null;
    public int margin = 0;
    public int padding = 0;
    public String nu = "";
    public String title = "";
    public TextView numView = null;
    public TextView titleView = null;
    public View lineView = null;
    public int position = -1;
    public ChatStickView item = null;
    public GradientDrawable normalBackground;
    public GradientDrawable pressedBackground;

    public NuItemView(Context context) {
        super(context);
        this.app = APP.instance;
        // Density-scaled sizes are truncated to whole pixels: at density 2.0 the margin is 140 px
        // and the padding 60 px.
        this.margin = (int) (70.0f * APP.density);
        this.padding = (int) (30.0f * APP.density);
        // Inflating into this view must come before the findViewById calls; otherwise they return
        // null and the styling below throws.
        inflate(this.getContext(), R.layout.u_play_gift_show_nu_list, this);
        this.normalBackground = new GradientDrawable();
        this.normalBackground.setColor(0xFFFFFFFF);
        this.pressedBackground = new GradientDrawable();
        // Alpha 0x40 is 64 of 255, about a quarter opacity.
        this.pressedBackground.setColor(0x40AAAAAA);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, this.pressedBackground);
        // The empty state set is the fallback and must stay after the pressed entry, since the
        // first matching entry wins.
        background.addState(new int[]{}, this.normalBackground);
        this.setClipChildren(true);
        this.setOnTouchListener(new ScrollTouchListener(this));
        this.setBackgroundDrawable(background);
        this.setLayoutParams(new AbsListView.LayoutParams(100, 100));
        this.numView = this.findViewById(R.id.NU_OBJ);

        TextView textView = this.numView;
        textView.setTextSize(1, 12.0f);
        textView.setGravity(Gravity.CENTER);
        // Zero times density is zero, so the horizontal padding is always 0.
        textView.setPadding((int) (0.0f * APP.density), 0, (int) (0.0f * APP.density), 0);

        titleView = this.findViewById(R.id.TITLE_OBJ);

        textView = this.titleView;
        textView.setTextSize(1, 12.0f);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        this.lineView = this.findViewById(R.id.LINE_OBJ);

        View lineView = this.lineView;
        lineView.setBackgroundColor(0xFFF0F0F0);
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }
}
