/*
 * Click handler that has the record screen stop playback and save the recording through
 * stopPlayingAndSave.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;

class StopPlayingAndSaveListener implements View.OnClickListener {
    final RecordActivity activity;

    StopPlayingAndSaveListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stopPlayingAndSave();
    }
}
