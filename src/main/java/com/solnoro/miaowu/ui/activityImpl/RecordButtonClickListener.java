/*
 * Adapts a View click into RecordActivity.onClickAction with the clicked view; it keeps no state,
 * and the activity decides what the click does.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;

// 录音按钮：开始或结束录音
class RecordButtonClickListener implements View.OnClickListener {
    final RecordActivity activity;

    RecordButtonClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClickAction(v);
    }
}
