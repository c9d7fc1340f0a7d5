/*
 * Moves the main pager to the selected tab's position.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

class MainTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {

    final MainActivity activity;

    MainTabSelectedListener(MainActivity activity, ViewPager viewPager) {
        super(viewPager);
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // false skips the scroll animation. The parent's onTabSelected is not called, so only this
        // immediate jump happens.
        activity.binding.viewPager.setCurrentItem(tab.getPosition(), false);
    }
}
