// Stand-in for the Android support library ViewPager (android.support.v4.view).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Holds all pages of its adapter stacked and shows only the current one. A horizontal swipe or
 * setCurrentItem moves to another page and tells the page listeners; the current page again is a
 * no-op.
 */
public class ViewPager extends FrameLayout {
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private PagerAdapter mAdapter;
    private Object[] mItems = new Object[0];
    private int mCurItem;
    private float mDownX;
    private float mDownY;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Every page is instantiated at once here, while the support library's ViewPager instantiates
     * only the current page and its neighbours within the offscreen limit.
     */
    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mCurItem = 0;
        mItems = new Object[adapter.getCount()];
        for (int i = 0; i < mItems.length; i++) {
            mItems[i] = adapter.instantiateItem(this, i);
        }
        showCurrent();
    }

    /**
     * smoothScroll is ignored and the switch is instant; an out-of-range item is dropped here,
     * whereas the library clamps it to the first or last page.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (item < 0 || item >= mItems.length || item == mCurItem) {
            return;
        }
        mCurItem = item;
        showCurrent();
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPageSelected(item);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showCurrent();
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean current = mAdapter != null && mCurItem < mItems.length
                    && mItems[mCurItem] != null && mAdapter.isViewFromObject(child, mItems[mCurItem]);
            child.setVisibility(current ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            return false;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx > mTouchSlop
                && dx > 2 * Math.abs(ev.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > mTouchSlop) {
                setCurrentItem(mCurItem + (dx < 0 ? 1 : -1), true);
            }
        }
        return true;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
