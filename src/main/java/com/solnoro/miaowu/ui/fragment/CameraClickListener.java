/*
 * Opens the picture picker from SpaceFragment when the empty album's camera button is tapped,
 * passing the fragment itself as the starter and 3 as the cap on pictures.
 */
package com.solnoro.miaowu.ui.fragment;

import android.view.View;

import com.solnoro.miaowu.ui.activityImpl.SelectPictureActivity;

// 空相册的相机按钮：打开图片选择，至多 3 张
class CameraClickListener implements View.OnClickListener {
    final SpaceFragment.EmptyHolder holder;
    final SpaceFragment fragment;

    CameraClickListener(SpaceFragment.EmptyHolder holder, SpaceFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The result returns to SpaceFragment.onActivityResult with request 770.
        SelectPictureActivity.start(fragment, 3);
    }
}
