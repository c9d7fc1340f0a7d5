/*
 * Final registration step: collects a phone number and password and checks them locally. It then
 * calls UserApi.signUp with them plus the nickname, gender, birthday and photo carried in the
 * launching intent. Results come back through RegistCallback, which holds this activity, and
 * goToMain starts MainActivity as the root of a fresh task. onActivityResult sends a picked image
 * on to cropping and keeps the cropped path.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.ui.widgt.NavigationBar;

import im.liansheng.xyz.R;

import io.togoto.imagezoomcrop.ImageCropActivity;

import library.analytics.ZhugeTracker;
import library.download.PhoneUtils;
import library.ui.BaseActivity;

/**
 * app introduce user regist
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to 1 once a crop returns RESULT_OK; stays 0 otherwise.
     */
    volatile int hasPortrait;
    EditText emailInput;
    private EditText passwordInput;
    private String portraitPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        emailInput = (EditText) findViewById(R.id.email);
        passwordInput = (EditText) findViewById(R.id.password);
        findViewById(R.id.regist).setOnClickListener(this);
        ((NavigationBar) findViewById(R.id.navigation)).setDefaultBackListener(this);
        ZhugeTracker.trackEvent("注册-4账号密码");
    }


    private void submitRegister() {
        // Reset errors.
        emailInput.setError(null);
        passwordInput.setError(null);

        // Store values at the time of the login attempt.
        String username = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password first, then for a valid email address.
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getString(R.string.error_incorrect_password));
            focusView = passwordInput;
            cancel = true;
        } else if (!isPasswordLongEnough(password)) {
            passwordInput.setError(getString(R.string.error_invalid_password));
            focusView = passwordInput;
            cancel = true;
        } else if (TextUtils.isEmpty(username)) {
            emailInput.setError(getString(R.string.error_null_username));
            focusView = emailInput;
            cancel = true;
        } else if (!PhoneUtils.isPhoneNumber(username)) {
            emailInput.setError(getString(R.string.error_invalid_email));
            focusView = emailInput;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            DialogHelper.showProgressDialog("正在注册", getSupportFragmentManager());
            // The nickname, birthday and photo come from string extras and are null when absent;
            // male defaults to false.
            UserApi.signUp(username, password, getIntent().getStringExtra("nickname"), getIntent().getBooleanExtra("male", false),
                    getIntent().getStringExtra("birthday"), getIntent().getStringExtra("photo"), new RegistCallback(this));
        }
    }

    public void goToMain() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK. Combined, they drop every activity
        // in the task, including the earlier registration screens, before MainActivity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private boolean isPasswordLongEnough(String password) {
        // Trimmed passwords of four or more characters pass: "abcd" passes and "abc" fails.
        return password.length() > 3;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.portrait:
                ImagePicker.start(this, 1);
            break;
            case R.id.regist:
                submitRegister();
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 770:
                // Only the first selected path is cropped; an empty selection does nothing.
                if (IntentKeys.selectedPaths.size() > 0) {
                    ImageCropActivity.start(this, IntentKeys.selectedPaths.get(0));
                }
            break;
            case 730:
                // A cancelled crop keeps the earlier portrait.
                if (resultCode == RESULT_OK) {
                    portraitPath = data.getStringExtra(IntentKeys.EXTRA_CROPPED_PATH);
                    Log.i(TAG, "裁剪图片  >>>>>" + portraitPath);
                    hasPortrait = 1;
                }
            break;
        }
    }
}
