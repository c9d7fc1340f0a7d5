/*
 * Forwards a click to the bar's input listener as action 1. TakePhotoClickListener uses action 2
 * on the same callback.
 */
package com.solnoro.miaowu.ui.widgt;

import android.view.View;

class PickImageClickListener implements View.OnClickListener {

    final LCIMInputBottomBar bar;

    PickImageClickListener(LCIMInputBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        bar.inputListener.onActionClick(1);
    }
}
