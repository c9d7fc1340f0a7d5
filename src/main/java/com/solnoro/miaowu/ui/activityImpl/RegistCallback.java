package com.solnoro.miaowu.ui.activityImpl;

import com.avos.avoscloud.AVException;
import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.messaging.ResultCallback;

import library.analytics.ZhugeTracker;
import library.download.AppUtils;

 class RegistCallback implements
		ResultCallback<MyUser> {
	final RegistActivity activity;

	RegistCallback(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(MyUser result, int code) {
		DialogHelper.dismissLoading();
		activity.goToMain();
		ZhugeTracker.trackEvent("注册-5完成");
	}

	@Override
	public void onError(Exception e, int code) {
		DialogHelper.dismissLoading();
		// A taken username or email puts the error on the email field and focuses it. Any other
		// code only shows a generic toast.
		switch (code) {
		case AVException.USERNAME_TAKEN:
			activity.emailInput.setError("用户名已被占用");
			activity.emailInput.requestFocus();
			break;
		case 203:// EMAIL_TAKEN
			activity.emailInput.setError("邮箱已被占用");
			activity.emailInput.requestFocus();
			break;
		default:
			AppUtils.showToast("注册失败");
			break;
		}

	}
}
