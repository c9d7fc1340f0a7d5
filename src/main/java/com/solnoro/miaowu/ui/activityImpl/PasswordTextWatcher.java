/*
 * Rechecks the login button on every password edit. The button is disabled first and enabled only
 * if both the new password and the current username pass isValid.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.solnoro.miaowu.helper.SimpleTextWatcher;

import im.liansheng.xyz.R;

class PasswordTextWatcher extends SimpleTextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.findViewById(R.id.login).setEnabled(false);
        // Concatenating with an empty string turns the CharSequence into a String for isValid.
        String password = s + "";
        if (activity.isValid(password)) {
            String username = activity.usernameInput.getText().toString();
            if (activity.isValid(username)) {
                activity.findViewById(R.id.login).setEnabled(true);
            }
        }
    }
}
