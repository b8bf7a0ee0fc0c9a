package app.chat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.model.GiftRecord;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ClickDispatcher;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Builds one row for a list of gift records: an absolute layout holding an image, name, detail,
 * time, avatar, status and amount view, added in that order. Only the avatar gets layout params
 * here, a 40dp square at 0,0; the other children, and the record, count, padding and selectedIndex
 * fields, keep their defaults. Clicks anywhere on the row go to a ClickDispatcher created with
 * code 11 and this view.
 */
public final class RecordItemView extends AbsoluteLayout_V1
{
    // Instance variable
    public APP app = null;
    public int padding = 0;
    public int count = 0;
    public GiftRecord record = null;
    public ImageView imageView = null;
    public TextView nameView = null;
    public TextView detailView = null;
    public TextView timeView = null;
    public ImageView avatarView = null;
    public TextView statusView = null;
    public TextView amountView = null;
    public int selectedIndex = -1;

    // Constructor
    public RecordItemView(Context context)
    {
        super(context);
        ClickDispatcher listener = new ClickDispatcher(11, this);
        app = APP.instance;
        // AbsListView.LayoutParams is the params type a ListView expects for its rows; the row
        // starts at zero width and height.
        setLayoutParams(new AbsListView.LayoutParams(0, 0));
        setBackgroundResource(R.drawable.list_background);
        setOnClickListener(listener);
        // Image view
        imageView = new ImageView(getContext());
        addView(imageView);
        // Name view
        nameView = new TextView(getContext());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // A single line with an end ellipsis keeps long names from wrapping and growing the row.
        nameView.setSingleLine();
        addView(nameView);
        // Detail view
        detailView = new TextView(getContext());
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        detailView.setGravity(Gravity.CENTER_VERTICAL);
        detailView.setEllipsize(TextUtils.TruncateAt.END);
        detailView.setSingleLine();
        addView(detailView);
        // Time view
        timeView = new TextView(getContext());
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        timeView.setTextColor(0xFF808080);
        timeView.setGravity(Gravity.CENTER_VERTICAL);
        timeView.setSingleLine();
        addView(timeView);
        // Avatar view
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0xFFF5F5F5);
        // Sizes scale dp by app.density: at density 2 this radius is 10px, the padding 6px and the
        // avatar 80px square, and at 1.5 the padding truncates from 4.5 to 4px.
        gradientDrawable.setCornerRadius(5.0f * app.density);
        avatarView = new ImageView(getContext());
        int avatarPadding = (int)(3.0f * app.density);
        avatarView.setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding);
        int avatarSize = (int)(40.0f * app.density);
        avatarView.setLayoutParams(new AbsoluteLayoutParams(avatarSize, avatarSize, 0, 0));
        // The rounded light fill shows around the image inside the 3dp padding.
        avatarView.setBackground(gradientDrawable);
        addView(avatarView);
        // Status view
        statusView = new TextView(getContext());
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        statusView.setTextColor(0xFF333333);
        statusView.setGravity(Gravity.CENTER_VERTICAL);
        addView(statusView);
        // Amount view
        amountView = new TextView(getContext());
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        amountView.setTextColor(0xFFFF1500);
        amountView.setGravity(Gravity.CENTER_VERTICAL);
        addView(amountView);
    }
}
