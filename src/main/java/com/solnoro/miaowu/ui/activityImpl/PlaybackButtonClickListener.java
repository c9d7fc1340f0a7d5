/*
 * Adapts a View click into RecordActivity.onClickPlay with the clicked view; it keeps no state,
 * and all playback logic stays in the activity.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;

// 播放按钮：播放、暂停或继续
class PlaybackButtonClickListener implements View.OnClickListener {
    final RecordActivity activity;

    PlaybackButtonClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClickPlay(v);
    }
}
