package com.solnoro.miaowu.ui.activityImpl;

import android.support.v4.app.DialogFragment;

import com.solnoro.miaowu.helper.DialogHelper;

class FragmentDismissListener implements DialogHelper.DialogCallback {
	final DismissLoadingCallback host;
	
	FragmentDismissListener(DismissLoadingCallback host){
		this.host = host;
	}

	@Override
	public void onDismiss(DialogFragment fragment) {
		// Ignores host and only calls a() on the dismissed fragment.
		fragment.a();
	}

}
