/*
 * Forwards a click on the portrait to HeaderHolder.showPortrait; the clicked view is ignored and
 * no state is kept.
 */
package com.solnoro.miaowu.ui.fragment;

import android.view.View;

// 点击头像，在图片浏览界面查看头像
class PortraitClickListener implements View.OnClickListener {
    final SpaceFragment.HeaderHolder holder;

    PortraitClickListener(SpaceFragment.HeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.showPortrait();
    }
}
