/*
 * Scans the device's image folders into the activity's dirList. It then posts to the UI thread,
 * which shows the first folder's images and builds the folder popup, or shows a toast if the scan
 * returned null.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.util.Log;

import com.solnoro.miaowu.helper.ImageScanner;

import library.download.AppUtils;

// Load phone images
class LoadImagesTask implements Runnable {

    final SelectPictureActivity activity;

    LoadImagesTask(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dirList = ImageScanner.scanImageFolders();
        Log.e(activity.TAG, "getImages  mImageFloders >>>" + activity.dirList);
        // View changes must happen on the UI thread, so the scan result is handled inside
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.dirList == null) {
                    AppUtils.showToast("没有图片");
                } else {
                    // Show the images of the first directory.
                    activity.updateItems(activity.dirList.get(0).images);
                    // Init popup window
                    activity.initDirPopup();
                }
            }
        });
    }
}
