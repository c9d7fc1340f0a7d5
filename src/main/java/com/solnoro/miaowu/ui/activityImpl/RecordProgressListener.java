/*
 * Receives upload progress for a recording and only logs the key and progress value under
 * RecordActivity's tag; it changes no UI.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.qiniu.android.storage.UpProgressHandler;

import library.download.Logger;

/**
 * 音频上传进度侦听
 *
 */
class RecordProgressListener implements UpProgressHandler {

	final RecordActivity activity;

	RecordProgressListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void progress(String key, double percent) {

		Logger.debug(activity.TAG, "PROGRESS " + key + ", vv=" + percent);
	}

}
