package com.solnoro.miaowu.ui.activityImpl;

import android.content.Intent;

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
        activity.startActivity(intent);
    }
    @Override
    public void onError(Exception error, int flag) {
        DialogHelper.dismissLoading();
        // Flag 211 marks the username field and focuses it, 210 shows a mismatch toast, and
        // anything else shows a generic failure.
        switch (flag) {
            case 211:
                activity.usernameInput.setError("用户名不存在");
                activity.usernameInput.requestFocus();
                break;
            case 210:
              AppUtils.showToast("用户名密码不匹配");
              break;
            default:
                AppUtils.showToast("登录失败");
                break;
        }
    }
}
