/*
 * Forwards a click to the bar's input listener as action 2. PickImageClickListener uses action 1.
 */
package com.solnoro.miaowu.ui.widgt;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
    final LCIMInputBottomBar bar;

    TakePhotoClickListener(LCIMInputBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        bar.inputListener.onActionClick(2);
    }
}
