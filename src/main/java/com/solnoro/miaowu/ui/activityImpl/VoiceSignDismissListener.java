/*
 * Finishes RecordActivity when the confirmation toast closes, reaching the activity through the
 * publish callback and its upload listener owner.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.content.DialogInterface;

class VoiceSignDismissListener implements DialogInterface.OnDismissListener{
	final VoiceSignPublishCallback callback;

	VoiceSignDismissListener(VoiceSignPublishCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		callback.owner.activity.finish();
	}

}
