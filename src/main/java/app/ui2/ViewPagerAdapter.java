/*
 * Pages a list of ready-made views. instantiateItem adds the view at a position to the container
 * and returns the view itself as the page key. isViewFromObject checks that key by identity, and
 * destroyItem removes the view again.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ViewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final ArrayList views = new ArrayList();

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) this.views.get(position));
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ArrayList views = this.views;
        container.addView((View) views.get(position));
        return views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
