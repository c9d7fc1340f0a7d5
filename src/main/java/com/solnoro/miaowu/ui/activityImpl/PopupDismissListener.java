/*
 * Restores the SelectPictureActivity window to full opacity when the directory popup closes, by
 * setting the window's layout alpha to 1 and applying the attributes again.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 选择图片界面 的监听器
 */
 class PopupDismissListener implements PopupWindow.OnDismissListener{
	final SelectPictureActivity activity;

	PopupDismissListener(SelectPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
	}
}
