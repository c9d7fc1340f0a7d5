/*
 * Receives the portrait upload result for the profile-completion screen. Both outcomes dismiss the
 * loading dialog. Success stores the uploaded image's URL in portraitUrl, and failure shows a
 * toast asking the user to pick again.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.solnoro.miaowu.messaging.QiniuUploader;
import com.solnoro.miaowu.helper.DialogHelper;

import library.download.AppUtils;

class UserPortraitUploadCallback implements QiniuUploader.UploadCallback<QiniuUploader.ImageBean> {
    final CompleteUserInfoActivity activity;

    UserPortraitUploadCallback(CompleteUserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress reports are ignored, so the loading dialog stays up until success or failure.
     */
    @Override
    public void onProgress(String key, double percent) {
    }

    @Override
    public void onSuccess(QiniuUploader.ImageBean result) {
        DialogHelper.dismissLoading();
        activity.portraitUrl = result.url;
    }

    @Override
    public void onFailure(Exception e) {
        DialogHelper.dismissLoading();
          // 保存失败
        AppUtils
                .showToast("图片保存失败,请重新选择上传");
    }

}
