/*
 * Enables the submit button when any gender is checked and the birthday is non-null. Within these
 * files only BirthdayPickListener sets birthday, so either order of input works.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.widget.RadioGroup;

// for checking gender
class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CompleteUserInfoActivity activity;

    GenderCheckListener(CompleteUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (activity.birthday != null) {
            activity.binding.submitButton.setEnabled(true);
        }
    }
}
