/*
 * Dismisses the popup on a touch outside its window and consumes that event. All other events
 * return false, so the window handles them as usual.
 */
package com.solnoro.miaowu.ui.widgt;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final BasePopupWindow popup;

    OutsideTouchListener(BasePopupWindow basePopupWindow) {
        popup = basePopupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            return true;
        }
        return false;
    }
}
