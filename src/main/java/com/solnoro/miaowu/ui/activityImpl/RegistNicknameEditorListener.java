/*
 * Submits the nickname on RegistNicknameActivity when the keyboard sends the R.id.login action or
 * IME_NULL (the Enter key), returning true to consume it; other actions return false so default
 * handling goes on.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import im.liansheng.xyz.R;

// 监听回车按钮
 class RegistNicknameEditorListener implements
		TextView.OnEditorActionListener {
	final RegistNicknameActivity activity;

	RegistNicknameEditorListener(RegistNicknameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == R.id.login || actionId == EditorInfo.IME_NULL) {
			activity.submitNickname();
			return true;
		}
		return false;
	}
}
