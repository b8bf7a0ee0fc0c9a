/*
 * A ViewPager that decides for each gesture whether it may take over touches for paging. On a down
 * event it refuses when the touch falls on the top view's memo view or the viewer list, or on the
 * status bar while more than one slot is filled. It also refuses when config's flagB, flagA or
 * verified is set or maxBid is "1". Only an accepted down records its position in downX and downY,
 * and a touch that passes every check goes to ViewPager's own logic.
 */
package app.chatui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.model.AppConfig;
import app.model.AppState;
import tv.solvolor.J1.APP;

public final class TouchInterceptPager extends ViewPager {
    public APP app = null;
    /**
     * downX and downY use -999 to mark that no gesture was accepted; both are reset on every down
     * and on up or cancel.
     */
    public float downX = -999.0F;
    public float downY = -999.0F;
    /**
     * Must be set before the first touch, because a down event reads its play view without a null
     * check.
     */
    public ChatStickView chatView = null;

    public TouchInterceptPager(Context context) {
        super(context);
        // 2 is View.OVER_SCROLL_NEVER, so no overscroll effect is drawn at the ends.
        setOverScrollMode(2);
        app = APP.instance;
    }

    // True when (x, y) lies inside the rectangle from start to end, with a 1px tolerance.
    public final boolean isWithin(float x, float y, int[] start, int[] end) {
        // Example: with start (10,20) and end (110,70), the point (109.5,70.8) passes, since 110
        // >= 108.5, 70 >= 69.8, 10 <= 110.5 and 20 <= 71.8.
        return end[0] >= x - 1.0F && end[1] >= y - 1.0F && start[0] <= x + 1.0F && start[1] <= y + 1.0F;
    }

    @Override
    public final boolean executeKeyEvent(KeyEvent event) {
        // Returning false stops ViewPager from turning pages on arrow or tab keys.
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; every other value, such as up or cancel,
        // takes the last branch.
        if (event.getAction() == 0) {
            downX = -999.0F;
            downY = -999.0F;
            int[] end = new int[2];
            int[] location = new int[2];
            float x = event.getX();
            float y = event.getY();
            this.chatView.playView.topView.memoView.getLocationOnScreen(location);
            end[0] = this.chatView.playView.topView.memoView.getWidth() + location[0];
            end[1] = this.chatView.playView.topView.memoView.getHeight() + location[1];
            if (isWithin(x, y, location, end)) {
                ChatStickView chatView = this.chatView;
                // The memo area keeps the touch only in top-view mode 1. For lastStat -113, -114
                // or -115 it also opens a dialog that cannot be cancelled, whose two buttons go to
                // FreeStartClickListener with 0 and 1.
                if (chatView.playView.topView.mode == 1) {
                    if (chatView.stickHelper.lastStat.equalsIgnoreCase("-113")
                            || this.chatView.stickHelper.lastStat.equalsIgnoreCase("-114")
                            || this.chatView.stickHelper.lastStat.equalsIgnoreCase("-115")) {
                        int userLevel = AppState.config.userLevel;
                        AlertDialog.Builder builder = new AlertDialog.Builder(app.currentActivity);
                        builder.setCancelable(false);
                        builder.setTitle("\u7cfb\u7d71\u63d0\u9192");
                        builder.setMessage("\u78ba\u5b9a\u7acb\u5373\u555f\u52d5");
                        builder.setPositiveButton("\u78ba\u5b9a", new FreeStartClickListener(this, 0));
                        builder.setNegativeButton("\u53d6\u6d88", new FreeStartClickListener(this, 1));
                        builder.show();
                    }
                    return false;
                }
            }

            this.chatView.playView.viewerList.getLocationOnScreen(location);
            end[0] = this.chatView.playView.viewerList.getWidth() + location[0];
            end[1] = this.chatView.playView.viewerList.getHeight() + location[1];
            if (isWithin(x, y, location, end)) {
                return false;
            }

            if (app.pageManager.countFilledSlots() > 1) {
                app.statusBar.getLocationOnScreen(location);
                end[0] = app.statusBar.getWidth() + location[0];
                end[1] = app.statusBar.getHeight() + location[1];
                if (isWithin(x, y, location, end)) {
                    return false;
                }
            }

            AppConfig config = AppState.config;
            if (config.flagB) {
                return false;
            }
            if (config.flagA) {
                return false;
            }
            if (config.verified) {
                return false;
            }
            if (config.maxBid.equalsIgnoreCase("1")) {
                return false;
            }

            // Reached only when no area or flag refused the down, so a position other than -999
            // marks an accepted gesture.
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == 2) {
            // A gesture whose down was refused keeps the sentinel, so all its moves are refused
            // too; accepted moves update the stored position.
            if (downX == -999.0F && downY == -999.0F) {
                return false;
            }
            downX = event.getX();
            downY = event.getY();
        } else {
            downX = -999.0F;
            downY = -999.0F;
            AppConfig config = AppState.config;
            if (config.flagB) {
                return false;
            }
            if (config.flagA) {
                return false;
            }
            if (config.verified) {
                return false;
            }
            if (config.maxBid.equalsIgnoreCase("1")) {
                return false;
            }
        }

        // Any exception from ViewPager's own interception is caught, and the touch is reported as
        // not intercepted.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }
}
