/*
 * Forwards clicks on the voice button to the input bar's onVoiceButtonClick.
 */
package com.solnoro.miaowu.ui.widgt;

import android.view.View;

class VoiceButtonListener implements View.OnClickListener {
    final LCIMInputBottomBar bar;

    VoiceButtonListener(LCIMInputBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        bar.onVoiceButtonClick();
    }
}
