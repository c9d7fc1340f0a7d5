package com.solnoro.miaowu.ui.activityImpl;

import android.support.v4.app.DialogFragment;

import com.solnoro.miaowu.helper.DialogHelper;

class FragmentDismissListener implements DialogHelper.DialogCallback {
	final RecorderStateListener host;
	
	FragmentDismissListener(RecorderStateListener host){
		this.host = host;
	}

	@Override
	public void onConfirm(DialogFragment fragment) {
		// Ignores host and only calls dismiss() on the dismissed fragment.
		fragment.dismiss();
	}

}
