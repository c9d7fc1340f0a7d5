/*
 * On a tap, shows PopupMenuHelper's menu anchored to the tapped header view. Choices go to a
 * HeaderPictureCallback, which reads this listener's fragment to start picture selection.
 */
package com.solnoro.miaowu.ui.fragment;

import android.view.View;

import com.solnoro.miaowu.helper.PopupMenuHelper;

class HeaderPictureClickListener implements View.OnClickListener {
    final SpaceFragment.HeaderHolder holder;
    final SpaceFragment fragment;

    HeaderPictureClickListener(SpaceFragment.HeaderHolder headerHolder, SpaceFragment fragment) {
        this.holder = headerHolder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PopupMenuHelper.show(v, fragment.getActivity(), new HeaderPictureCallback(this));
    }
}
