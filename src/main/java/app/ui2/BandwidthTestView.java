/*
 * Builds a full-screen white page with a 45dp top bar above a scrolling content layer whose rows
 * are positioned by hand. The top bar holds a back button, a centered bold title and a 1dp
 * divider. The constructor only creates and nests the views, and nothing is sized until
 * layoutChildren runs. That method takes the APP screen size, subtracts four AppState.config
 * values, resizes this view when the area or vertical offset changed, and then lays out the bar,
 * the scroll area and every View in rowViews. The view starts INVISIBLE, and no code here shows
 * it.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.util.ArrayList;

import app.chatui.DrawableFactory;
import chat.FilterClickListener;
import app.model.AppConfig;
import app.model.AppState;
import app.ui.AbsoluteLayoutParams;
import app.ui.click.ScrollTouchListener;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class BandwidthTestView extends AbsoluteLayout_V1 {

    public final APP app;

    public int width = 0;
    public int height = 0;
    /**
     * Vertical offset applied to this view's own layout y. layoutChildren only ever sets it to
     * zero or a negative number.
     */
    public int scrollOffset = 0;

    public AbsoluteLayout_V1 topBar = (AbsoluteLayout_V1)null;
    public ScrollView contentScroll = (ScrollView)null;
    public AbsoluteLayout_V1 contentLayer = (AbsoluteLayout_V1)null;

    public Button backButton;
    public TextView titleText = (TextView)null;
    public AbsoluteLayout_V1 dividerLine = (AbsoluteLayout_V1)null;

    public final GestureDetector gestureDetector;

    public final ArrayList entries = new ArrayList();
    /**
     * Rows positioned by layoutChildren. Each element is cast to View without a check, so only
     * Views may be added. Index order is top-to-bottom order.
     */
    public final ArrayList rowViews = new ArrayList();
    public final ArrayList pending = new ArrayList();

    public Handler uiHandler = (Handler)null;

    public BandwidthTestView(Context context) {
        super(context);

        gestureDetector = new GestureDetector(getContext(), new FilterClickListener(this, 14));

        app = APP.instance;
        uiHandler = new Handler();

        setVisibility(View.INVISIBLE);
        setBackgroundColor(-1);
        setOnClickListener(new HideKeyboardClickListener(this, 0));

        topBar = new AbsoluteLayout_V1(getContext());
        topBar.setBackgroundColor(-1);

        contentScroll = new ScrollView(getContext());
        contentScroll.setBackgroundColor(0xFFFFFF);
        contentScroll.setOnTouchListener(new ScrollTouchListener(this, 25));

        contentLayer = new AbsoluteLayout_V1(getContext());
        contentLayer.setBackgroundColor(0);

        addView(topBar);
        addView(contentScroll);
        contentScroll.addView(contentLayer);

        GradientDrawable backNormal = new GradientDrawable();
        backNormal.setColor(0);

        GradientDrawable backPressed = DrawableFactory.create(0x66888888);

        // The pressed state must be added before the empty state set. StateListDrawable uses the
        // first matching entry, and an empty set matches every state, so in the other order the
        // pressed background would never show.
        StateListDrawable backState = new StateListDrawable();
        backState.addState(
            new int[]{ android.R.attr.state_pressed },
            backPressed
        );
        backState.addState(
            new int[0],
            backNormal
        );

        // mutate() gives this icon its own state, so the tint below does not change other users of
        // the same drawable resource.
        Drawable backIcon = DrawableCompat.wrap(
            ContextCompat.getDrawable(getContext(), R.drawable.top_back)
        ).mutate();

        int iconPx = (int)(APP.density * 24.0f);
        // setCompoundDrawables draws with the drawable's current bounds, so without this 24dp
        // square the icon would have zero size.
        backIcon.setBounds(
            0,
            0,
            iconPx,
            iconPx
        );
        DrawableCompat.setTint(backIcon, -13421773);

        backButton = new Button(getContext());
        backButton.setBackground(backState);
        backButton.setCompoundDrawables(backIcon, null, null, null);
        // 15.5dp left padding in front of the 24dp icon. layoutChildren lays the button out 55dp
        // wide.
        backButton.setPadding(
            (int)(APP.density * 31.0f / 2.0f),
            0,
            0,
            0
        );
        backButton.setOnClickListener(new HideKeyboardClickListener(this, 1));

        titleText = new TextView(getContext());

        switch(AppState.config.retryCount) {
            case 2:
                titleText.setText("頻寬測試");
                break;
            case 1:
                titleText.setText("頻寬測試");
                break;
            default:
                titleText.setText("頻寬測試");
                break;
        }

        // Style 1 is Typeface.BOLD. Size unit 1 is COMPLEX_UNIT_DIP, and gravity 17 is CENTER.
        titleText.setTypeface(
            titleText.getTypeface(),
            1
        );
        titleText.setTextSize(1, 15.0f);
        titleText.setTextColor(-13421773);
        titleText.setGravity(17);

        dividerLine = new AbsoluteLayout_V1(getContext());
        dividerLine.setBackgroundColor(-1710619);

        // Children draw in the order they are added, so the divider draws over the bar's bottom
        // edge.
        topBar.addView(backButton);
        topBar.addView(titleText);
        topBar.addView(dividerLine);
    }

    /**
     * Casts getLayoutParams() to AbsoluteLayoutParams without a check, so this view must already
     * be attached with such params before this is called.
     */
    public final void layoutChildren() {
        // The previous size and offset are kept so this view's own layout params are rewritten
        // only when something changed.
        int oldScrollOffset = scrollOffset;
        int oldWidth = width;
        int oldHeight = height;

        APP localApp = app;
        // When orientation reports 2, screenHeight becomes the width and screenWidth the height.
        if(localApp.getScreenOrientation() == 2) {
            width = localApp.screenHeight;
            height = localApp.screenWidth;
        } else {
            width = localApp.screenWidth;
            height = localApp.screenHeight;
        }

        // Example: screenWidth 1080 with gift 20 and levelCap 40 leaves width 1020. Height loses
        // pointsPerTurn and frameRate the same way.
        width -= (AppState.config.gift
            + AppState.config.levelCap);

        height -= (AppState.config.pointsPerTurn
            + AppState.config.frameRate);

        AppConfig config = AppState.config;
        // When rank exceeds frameRate, the view moves up by the difference: frameRate 50 and rank
        // 80 give scrollOffset -30. Otherwise the offset stays 0.
        if(config.rank > config.frameRate) {
            scrollOffset = config.frameRate
                - config.rank;
        } else {
            scrollOffset = 0;
        }

        boolean dirty = !(
            (oldWidth == width)
            && (oldHeight == height)
            && (oldScrollOffset == scrollOffset)
        );

        float density = APP.density;

        if(dirty) {
            AbsoluteLayoutParams selfParams =
                (AbsoluteLayoutParams)getLayoutParams();
            selfParams.x = 0;
            selfParams.y = scrollOffset;
            selfParams.width = width;
            selfParams.height = height;
            setLayoutParams(selfParams);
        }

        // Keeps the child sizes below at least 1px when the config subtractions use up the whole
        // screen.
        if(width <= 1) {
            width = 1;
        }
        if(height <= 1) {
            height = 1;
        }

        app.setGroupLayout(
            topBar,
            0,
            0,
            width,
            (int)(density * 45.0f)
        );
        localApp.setViewLayout(
            backButton,
            0,
            0,
            (int)(density * 55.0f),
            (int)(density * 45.0f)
        );
        // The title starts after the 55dp back button and is 110dp narrower than the bar. This
        // leaves an equal 55dp on the right, so the centered text sits mid-screen.
        localApp.setViewLayout(
            titleText,
            (int)(55.0f * density),
            0,
            width - (int)(110.0f * density),
            (int)(45.0f * density)
        );
        // At y 44dp with a height of 1dp, the divider fills the last dp of the 45dp bar.
        app.setGroupLayout(
            dividerLine,
            0,
            (int)(44.0f * density),
            width,
            (int)(1.0f * density)
        );

        // The scroll area fills everything below the bar.
        int contentTop = (int)(45.0f * density);
        int contentHeight = height - (int)(45.0f * density);

        app.setGroupLayout(
            contentScroll,
            0,
            contentTop,
            width,
            contentHeight
        );

        int rowHeight = (int)(45.0f * density);
        int paddingValue = (int)(density * 5.0f);

        // The minimum content height is nine 5dp paddings plus one 45dp row per view. At density 2
        // with three rows that is 90 + 270 = 360px, while the rows end at 310px, so space is left
        // after the last row.
        int paddingPx = paddingValue * 9;
        int totalMinHeight = paddingPx
            + (rowViews.size() * rowHeight);

        contentLayer.setMinimumHeight(totalMinHeight);

        for(int i = 0; i < rowViews.size(); i++) {
            View row = (View)rowViews.get(i);
            // Rows stack with a 5dp gap above each one. At density 2, row 0 sits at y 10, row 1 at
            // 110 and row 2 at 210.
            int y = paddingValue + (
                i
                * (rowHeight + paddingValue)
            );
            // 15dp margin on each side, so the row width is the full width minus 30dp.
            int xMargin = (int)(density * 15.0f);
            int rowWidth = width - (int)(density * 30.0f);

            localApp.setViewLayout(
                row,
                xMargin,
                y,
                rowWidth,
                rowHeight
            );
        }
    }
}
