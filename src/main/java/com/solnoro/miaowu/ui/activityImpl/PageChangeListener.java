/*
 * Updates the image browser's position label whenever a page is selected.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.support.v4.view.ViewPager;

// 页面改变
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ImageBrowserActivity activity;

    PageChangeListener(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position counts from 0, so 1 is added: the third of five images reads 3/5.
        activity.progressView.setText((position + 1) + "/" + activity.images.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
