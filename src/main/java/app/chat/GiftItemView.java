/*
 * Builds a grid cell that stacks an icon, a grey name label and a white count label over a
 * background that changes when pressed or selected. The constructor creates and styles the three
 * child views and adds them in that order, so later children draw over earlier ones. The string
 * and index fields are holders the cell carries; nothing in this class reads them.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.chatui.ChatStickView;
import app.chatui.DrawableFactory;
import app.ui.click.ScrollTouchListener;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class GiftItemView extends AbsoluteLayout_V1 {
    public int index;
    public String code;
    public String value;
    public String title;
    public String subtitle;
    public String tag;
    public APP app = null;
    public int selected = 0;
    public ImageView icon = null;
    public TextView nameView = null;
    public TextView countView = null;
    public ChatStickView item = null;

    public GiftItemView(Context context) {
        super(context);
        this.app = APP.instance;

        // The resting background comes from DrawableFactory.create with one color; the pressed and
        // selected background is a separate drawable with another fill and a 4 pixel stroke.
        GradientDrawable background0 = DrawableFactory.create(0xFFE7E9ED);
        GradientDrawable background1 = new GradientDrawable();
        background1.setColor(0xFFD8D8D8);
        background1.setStroke(4, 0xFFFF8000);

        // A StateListDrawable uses the first entry whose states match, so pressed and selected
        // both show background1, and the empty state set, listed last, is the fallback; moving it
        // first would hide the other two.
        final StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, background1);
        background.addState(new int[]{android.R.attr.state_selected}, background1);
        background.addState(new int[]{}, background0);

        this.setClipChildren(true);
        this.setOnTouchListener(new ScrollTouchListener(this));
        this.setBackgroundDrawable(background);
        // AbsListView.LayoutParams lets the cell sit in an adapter-backed list or grid; 100 by 100
        // is in raw pixels and is not scaled by density.
        this.setLayoutParams(new AbsListView.LayoutParams(100, 100));
        
        icon = new ImageView(getContext());
        ImageView imageView = icon;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        nameView = new TextView(getContext());
        TextView textView = nameView;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so both label sizes here are in
        // density-independent pixels.
        textView.setTextSize(1, 10.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setTextColor(0xFF999999);
        countView = new TextView(getContext());
        TextView textView2 = countView;
        textView2.setTextSize(1, 9.0f);
        textView2.setGravity(Gravity.CENTER);
        textView2.setMaxLines(1);
        textView2.setTextColor(0xFFFFFFFF);
        addView(icon);
        addView(nameView);
        addView(countView);
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }
}
