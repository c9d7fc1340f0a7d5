/*
 * Forwards each text change to RegistNicknameActivity's registButton, enabling it only when the
 * trimmed text is non-empty, so a nickname of only spaces such as "  " keeps it disabled.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.solnoro.miaowu.helper.SimpleTextWatcher;

// 昵称非空时启用注册按钮
class NicknameTextWatcher extends SimpleTextWatcher {
    final RegistNicknameActivity activity;

    NicknameTextWatcher(RegistNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.registButton.setEnabled(s.toString().trim().length() > 0);
    }
}
