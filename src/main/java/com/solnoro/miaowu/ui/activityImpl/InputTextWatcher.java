/*
 * Caps the text in the edit screen's input field at the activity's maxLength and shows a toast
 * when it cuts the text.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.solnoro.miaowu.helper.SimpleTextWatcher;

import library.download.AppUtils;

// 输入框输入限制
class InputTextWatcher extends SimpleTextWatcher {

    InputTextWatcher(EditeTextActivity activity) {
        this.activity = activity;
    }

    final EditeTextActivity activity;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int max = activity.maxLength;
        if (s.length() > max) {
            // Setting the cut text fires this watcher again, but the length now equals max, so it
            // stops there. With max 20, pasting 21 characters keeps 20 and puts the cursor at the
            // end.
            activity.inputField.setText(s.subSequence(0, max));
            activity.inputField.setSelection(max);
            AppUtils.showToast("字数限制:" + max);
        }
    }
}
