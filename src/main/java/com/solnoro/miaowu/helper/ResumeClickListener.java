/*
 * Handles the popup's resume entry: it starts ResumeEditActivity from the given activity, then
 * dismisses the popup so DismissListener restores the dimmed window.
 */
package com.solnoro.miaowu.helper;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.solnoro.miaowu.ui.activityImpl.ResumeEditActivity;

final class ResumeClickListener implements View.OnClickListener {

    final Activity activity;
    final PopupWindow popupWindow;

    ResumeClickListener(Activity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        ResumeEditActivity.start(activity);
        popupWindow.dismiss();
    }
}
