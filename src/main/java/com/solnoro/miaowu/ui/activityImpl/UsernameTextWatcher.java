/*
 * Re-evaluates the login button on every username edit.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.solnoro.miaowu.helper.SimpleTextWatcher;

import im.liansheng.xyz.R;

// 输入满足条件且密码合法时启用登录按钮
class UsernameTextWatcher extends SimpleTextWatcher {
    final LoginActivity activity;

    UsernameTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.findViewById(R.id.login).setEnabled(false);
        // The username check here is only a length above 10, while PasswordTextWatcher runs
        // isValid on the username, so the button state depends on which field changed last.
        if (s != null && s.length() > 10) {
            String password = activity.passwordInput.getText().toString();
            if (activity.isValid(password)) {
                activity.findViewById(R.id.login).setEnabled(true);
            }
        }
    }
}
