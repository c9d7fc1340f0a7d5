/*
 * Last step of a photo upload. On success it reloads SpaceFragment's images from page 0. On error
 * it shows a toast and leaves the list unchanged. The tag argument is ignored in both cases.
 */
package com.solnoro.miaowu.ui.fragment;

import com.solnoro.miaowu.messaging.ResultCallback;

import library.download.AppUtils;

class PhotosSaveCallback implements ResultCallback {
    final PhotosUploadCallback uploadCallback;

    PhotosSaveCallback(PhotosUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onSuccess(Object obj, int tag) {
        SpaceFragment.reloadImages(uploadCallback.fragment, true);
    }

    @Override
    public void onError(Exception ex, int tag) {
        AppUtils.showToast("上传发生了点小故障");
    }
}
