package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of prebuilt views; a position is used directly as a list index.
 */
public final class ViewPagerAdapter extends y0.a_2 {
    public final ArrayList views = new ArrayList();

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        container.removeView((View) this.views.get(position));
    }

    @Override
    public final int b() {
        return this.views.size();
    }

    @Override
    public final Object d(ViewGroup container, int position) {
        ArrayList views = this.views;
        container.addView((View) views.get(position));
        return views.get(position);
    }

    @Override
    public final boolean e(View view, Object object) {
        // The page key returned by d is the view itself, so identity comparison is enough.
        return view == object;
    }
}
