/*
 * Opens the camera from the camera cell of the picture grid unless the static selection list
 * already holds the activity's limit, in which case it shows a toast naming the limit.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;

import com.solnoro.miaowu.helper.IntentKeys;

import library.download.AppUtils;

class CameraClickListener implements View.OnClickListener {

    final SelectPictureActivity.CameraViewHolder holder;
    final SelectPictureActivity activity;

    CameraClickListener(SelectPictureActivity.CameraViewHolder holder, SelectPictureActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses an exact match against the activity's limit, shared through the static
        // selectedPaths list.
        if (IntentKeys.selectedPaths.size() == activity.limit) {
            // 选择数量已达上限
            AppUtils.showToast("至多选择 " + activity.limit +
                    " 张");
        } else {
            // Reached only below the limit: with a limit of 9, 8 selected opens the camera and 9
            // shows the toast.
            activity.openCamera();
        }
    }
}
