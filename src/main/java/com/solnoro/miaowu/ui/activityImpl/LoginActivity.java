/*
 * Shows a phone-number and password login form and submits it through UserApi once both fields
 * pass local checks. onCreate wires the login button and the navigation back handler, and attaches
 * a text watcher bound to this activity to each input. A click on the login button runs
 * attemptLogin. It marks errors on any failing field; otherwise it shows a progress dialog, hides
 * the keyboard and hands the credentials to UserApi.logIn with a LoginCallback holding this
 * activity.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.ui.widgt.NavigationBar;

import im.liansheng.xyz.R;

import library.download.KeyboardUtils;
import library.download.PhoneUtils;
import library.ui.BaseActivity;

/**
 * 登陆 界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText usernameInput, passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_login);
        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(this);
        ((NavigationBar) findViewById(R.id.navigation)).setDefaultBackListener(this);
        usernameInput.addTextChangedListener(new UsernameTextWatcher(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist:
                startActivityForResult(new Intent(getApplicationContext(), RegistActivity.class), 50002);
            break;
            case R.id.login:
                attemptLogin();
            break;
        }
    }


    /**
     * 尝试登陆
     */
    private void attemptLogin() {
        {
            // Reset errors.
            usernameInput.setError(null);
            passwordInput.setError(null);
            // Store values at the time of the login attempt.
            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            // Both checks below always run, so every bad field gets its own error. The username
            // check runs second, so when both fail, focus lands on the username field.
            boolean cancel = false;
            View focusView = null;
            // Check for a valid password.
            if (!isValid(password)) {
                passwordInput.setError(getString(R.string.error_invalid_password));
                focusView = passwordInput;
                cancel = true;
            }

            // Check for a valid email address.
            if (TextUtils.isEmpty(username)) {
                usernameInput.setError(getString(R.string.error_null_username));
                focusView = usernameInput;
                cancel = true;
            } else if (!PhoneUtils.isPhoneNumber(username)) {
                usernameInput.setError(getString(R.string.error_invalid_email));
                focusView = usernameInput;
                cancel = true;
            }
            if (cancel) {
                // There was an error; don't attempt login and focus the first
                // form field with an error.
                focusView.requestFocus();
            } else {
                // The dialog is attached to this activity's support fragment manager, and nothing
                // in this method dismisses it.
                DialogHelper.showProgressDialog("正在登录", getSupportFragmentManager());
                KeyboardUtils.hideSoftInput(getApplicationContext(), passwordInput);
                // The raw, untrimmed text of both fields is sent, and the outcome arrives
                // asynchronously in LoginCallback.
                UserApi.logIn(username, password, new LoginCallback(this));
            }
        }
    }

    /**
     * Accepts any non-null password of four or more characters, counted without trimming: "abcd"
     * passes, "abc" fails, and four spaces also pass.
     */
    boolean isValid(String password) {
        return password != null && password.length() >= 4;
    }
}
