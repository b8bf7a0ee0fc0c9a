/*
 * Builds a list row with title, sub and price labels over the list_background resource, plus a
 * dark rounded overlay layer holding a single-line badge label. The overlay is added last, so it
 * draws over the three labels, and clicks go to a ClickDispatcher. The row's AbsListView params
 * are zero by zero, no label gets text here, and the data and position fields start empty.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.model.RoomInfo;
import app.ui.click.ClickDispatcher;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class OverlayItemView extends AbsoluteLayout_V1 {
    public APP app = null;
    public int margin = 0;
    public int padding = 0;
    public RoomInfo data = null;
    public TextView titleView = null;
    public TextView subView = null;
    public TextView priceView = null;
    public AbsoluteLayout_V1 overlay = null;
    public TextView badgeView = null;
    public int position = -1;

    public OverlayItemView(Context context) {
        super(context);

        final ClickDispatcher dispachter = new ClickDispatcher(6, this);
        this.app = APP.instance;
        this.setBackgroundResource(R.drawable.list_background);
        this.setOnClickListener(dispachter);
        // ===== titleView =====
        TextView titleView = new TextView(getContext());
        titleView.setTextSize(1, 13.0f);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();

        this.titleView = titleView;

        // ===== subView =====
        TextView subView = new TextView(getContext());
        subView.setTextSize(1, 10.0f);
        subView.setTextColor(0xFFFFFFFF);
        subView.setGravity(Gravity.CENTER);

        this.subView = subView;

        // ===== priceView =====
        TextView priceView = new TextView(getContext());
        priceView.setTextSize(1, 10.0f);
        priceView.setTextColor(0xFFFFFFFF);
        priceView.setGravity(Gravity.CENTER);

        this.priceView = priceView;

        // ===== root layout =====
        setLayoutParams(new AbsListView.LayoutParams(0, 0));

        // ===== add views =====
        addView(titleView);
        // Labels are added in this order, so each draws over the one before where they overlap.
        addView(subView);
        addView(priceView);

        // ===== overlay layout =====
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, about 80 percent opaque, so content beneath the overlay stays
        // faintly visible.
        background.setColor(0xCC000000);
        // The corner radius is 10 dp in pixels; density 2.0 gives 20 px.
        background.setCornerRadius(10f * APP.density);
        this.overlay = new AbsoluteLayout_V1(getContext());
        this.overlay.setBackground(background);
        addView(overlay);

        // ===== badgeView =====
        TextView badgeView = new TextView(getContext());
        badgeView.setTextSize(1, 12.0f);
        badgeView.setTextColor(0xFFFFFFFF);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setEllipsize(TextUtils.TruncateAt.END);
        // The badge text is kept to one line and ellipsized at the end.
        badgeView.setSingleLine();

        this.badgeView = badgeView;
        // The badge is a child of the overlay, not of this view, so hiding or moving the overlay
        // takes the badge with it.
        overlay.addView(badgeView);
    }
}
