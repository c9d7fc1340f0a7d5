/*
 * Shows the folder popup below the bottom bar and dims the window behind it. While LoadImagesTask
 * has not yet built dirPopup, a click does nothing.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;
import android.view.WindowManager;

// 打开目录弹窗。
class ShowDirPopupListener implements View.OnClickListener {

    final SelectPictureActivity activity;

    ShowDirPopupListener(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dirPopup != null) {
            activity.dirPopup.showAsDropDown(activity.bottomLayout, 0, 0);
            // dim the window behind the popup
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // An alpha of 0.3 leaves the window at 30% opacity, and this listener never restores
            // it.
            lp.alpha = .3f;
            activity.getWindow().setAttributes(lp);
        }
    }
}
