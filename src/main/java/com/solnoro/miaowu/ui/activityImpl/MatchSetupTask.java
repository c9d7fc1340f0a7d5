/*
 * Starts a timer under the activity's TAG, which onUserJoined later reads to report how long
 * matching took, then registers the match callback.
 */
package com.solnoro.miaowu.ui.activityImpl;

import library.download.TimerUtils;

// 配对准备。
class MatchSetupTask implements Runnable {
    final MatchActivity activity;

    MatchSetupTask(MatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TimerUtils.markStart(activity.TAG);
        activity.registMatchCallback();
    }
}
