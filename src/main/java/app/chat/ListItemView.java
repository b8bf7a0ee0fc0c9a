/*
 * Builds one list row: a square icon plus name, price and count labels over the list_background
 * resource, with a ClickDispatcher as its click listener. The row's own AbsListView params are
 * zero by zero, and the labels get no position or text here. The data and position fields start
 * empty, and this class does not fill them.
 */
package app.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.model.RoomInfo;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ClickDispatcher;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class ListItemView extends AbsoluteLayout_V1 {
    public APP app = null;
    /**
     * Left at 0 by the constructor; the icon size is computed in a local variable instead.
     */
    public int iconSize = 0;
    public int padding = 0;
    public RoomInfo data = null;
    public ImageView icon = null;
    public TextView nameView = null;
    public TextView priceView = null;
    public TextView countView = null;
    public int position = -1;

    public ListItemView(Context context) {
        super(context);

        final ClickDispatcher dispatcher = new ClickDispatcher(5, this);
        app = APP.instance;
        this.setBackgroundResource(R.drawable.list_background);
        this.setOnClickListener(dispatcher);

        // ===== icon =====
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The icon is 40 dp square, truncated to whole pixels: density 3.0 gives 120 px and
        // density 1.5 gives 60 px.
        int size = (int) (40f * APP.density);
        AbsoluteLayoutParams params = new AbsoluteLayoutParams(size, size, 0, 0);
        icon.setLayoutParams(params);

        this.icon = icon;

        // ===== nameView =====
        TextView nameView = new TextView(getContext());
        nameView.setTextSize(1, 13.0f);
        nameView.setTextColor(0xFF333333);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        // Long names stay on one line and are cut with an ellipsis at the end.
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setSingleLine();

        this.nameView = nameView;

        // ===== priceView =====
        TextView priceView = new TextView(getContext());
        priceView.setTextSize(1, 10.0f);
        priceView.setTextColor(0xFFFFFFFF);
        priceView.setGravity(Gravity.CENTER);

        this.priceView = priceView;

        // ===== countView =====
        TextView countView = new TextView(getContext());
        countView.setTextSize(1, 10.0f);
        countView.setTextColor(0xFFFFFFFF);
        countView.setGravity(Gravity.CENTER);

        this.countView = countView;

        // ===== root layout =====
        setLayoutParams(new AbsListView.LayoutParams(0, 0));

        // ===== add views =====
        addView(icon);
        // Child order sets drawing order, so the name, price and count labels draw after the icon
        // and over it where they overlap.
        addView(nameView);
        addView(priceView);
        addView(countView);
    }
}
