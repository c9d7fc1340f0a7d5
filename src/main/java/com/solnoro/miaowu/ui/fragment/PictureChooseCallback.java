/*
 * Handles the title bar's picture popup. Index 2 starts SelectPictureActivity for the fragment
 * with argument 3, the same as the header popup but without tracking. Other indices are ignored.
 */
package com.solnoro.miaowu.ui.fragment;

import com.solnoro.miaowu.helper.PopupMenuHelper;
import com.solnoro.miaowu.ui.activityImpl.SelectPictureActivity;

class PictureChooseCallback implements PopupMenuHelper.PopupMenuCallback {
    final PictureChooseClickListener clickListener;

    PictureChooseCallback(PictureChooseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(int itemIdx) {
        switch (itemIdx) {
            case 2:
                SelectPictureActivity.start(clickListener.fragment, 3);
                break;
        }
    }
}
