package com.solnoro.miaowu.ui.widgt;

import android.view.View;

import library.download.KeyboardUtils;

/**
 * Click handler that closes the bar's action panel and returns focus and the soft keyboard to its
 * text field.
 */
class PanelHideListener implements View.OnClickListener {
    final LCIMInputBottomBar bar;

    PanelHideListener(LCIMInputBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        // Hides only the action panel and gives the keyboard back to the text field.
        bar.actionPanel.setVisibility(View.GONE);
        KeyboardUtils.showSoftInput(bar.getContext(), bar.contentEditText);
    }
}
