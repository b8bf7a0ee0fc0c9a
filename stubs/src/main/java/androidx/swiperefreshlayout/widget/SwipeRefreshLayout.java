// Stand-in for androidx.swiperefreshlayout's SwipeRefreshLayout: pulling its content down while the
// content is at its top shows a spinner; pulled past spinnerOffsetEnd it turns refreshing and tells
// the listener. setRefreshing(false) (or reset()) hides the spinner again.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Whether the spinner grows while pulled (this stand-in only moves it). */
    public boolean scale;
    /** Spinner top when at rest, in px. */
    public int originalOffsetTop;
    /** Spinner top when fully pulled, in px. */
    public int spinnerOffsetEnd;
    public boolean usingCustomStart;
    public boolean refreshing;

    private final ProgressBar spinner;
    private final int touchSlop;
    private OnRefreshListener listener;
    private float initialY;
    private boolean pulling;

    /**
     * Unlike the library class, this stub has only this one-argument constructor, so it cannot be
     * inflated from a layout file.
     */
    public SwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        spinnerOffsetEnd = (int) (64 * density);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        int size = (int) (40 * density);
        addView(spinner, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        spinner.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refresh) {
        if (refresh) {
            refreshing = true;
            showSpinner(spinnerOffsetEnd);
        } else {
            reset();
        }
    }

    /** Back to rest: not refreshing, spinner hidden at originalOffsetTop. */
    public void reset() {
        refreshing = false;
        pulling = false;
        spinner.setVisibility(GONE);
        spinner.setTranslationY(originalOffsetTop);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || contentCanScrollUp()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - initialY > touchSlop) {
                    pulling = true;
                }
                break;
            default:
                pulling = false;
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        float pulled = (event.getY() - initialY) * 0.5F;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulled > 0) {
                    showSpinner(originalOffsetTop + (int) Math.min(pulled, spinnerOffsetEnd - originalOffsetTop));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulled >= spinnerOffsetEnd - originalOffsetTop) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    reset();
                }
                return true;
            default:
                reset();
                return true;
        }
    }

    private void showSpinner(int top) {
        spinner.setVisibility(VISIBLE);
        spinner.setTranslationY(top);
        spinner.bringToFront();
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinner && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }
}
