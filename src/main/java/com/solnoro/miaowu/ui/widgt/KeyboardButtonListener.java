/*
 * Forwards clicks on the keyboard button to the input bar's onKeyboardButtonClick.
 */
package com.solnoro.miaowu.ui.widgt;

import android.view.View;

class KeyboardButtonListener implements View.OnClickListener {
    final LCIMInputBottomBar bar;

    KeyboardButtonListener(LCIMInputBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        bar.onKeyboardButtonClick();
    }
}
