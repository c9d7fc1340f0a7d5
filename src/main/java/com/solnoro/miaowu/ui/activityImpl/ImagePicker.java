/*
 * Starts the picture selection screen for a result and passes the maximum number of pictures as an
 * extra.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.content.Intent;

import library.ui.BaseActivity;
import library.download.AppUtils;

//选择图片。
public class ImagePicker {
    public static void start(BaseActivity activity, int max) {
        Intent intent = new Intent(AppUtils.getContext(), SelectPictureActivity.class);
        intent.putExtra("KEY_SELECTPIC_LIMIT",max );
        // The result comes back to the caller's onActivityResult under request code 770, so the
        // caller must check for that code.
        activity.startActivityForResult(intent, 770);
    }
}
