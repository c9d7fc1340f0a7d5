// Stand-in for the Android support library PagerAdapter (android.support.v4.view).
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a ViewPager: each page is made once, added into the pager, and matched
 * back to its view.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    /** Adds the page for a position into the container and returns the object that stands for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object object);
}
