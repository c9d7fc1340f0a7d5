/*
 * Handles the outcome of a login request for the login screen. Both paths first dismiss the
 * loading dialog. Success replaces the login screen with a fresh main-screen task, and failure
 * turns the error flag into feedback for the user.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.content.Intent;

import com.avos.avoscloud.AVException;
import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.messaging.ResultCallback;
import com.solnoro.miaowu.helper.DialogHelper;

import library.download.AppUtils;

class LoginCallback implements ResultCallback<MyUser> {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyUser object, int flag) {
        DialogHelper.dismissLoading();
        activity.finish();

        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK with CLEAR_TASK clears the old task, so back does not lead to the login screen,
        // which has also just been finished.
        activity.startActivity(intent);
    }
    @Override
    public void onError(Exception error, int flag) {
        DialogHelper.dismissLoading();
        // A missing user marks the username field and focuses it, a mismatch shows a toast, and
        // anything else shows a generic failure.
        switch (flag) {
            case AVException.USER_DOESNOT_EXIST:
                activity.usernameInput.setError("用户名不存在");
                // Moving focus to the username field brings its error popup into view.
                activity.usernameInput.requestFocus();
                break;
            case AVException.USERNAME_PASSWORD_MISMATCH:
              AppUtils.showToast("用户名密码不匹配");
              break;
            default:
                AppUtils.showToast("登录失败");
                break;
        }
    }
}
