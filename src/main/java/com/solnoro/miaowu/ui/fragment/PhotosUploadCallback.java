/*
 * Receives the outcome of a multi-photo upload to QiniuUploader. If every photo succeeds, it
 * closes the loading dialog and saves the resulting image beans for the current user, with
 * PhotosSaveCallback reloading the list afterwards. Any failure closes the dialog and shows a
 * toast.
 */
package com.solnoro.miaowu.ui.fragment;

import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.messaging.CloudApi;
import com.solnoro.miaowu.messaging.QiniuUploader;
import com.solnoro.miaowu.messaging.UserApi;

import java.util.List;

import library.download.AppUtils;

class PhotosUploadCallback extends QiniuUploader.MultiUploadCallback {

    final SpaceFragment fragment;

    PhotosUploadCallback(SpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onAllSuccess(List<QiniuUploader.ImageBean> successList) {
        DialogHelper.dismissLoading();
        // The image records are only saved after all uploads have succeeded, so a partial upload
        // saves nothing.
        CloudApi.saveImagesInBackground(UserApi.getCurrentUser(), successList, new PhotosSaveCallback(this));
    }

    @Override
    public void onFailure(Exception ex) {
        DialogHelper.dismissLoading();
        AppUtils.showToast("上传发生了点小故障");
    }
}
