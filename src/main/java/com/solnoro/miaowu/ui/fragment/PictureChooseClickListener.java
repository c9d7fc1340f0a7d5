/*
 * Shows the picture popup anchored to the tapped title bar button and passes choices to a
 * PictureChooseCallback, which uses this listener's fragment.
 */
package com.solnoro.miaowu.ui.fragment;

import android.view.View;

import com.solnoro.miaowu.helper.PopupMenuHelper;

class PictureChooseClickListener implements View.OnClickListener {
    final SpaceFragment fragment;

    PictureChooseClickListener(SpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PopupMenuHelper.show(v, fragment.getActivity(), new PictureChooseCallback(this));
    }
}
