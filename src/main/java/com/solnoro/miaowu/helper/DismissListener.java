/*
 * Dismiss handler for the popup built by PopupMenuHelper.show; when the popup closes, it sets the
 * activity window's alpha back to full opacity.
 */
package com.solnoro.miaowu.helper;

import android.app.Activity;
import android.widget.PopupWindow;

final class DismissListener implements PopupWindow.OnDismissListener {

    final Activity activity;

    DismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Undoes the 0.7 dim that show applied before showing.
        PopupMenuHelper.setWindowAlpha(activity, 1f);
    }
}
