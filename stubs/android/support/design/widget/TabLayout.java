// Stand-in for the Android support design library TabLayout (android.support.design.widget).
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of equally wide tabs, each showing its custom view. Tapping a tab selects it: the
 * selected tab's view is marked selected and the listener is told; tapping the selected tab again
 * does nothing.
 */
public class TabLayout extends LinearLayout {
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private Tab mSelected;
    private OnTabSelectedListener mListener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** The first tab becomes the selected one. */
    public void addTab(Tab tab) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        addView(tab.mView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (mSelected == null) {
            tab.select();
        }
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    void selectTab(Tab tab) {
        // Tapping the selected tab calls nothing here; the library calls onTabReselected.
        if (tab == mSelected) {
            return;
        }
        // Recorded before the listener runs, so a listener that selects this tab again does nothing.
        if (mSelected != null) {
            mSelected.mView.setSelected(false);
        }
        mSelected = tab;
        tab.mView.setSelected(true);
        if (mListener != null) {
            mListener.onTabSelected(tab);
        }
    }

    /**
     * One tab: a cell that holds the custom view centred and selects the tab when tapped.
     */
    public static class Tab implements View.OnClickListener {
        final TabLayout mParent;
        final FrameLayout mView;
        int mPosition = -1;

        Tab(TabLayout parent) {
            mParent = parent;
            mView = new FrameLayout(parent.getContext());
            mView.setOnClickListener(this);
        }

        public Tab setCustomView(View view) {
            mView.removeAllViews();
            mView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return this;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            mParent.selectTab(this);
        }

        @Override
        public void onClick(View v) {
            select();
        }
    }

    /**
     * Only onTabSelected exists here; the library also has onTabUnselected and onTabReselected.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    /**
     * Turns the pager to the selected tab's page.
     */
    public static class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {
        private final ViewPager mViewPager;

        public ViewPagerOnTabSelectedListener(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition(), true);
        }
    }
}
