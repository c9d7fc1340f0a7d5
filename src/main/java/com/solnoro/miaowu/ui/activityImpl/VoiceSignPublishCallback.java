/*
 * Handles the result of publishing a voice sign after its upload. Both outcomes close the loading
 * dialog. Success shows a toast whose dismissal finishes RecordActivity and deletes the temp
 * recording; an error shows a notice and keeps the screen open.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.solnoro.miaowu.data.VoiceSign;
import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.messaging.ResultCallback;

import library.download.AppUtils;

class VoiceSignPublishCallback implements ResultCallback<VoiceSign> {
	final RecordUploadListener owner;

	VoiceSignPublishCallback(RecordUploadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(VoiceSign result, int code) {
		// 消除上传进度
		DialogHelper.dismissLoading();
		AppUtils.showToastWithDismiss("已提交审核", new VoiceSignDismissListener(this));
		// The temp file is deleted right away, before the toast is dismissed.
		owner.activity.deleteTempFile();
	}

	@Override
	public void onError(Exception e, int code) {
		// 消除上传进度
		DialogHelper.dismissLoading();
		AppUtils.showNotice("发布失败");
	}

}
