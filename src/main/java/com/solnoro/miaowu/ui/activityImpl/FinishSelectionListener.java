/*
 * Click handler that hands the end of picture selection to the activity's finishSelection method
 * and keeps no state besides the activity.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;

//选择完成
class FinishSelectionListener implements View.OnClickListener {

    final SelectPictureActivity activity;

    FinishSelectionListener(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishSelection();
    }
}
