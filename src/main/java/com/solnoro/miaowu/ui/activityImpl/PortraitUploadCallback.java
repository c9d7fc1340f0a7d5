/*
 * Handles the result of uploading a cropped portrait for ResumeEditActivity. On success it asks
 * UserApi.updatePortrait to save the uploaded URL, with the activity as the ResultCallback that
 * redraws the image and closes the dialog. It then posts a PortraitChangedEvent on the default
 * EventBus, right after starting that request rather than after it completes. On failure it closes
 * the loading dialog and shows a toast; progress is only logged.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.message.PortraitChangedEvent;
import com.solnoro.miaowu.messaging.QiniuUploader;
import com.solnoro.miaowu.messaging.UserApi;

import library.download.AppUtils;
import library.download.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传头像 的 回调
 * 
 */
class PortraitUploadCallback implements QiniuUploader.UploadCallback<QiniuUploader.ImageBean> {
	final ResumeEditActivity activity;

	PortraitUploadCallback(ResumeEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(QiniuUploader.ImageBean result) {
		Logger.debug(activity.TAG, "上传图片完成,更新头像:" + result);
		// 上传图片成功后 更新用户头像
		UserApi.updatePortrait(result.url, activity);
		// 发送事件通知
		EventBus.getDefault().post(new PortraitChangedEvent());
	}

	@Override
	public void onFailure(Exception e) {
		DialogHelper.dismissLoading();
		AppUtils.showToast("头像保存失败,请重新选择上传");
	}

	@Override
	public void onProgress(String path, double percent) {
		Logger.debug(activity.TAG, "上传头像:" + path + " v:" + percent);
	}
}
