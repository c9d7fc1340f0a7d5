/*
 * Handles the result of uploading a cropped portrait for CompletePortraitActivity. On success it
 * shows the local cropped image in the circular portrait view and passes the uploaded URL to
 * UserApi.updatePortrait, with the activity as the callback. On failure it closes the loading
 * dialog and shows a toast; progress is ignored.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.messaging.QiniuUploader;
import com.solnoro.miaowu.messaging.UserApi;

import library.download.AppUtils;
import library.download.ImageLoaderUtils;

/**
 * 完成头像设置的上传回调
 *
 */
class PortraitSaveCallback implements QiniuUploader.UploadCallback<QiniuUploader.ImageBean> {
	final CompletePortraitActivity activity;

	PortraitSaveCallback(CompletePortraitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(QiniuUploader.ImageBean result) {
		// 加载上传成功后的图片 回显
		ImageLoaderUtils.displayCircleImage(activity.portraitView, activity.croppedImagePath);
		// 更新头像
		UserApi.updatePortrait(result.url, activity);
	}

	@Override
	public void onFailure(Exception e) {
		// This callback closes the loading dialog only on failure; the success path leaves it open
		// for the updatePortrait request.
		DialogHelper.dismissLoading();
		AppUtils.showToast("图片保存失败,请重新选择上传");
	}

	@Override
	public void onProgress(String path, double percent) {

	}
}
