/*
 * Hosts a three-page pager for the play menu and decides when the pager may take over a touch
 * gesture. A touch that starts inside the current page's bottom bar or viewer list, or inside the
 * status bar when more than one slot is filled, is left to the child views for the whole gesture.
 * No gesture is intercepted while any of flagB, flagA or verified is set, or while maxBid is "1",
 * which U_PLAY_MAIN.show sets when the menu opens.
 */
package tv.solvolor.J1._PLAY;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import app.ui.AbsoluteLayoutParams;
import app.model.AppConfig;
import app.model.AppState;
import app.chatui.ChatStickView;
import app.chatui.DrawableFactory;
import app.chatui.MenuClickListener;
import app.chatui.PlayPagerAdapter;
import app.chatui.TouchInterceptPager;
import app.ui.click.ScrollTouchListener;

import com.chat.uuchat.R;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

import androidx.core.content.ContextCompat;

public class U_PLAY_MENU_VIEWPAGER extends AbsoluteLayout_V1 {
    public APP app = null;

    public int defaultX = 0;
    public int defaultY = 0;
    public int defaultWidth = 0;
    public int defaultHeight = 0;

    public AbsoluteLayout_V1 leftPanel = null;
    public AbsoluteLayout_V1 centerPanel = null;
    public AbsoluteLayout_V1 rightPanel = null;

    public PlayPagerAdapter pagerAdapter;
    public TouchInterceptPager viewPager;

    public int startPage = 1;
    /**
     * Index of the page slot whose bottom bar and viewer list are hit-tested on every ACTION_DOWN;
     * the slot must be non-null by the first touch.
     */
    public int selectedIndex = -1;

    public Button closeButton = null;

    public ChatStickView menuData = null;

    public U_PLAY_MENU_VIEWPAGER(Context context, AttributeSet attrs) {
        super(context, attrs);

        app = APP.instance;

        leftPanel = new AbsoluteLayout_V1(getContext());
        leftPanel.setLayoutParams(new AbsoluteLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 0, 0));
        centerPanel = new AbsoluteLayout_V1(getContext());
        centerPanel.setLayoutParams(new AbsoluteLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 0, 0));
        rightPanel = new AbsoluteLayout_V1(getContext());
        DrawableFactory.layout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 0, 0, rightPanel);

        // The pages are tagged "0" to "2"; a click on the root or the centre page goes to the
        // listener built with 1, and a click on the left page goes to the one built with 0.
        leftPanel.setTag("0");
        centerPanel.setTag("1");
        rightPanel.setTag("2");

        pagerAdapter = new PlayPagerAdapter(this);

        viewPager = new TouchInterceptPager(getContext());
        viewPager.setLayoutParams(new AbsoluteLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 0, 0));

        addView(viewPager);
        viewPager.setAdapter(pagerAdapter);

        final MenuClickListener rightPanelClickListener = new MenuClickListener(this, 1);
        final MenuClickListener leftPanelClickListener = new MenuClickListener(this, 0);

        setOnClickListener(rightPanelClickListener);
        leftPanel.setOnClickListener(leftPanelClickListener);
        centerPanel.setOnClickListener(rightPanelClickListener);

        // The field is still null at this point in the constructor, so the button is always
        // created here.
        if(closeButton == null) {
            closeButton = new Button(getContext());

            addView(closeButton);

            Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.v_s_close);
            // setCompoundDrawables uses the drawable's own bounds, so the icon must be given a
            // 24dp square first, or it will not show.
            int icon_size = (int) (24.0f * APP.density);
            d.setBounds(0, 0, icon_size, icon_size);
            closeButton.setOnTouchListener(new ScrollTouchListener(this));
            // Left padding of 8dp; at a density of 3 that is 24px.
            closeButton.setPadding((int) (16.0f * APP.density / 2), 0, 0, 0);
            closeButton.setCompoundDrawables(d, null, null, null);
            closeButton.setBackground(null);
        }
    }

    /**
     * Returns true when the point lies inside the box from location to destLocation, widened by
     * 1px on each side. For example, a box from (0,1800) to (1080,1920) contains (500,1850) and
     * also (1080,1920) and (-1,1799), but not (-2,1850).
     */
    public static boolean rectsIntersect(float x, float y, int[] location, int[] destLocation) {
        int padding = 1;
        return destLocation[0] >= x - padding
                && destLocation[1] >= y - padding
                && location[0] <= x + padding
                && location[1] <= y + padding;
    }

    /**
     * A value of -999 in both marks a gesture the pager must not intercept; ACTION_DOWN sets it
     * until every check passes.
     */
    public float touchDownX = 0, touchDownY = 0;

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent e) {

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = -999;
            touchDownY = -999;

            int[] location = new int[2];
            int[] destLocation = new int[2];

            float x = e.getX();
            float y = e.getY();

            // The box runs from the view's top-left on screen to that corner plus its width and
            // height.
            app.pageManager.getSlot(selectedIndex).playView.bottomBar.getLocationOnScreen(location);
            destLocation[0] = location[0] + app.pageManager.getSlot(selectedIndex).playView.bottomBar.getWidth();
            destLocation[1] = location[1] + app.pageManager.getSlot(selectedIndex).playView.bottomBar.getHeight();

            if (rectsIntersect(x, y, location, destLocation)) {
                return false;
            }

            app.pageManager.getSlot(selectedIndex).playView.viewerList.getLocationOnScreen(location);
            destLocation[0] = location[0] + app.pageManager.getSlot(selectedIndex).playView.viewerList.getWidth();
            destLocation[1] = location[1] + app.pageManager.getSlot(selectedIndex).playView.viewerList.getHeight();

            if (rectsIntersect(x, y, location, destLocation)) {
                return false;
            }

            // The status bar is excluded only when pageManager reports more than one filled slot.
            if (app.pageManager.countFilledSlots() > 1) {
                app.statusBar.getLocationOnScreen(location);
                destLocation[0] = location[0] + app.statusBar.getWidth();
                destLocation[1] = location[1] + app.statusBar.getHeight();

                if (rectsIntersect(x, y, location, destLocation)) {
                    return false;
                }
            }

            // These config states block interception; an early return here leaves the -999 marker
            // set, so the moves that follow are also passed through.
            AppConfig config = AppState.config;
            if (config.flagB || config.flagA || config.verified || config.maxBid.equalsIgnoreCase("1")) {
                return false;
            }

            touchDownX = e.getX();
            touchDownY = e.getY();
        } else if(e.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves in a gesture that was rejected on down are never intercepted; in other
            // gestures the latest position is stored and the decision goes to the pager's default
            // handling.
            if (touchDownX == -999
                    && touchDownY == -999) {
                return false;
            } else {
                touchDownX = e.getX();
                touchDownY = e.getY();
            }
        } else {
            // Any other action, such as up or cancel, clears the marker. The config check is
            // repeated in case the menu opened or a flag changed during the gesture.
            touchDownX = -999;
            touchDownY = -999;

            AppConfig config = AppState.config;
            if (config.flagB || config.flagA || config.verified || config.maxBid.equalsIgnoreCase("1")) {
                return false;
            }
        }

        return super.onInterceptTouchEvent(e);
    }
}
