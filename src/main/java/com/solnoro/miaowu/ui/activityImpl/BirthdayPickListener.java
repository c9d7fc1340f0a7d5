/*
 * Handles the date chosen in the birthday picker dialog by storing it as a yyyy-MM-dd string in
 * the activity's shared birthday field and showing it. Submit is enabled only once a gender is
 * also checked, and GenderCheckListener makes the mirror check, so either order of input enables
 * the button.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

// for birthday selecting
class BirthdayPickListener implements DatePickerDialog.OnDateSetListener {
    final CompleteUserInfoActivity activity;

    BirthdayPickListener(CompleteUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // DatePicker reports the month from 0, as Calendar.MONTH expects, so it is passed on
        // without adjustment.
        c.set(Calendar.MONTH, monthOfYear);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        activity.birthday = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        activity.binding.birthdayText.setText(activity.birthday);
        // RadioGroup returns -1 when nothing is checked, so a positive id means a gender is
        // already chosen.
        if (activity.binding.genderGroup.getCheckedRadioButtonId() > 0) {
            activity.binding.submitButton.setEnabled(true);
        }
    }
}
