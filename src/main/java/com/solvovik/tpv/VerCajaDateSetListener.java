/*
 * Writes the picked date into the from-date field as day/month/year, after passing it through the
 * format helper's normalizeDate.
 */
package com.solvovik.tpv;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class VerCajaDateSetListener implements DatePickerDialog.OnDateSetListener {
    final VerCajaActivity activity;

    VerCajaDateSetListener(VerCajaActivity verCajaActivity) {
        this.activity = verCajaActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0, hence the +1. Day 5 with month index 2 is built as "5/3/"
        // followed by the year before normalising.
        this.activity.fromDateText.setText(this.activity.formatHelper.normalizeDate(new StringBuilder(String.valueOf(String.valueOf(dayOfMonth))).append("/").append(String.valueOf(monthOfYear + 1)).append("/").append(String.valueOf(year)).toString()));
    }
}
