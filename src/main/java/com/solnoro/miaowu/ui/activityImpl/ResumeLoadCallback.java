/*
 * Receives a fetched user for ResumeActivity. The object is cast to MyUser, and when there is no
 * error and it is non-null, a SpaceFragment for that user is shown in R.id.content. Otherwise a
 * toast is shown and the activity finishes. The loading dialog is closed in both cases.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.ui.fragment.SpaceFragment;

import im.liansheng.xyz.R;

import library.download.AppUtils;

 class ResumeLoadCallback extends GetCallback {

	final ResumeActivity activity;

	ResumeLoadCallback(ResumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(AVObject object, AVException e) {
		onUserLoaded((MyUser) object, e);
	}

	public void onUserLoaded(MyUser user, AVException e) {
		DialogHelper.dismissLoading();
		if (e == null && user != null) {
			SpaceFragment sf = new SpaceFragment();
			sf.setUser(user);
			activity.showFragment(sf, R.id.content);
		} else {
			AppUtils.showToast("未找到用户");
			activity.finish();
		}
	}
}
