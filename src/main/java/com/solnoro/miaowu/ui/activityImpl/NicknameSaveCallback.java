/*
 * Finishes the edit screen with RESULT_OK when the nickname save succeeds. On failure it shows a
 * notice and leaves the screen open.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.app.Activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;

import library.download.AppUtils;

// 昵称保存回调
class NicknameSaveCallback extends SaveCallback {
    final EditeTextActivity activity;

    NicknameSaveCallback(EditeTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(AVException e) {
        if (null == e) {
            AppUtils.showMessage("保存成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            // The return keeps the failure notice from showing after a success.
            return;
        }
        AppUtils.showNotice("保存失败");
    }
}
