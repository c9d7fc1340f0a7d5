/*
 * Keeps the main tab bar in step with the main pager. Selecting a page selects the matching tab
 * and sets the bar's background for that page: transparent on the first page and the same color on
 * the second and third.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.support.v4.view.ViewPager;

import im.liansheng.xyz.R;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            // getTabAt returns null for a position that has no tab, and the catch below turns the
            // resulting exception into a printed stack trace.
            activity.binding.tabLayout.getTabAt(position).select();
            // Positions other than 0 to 2 keep whatever background was set before.
            switch (position) {
                case 0:
                    activity.binding.tabLayout.setBackgroundResource(android.R.color.transparent);
                    break;
                case 1:
                    activity.binding.tabLayout.setBackgroundResource(R.color.color_f1f1f1);
                    break;
                case 2:
                    activity.binding.tabLayout.setBackgroundResource(R.color.color_f1f1f1);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
