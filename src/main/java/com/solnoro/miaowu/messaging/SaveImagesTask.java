/*
 * Runnable behind CloudApi.saveImagesInBackground. It saves the images without fetching them back,
 * then reports to the callback on the worker thread.
 */
package com.solnoro.miaowu.messaging;

import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.messaging.QiniuUploader.ImageBean;

import java.util.List;

import library.download.Logger;

final class SaveImagesTask implements Runnable {

    final MyUser user;
    final List<ImageBean> images;
    final ResultCallback callback;

    SaveImagesTask(MyUser user, List<ImageBean> images, ResultCallback callback) {
        this.user = user;
        this.images = images;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            CloudApi.saveImages(user, images, false);
            Logger.log("AvosApi", "putImagesInbackground: 保存图片列表完成");
            // Success always carries a null result, because the saved Image list is discarded.
            if (callback != null) callback.onSuccess(null, 200);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onError(e, 500);
        }
    }
}
