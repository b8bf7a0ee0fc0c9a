/*
 * Builds one list row for a payment record. The transparent root routes taps through
 * ClickDispatcher code 18. It holds a rounded, half-transparent black container with a small
 * outlined label and two single-line white texts. This constructor creates and adds the children
 * but sets none of their sizes or positions.
 */
package app.chatui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import app.model.UserEntry;
import app.ui.click.ClickDispatcher;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import app.model.RoomInfo;

/** 付費名單的列表項目視圖，用於顯示單筆付費資料 */
public final class PaymentItemView extends AbsoluteLayout_V1
{
    public APP app = null;
    public int originX = 0;
    public int originY = 0;
    public RoomInfo payment = null;

    // 子元件
    public AbsoluteLayout_V1 container = null;  // 圓角背景容器
    public TextView titleText = null;
    public TextView amountText = null;
    public TextView subText = null;

    /**
     * -1 means the row has no list position assigned yet.
     */
    public int index = -1;

    public PaymentItemView(Context context)
    {
        super(context);
        // Every tap on the row is routed through ClickDispatcher with code 18 and this view.
        OnClickListener MultiTypeAdapter_OnClickListener = new ClickDispatcher(18, this);
        app = APP.instance;

        // 基本容器設定
        setBackgroundColor(Color.TRANSPARENT);
        setOnClickListener(MultiTypeAdapter_OnClickListener);
        // AbsListView.LayoutParams are the params a ListView child uses. The row starts at 0×0
        // until it is sized.
        setLayoutParams(new AbsListView.LayoutParams(0, 0));

        // 圓角背景容器
        GradientDrawable containerBg = new GradientDrawable();
        // 0x80000000 is black at half alpha. The 11 dp corner radius is scaled by APP.density to
        // pixels.
        containerBg.setColor(0x80000000);
        containerBg.setCornerRadius(11 * APP.density);
        container = new AbsoluteLayout_V1(getContext());
        container.setBackground(containerBg);
        addView(container);

        GradientDrawable smallBoxBg = new GradientDrawable();
        smallBoxBg.setCornerRadius(4 * APP.density);
        // The label gets a 1 dp border in white at 0xF0 alpha and 4 dp corners.
        smallBoxBg.setStroke((int)(1 * APP.density), 0xF0FFFFFF); // 半透明白邊
        // 小字標籤
        titleText = new TextView(getContext());
        // Sizes in dip do not follow the user's font-scale setting, unlike sp.
        titleText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 8);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.WHITE);
        titleText.setBackground(smallBoxBg);
        container.addView(titleText);

        amountText = new TextView(getContext());
        amountText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 12);
        amountText.setTextColor(Color.WHITE);
        amountText.setGravity(Gravity.CENTER_VERTICAL);
        // amountText and subText stay on one line and end with an ellipsis when too long.
        amountText.setEllipsize(TextUtils.TruncateAt.END);
        amountText.setSingleLine();
        container.addView(amountText);

        subText = new TextView(getContext());
        subText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 11);
        subText.setTextColor(Color.WHITE);
        subText.setGravity(Gravity.CENTER_VERTICAL);
        subText.setEllipsize(TextUtils.TruncateAt.END);
        subText.setSingleLine();
        container.addView(subText);
    }

}
