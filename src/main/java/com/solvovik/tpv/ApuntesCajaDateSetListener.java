/*
 * Writes the date chosen in a date picker dialog into the activity's from-date field, after
 * building a day/month/year string and passing it through the activity's date helper.
 */
package com.solvovik.tpv;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ApuntesCajaDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ApuntesCajaActivity activity;

    ApuntesCajaDateSetListener(ApuntesCajaActivity apuntescajasubactivity) {
        super();
        this.activity = apuntescajasubactivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months start at 0, so one is added: day 5 with month index 2 builds "5/3/"
        // followed by the year before normalizing.
        activity.fromDateText.setText(activity.dateHelper.normalizeDate(new StringBuilder(String.valueOf(String
                .valueOf(day))).append("/").append(String.valueOf(month + 1)).append("/").append(String.valueOf(year))
                .toString()));
    }
}
