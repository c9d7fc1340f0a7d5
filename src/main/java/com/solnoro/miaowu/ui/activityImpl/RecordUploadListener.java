/*
 * Handles completion of a recording upload for RecordActivity. A non-null response with status 200
 * counts as success: the uploaded key is appended to the media host URL and published with the
 * recorder's current duration through UserApi.putAnonymousTopic. Any other status, or a null
 * response, closes the loading dialog and shows a notice.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.recorder.VoiceRecorder;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import library.download.AppUtils;
import library.download.Logger;

import org.json.JSONObject;

/**
 * 音频 上传结果 回调 
 *
 */
class RecordUploadListener implements UpCompletionHandler {
	
	final RecordActivity activity;

	RecordUploadListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
		Logger.debug(activity.TAG, "上传录音: key=" + key + ",jsonObject=" + jsonObject + "\n responseInfo=" + responseInfo);
		// 上传成功后提交语音签名
		if (responseInfo != null && responseInfo.statusCode == 200) {
			// VoiceSignPublishCallback keeps this listener as its owner so it can reach the
			// activity to delete the temp file and finish.
			UserApi.putAnonymousTopic("http://media-cdn.example/" + key, VoiceRecorder.getInstance().getDuration(),
					new VoiceSignPublishCallback(this));
		} else {
			DialogHelper.dismissLoading();
			AppUtils.showNotice("上传失败 请稍后再试");
		}
	}
}
