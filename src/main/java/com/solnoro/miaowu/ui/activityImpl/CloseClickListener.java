/*
 * Closes the picture selection screen on click by finishing the activity, without setting a result
 * here.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;

//Close the activity.
class CloseClickListener implements View.OnClickListener {

    final SelectPictureActivity activity;

    CloseClickListener(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
