package com.solnoro.miaowu.ui.widgt;

import android.view.View;

import library.download.KeyboardUtils;

class EmojiHideListener implements View.OnClickListener {
    final LCIMInputBottomBar bar;

    EmojiHideListener(LCIMInputBottomBar lCIMInputBottomBar) {
        bar = lCIMInputBottomBar;
    }

    @Override
    public void onClick(View view) {
        // Hides only the emoji panel and gives the keyboard back to the text field.
        bar.emojiPanel.setVisibility(View.GONE);
        KeyboardUtils.showSoftInput(bar.getContext(), bar.contentEditText);
    }
}
