/*
 * Builds an icon view with a small hidden red dot over it, for use as a badge. A FrameLayout holds
 * a vertical LinearLayout with the 25dp icon, plus a separate 5dp dot view tagged with id
 * R.id.number so it can be looked up.
 */
package com.solnoro.miaowu.helper;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import im.liansheng.xyz.R;

import library.download.AppUtils;

public class BadgeViewFactory {

    public static View createBadgeView(int resId) {
        FrameLayout container = new FrameLayout(AppUtils.getContext());

        // Clipping is turned off so the dot may draw beyond the container's bounds.
        container.setClipChildren(false);
        container.setClipToPadding(false);

        //icon
        LinearLayout layout = new LinearLayout(AppUtils.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);

        ImageView iconView = new ImageView(AppUtils.getContext());
        // The height is one pixel more than the width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(25), AppUtils.dpToPx(25) + 1);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        iconView.setLayoutParams(params);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconView.setImageResource(resId);
        layout.addView(iconView);

        View dot = new View(AppUtils.getContext());
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        // Gravity centres the dot horizontally at the top of the frame, and the 12dp left margin
        // then moves it right of centre.
        layoutParams1.setMargins(AppUtils.dpToPx(12), 0, 0, 0);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        dot.setLayoutParams(layoutParams1);
        dot.setBackgroundResource(R.drawable.shape_circle_red);
        // INVISIBLE rather than GONE keeps the dot's layout space while it is hidden.
        dot.setVisibility(View.INVISIBLE);
        dot.setId(R.id.number);

        container.addView(layout);
        container.addView(dot);

        return container;
    }
}
