/*
 * Swaps the input bar's voice and send buttons as the text changes. Any text shows send and hides
 * voice, and empty text does the reverse. The keyboard button is hidden on every change.
 */
package com.solnoro.miaowu.ui.widgt;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
    final LCIMInputBottomBar bar;

    InputTextWatcher(LCIMInputBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the whole current text, not just the changed span.
        boolean hasContent = s.length() > 0;
        bar.voiceButton.setVisibility(hasContent ? View.GONE : View.VISIBLE);
        bar.sendButton.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        bar.keyboardButton.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
