/*
 * Reacts to choices in the popup opened from the space header's edit button. Only item index 2 is
 * handled: it starts SelectPictureActivity for the listener's fragment with argument 3 and tracks
 * an upload click from the popup. Any other index does nothing.
 */
package com.solnoro.miaowu.ui.fragment;

import com.solnoro.miaowu.helper.PopupMenuHelper;
import com.solnoro.miaowu.ui.activityImpl.SelectPictureActivity;

import library.analytics.ZhugeTracker;

class HeaderPictureCallback implements PopupMenuHelper.PopupMenuCallback {
    final HeaderPictureClickListener clickListener;

    HeaderPictureCallback(HeaderPictureClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(int itemIdx) {
        switch (itemIdx) {
            case 2:
                SelectPictureActivity.start(clickListener.fragment, 3);
                ZhugeTracker.trackEventWithProps("点击上传相片","place","弹窗");
                break;
        }
    }
}
