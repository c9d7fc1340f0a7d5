/*
 * Handles the popup's post-photo entry: it reports menu id 2 to the callback when one was given,
 * then dismisses the popup so DismissListener can undo the window dim.
 */
package com.solnoro.miaowu.helper;

import android.view.View;
import android.widget.PopupWindow;

final class PostPhotoClickListener implements View.OnClickListener {

    final PopupMenuHelper.PopupMenuCallback listener;
    final PopupWindow popupWindow;

    PostPhotoClickListener(PopupMenuHelper.PopupMenuCallback listener, PopupWindow popupWindow) {
        this.listener = listener;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onItemSelected(2);
        popupWindow.dismiss();
    }
}
