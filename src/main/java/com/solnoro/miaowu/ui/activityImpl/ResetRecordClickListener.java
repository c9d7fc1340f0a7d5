/*
 * Click handler that has the record screen reset the current recording through resetRecord.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;

class ResetRecordClickListener implements View.OnClickListener {

    final RecordActivity activity;

    ResetRecordClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetRecord();
    }
}
