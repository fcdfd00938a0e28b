/*
 * Writes the date chosen in a DatePickerDialog into VerCajaActivity's to-date field as
 * day/month/year, normalized by formatHelper.
 */
package com.solvovik.tpv;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    final VerCajaActivity activity;

    DatePickerListener(VerCajaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int Year, int Month,int Day) {
        // The picker gives a zero-based month, so 1 is added: month index 2 becomes 3 before
        // normalizeDate runs.
        activity.toDateText.setText(
                activity.formatHelper.normalizeDate(String.valueOf(Day) + "/" + String.valueOf(Month + 1) + "/" + String.valueOf(Year))
        );
    }
}
