// Stand-in for androidx.viewpager's ViewPager: shows its adapter's current page full size, keeps
// the pages next to it instantiated, and switches pages on setCurrentItem, on a horizontal swipe
// (more than a third of the width) and on the arrow keys, telling the page-change listeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public interface OnPageChangeListener {
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        void onPageSelected(int position);

        default void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private PagerAdapter adapter;
    private int curItem;
    private int scrollState;
    private final TreeMap<Integer, Object> items = new TreeMap<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PageTransformer transformer;
    private final int touchSlop;
    private float initialX;
    private float initialY;
    private float lastX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        setFocusable(true);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            destroyAll();
        }
        adapter = newAdapter;
        curItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != curItem;
        curItem = item;
        // Unlike the library, which smooth-scrolls to the new page once laid out and reports
        // onPageScrolled on the way, this stub jumps at once and calls no onPageScrolled here.
        scrollTo(0, 0);
        populate();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setPageTransformer(PageTransformer pageTransformer) {
        transformer = pageTransformer;
        layoutPages();
    }

    public void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /** Keeps the current page and its neighbours instantiated and the others destroyed. */
    public void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int first = Math.max(0, curItem - 1);
        int last = Math.min(count - 1, curItem + 1);
        for (Iterator<Map.Entry<Integer, Object>> it = items.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Object> entry = it.next();
            if (entry.getKey() < first || entry.getKey() > last) {
                it.remove();
                adapter.destroyItem(this, entry.getKey(), entry.getValue());
            }
        }
        for (int position = first; position <= last; position++) {
            if (!items.containsKey(position)) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        Object primary = items.get(curItem);
        if (primary != null) {
            adapter.setPrimaryItem(this, curItem, primary);
        }
        requestLayout();
        layoutPages();
        invalidate();
    }

    public boolean executeKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || adapter == null) {
            return false;
        }
        int before = curItem;
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            setCurrentItem(curItem - 1);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            setCurrentItem(curItem + 1);
        }
        return curItem != before;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event) || executeKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = lastX = event.getX();
                initialY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(event);
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = lastX = event.getX();
                initialY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfMoved(event);
                }
                if (dragging) {
                    dragBy(lastX - event.getX());
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    int width = getWidth();
                    int target = curItem;
                    // Only the distance dragged decides the page here; unlike the library, a quick
                    // fling shorter than a third of the width does not change pages.
                    if (width > 0 && getScrollX() > width / 3) {
                        target = curItem + 1;
                    } else if (width > 0 && getScrollX() < -width / 3) {
                        target = curItem - 1;
                    }
                    setCurrentItem(target);
                    scrollTo(0, 0);
                    layoutPages();
                }
                dragging = false;
                // This stub goes straight from dragging to idle; the library reports a settling
                // state while the page snaps into place.
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                dragging = false;
                scrollTo(0, 0);
                layoutPages();
                setScrollState(SCROLL_STATE_IDLE);
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutPages();
    }

    /** Places each page one width apart, the current one at the origin. */
    private void layoutPages() {
        int width = getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            // Unlike the library, which keeps getScrollX at the current page's index times the
            // width, this stub places the current page at the origin, so the scroll offset is zero
            // at rest and only the drag distance otherwise.
            int left = getPaddingLeft() + (position < 0 ? 0 : (position - curItem) * width);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            if (transformer != null && width > 0 && position >= 0) {
                transformer.transformPage(child, (left - getPaddingLeft() - getScrollX()) / (float) width);
            }
        }
    }

    private int positionOf(View child) {
        if (adapter != null) {
            for (Map.Entry<Integer, Object> entry : items.entrySet()) {
                if (adapter.isViewFromObject(child, entry.getValue())) {
                    return entry.getKey();
                }
            }
        }
        return -1;
    }

    private void startDragIfMoved(MotionEvent event) {
        float dx = Math.abs(event.getX() - initialX);
        float dy = Math.abs(event.getY() - initialY);
        if (dx > touchSlop && dx > dy) {
            dragging = true;
            lastX = event.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            setScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    private void dragBy(float dx) {
        int width = getWidth();
        int count = adapter.getCount();
        int min = curItem > 0 ? -width : 0;
        int max = curItem < count - 1 ? width : 0;
        int x = Math.max(min, Math.min(max, Math.round(getScrollX() + dx)));
        scrollTo(x, 0);
        layoutPages();
        if (width > 0) {
            int position = x >= 0 ? curItem : curItem - 1;
            float offset = x >= 0 ? x / (float) width : 1F + x / (float) width;
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageScrolled(position, offset, Math.round(offset * width));
            }
        }
    }

    private void destroyAll() {
        for (Map.Entry<Integer, Object> entry : items.entrySet()) {
            adapter.destroyItem(this, entry.getKey(), entry.getValue());
        }
        items.clear();
    }

    private void dataSetChanged() {
        // Unlike the library, which asks getItemPosition and keeps pages whose position is
        // unchanged (the default), this stub destroys every page and instantiates them again.
        destroyAll();
        int count = adapter.getCount();
        if (curItem >= count) {
            curItem = Math.max(0, count - 1);
        }
        populate();
    }
}
