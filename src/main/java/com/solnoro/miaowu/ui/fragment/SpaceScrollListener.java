/*
 * Fades in SpaceFragment's title bar as the image list scrolls. It keeps a running sum of vertical
 * scroll deltas. Under 30 px the bar is transparent, up to the header height minus the bar height
 * the alpha rises in proportion, and beyond that the bar is opaque and shows a title.
 */
package com.solnoro.miaowu.ui.fragment;

import android.support.v7.widget.RecyclerView;

import library.download.Logger;

class SpaceScrollListener extends RecyclerView.OnScrollListener {
    final SpaceFragment fragment;

    /**
     * A running sum of every dy since the listener was attached. It is never read back from the
     * RecyclerView or reset.
     */
    int totalScrollY;

    SpaceScrollListener(SpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        totalScrollY += dy;

        Logger.log(fragment.tag, fragment.headerHeight + " onScrolled: naviheight: " + fragment.binding.navigation.getHeight() + " totalY:" + totalScrollY);

        // The fade distance is the header height minus the bar's current height, recomputed on
        // every scroll.
        int maxY = fragment.headerHeight - fragment.binding.navigation.getHeight();

        if (30 > totalScrollY) {
            fragment.binding.navigation.getBackground().setAlpha(0);
        } else if (maxY > totalScrollY) {
            // The product 255 * totalScrollY is computed as an int, then divided as a float. For
            // example, with maxY = 750 and totalScrollY = 375, 95625 / 750 = 127.5, which
            // truncates to alpha 127.
            int alpha = (int) (255 * totalScrollY / (float) maxY);

            fragment.binding.navigation.getBackground().setAlpha(alpha);
            // Title and left text are cleared while the bar is still fading, so a title set when
            // fully opaque disappears after scrolling back.
            fragment.binding.navigation.setTitle("");
            fragment.binding.navigation.setLeftText("");
        } else {
            fragment.binding.navigation.getBackground().setAlpha(255);
            // Once fully opaque, the user's own page shows the title "我", and another user's page
            // shows that user's nickname as left text.
            if (fragment.isSelf) {
                fragment.binding.navigation.setTitle("我");
            } else {
                fragment.binding.navigation.setLeftText(fragment.user.getNickName());
            }
        }
    }
}
