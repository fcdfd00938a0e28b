/*
 * Receives the day chosen in TurnoActivity's date picker and writes it, as day/month/year passed
 * through the activity's formatHelper.normalizeDate, into the date field.
 */
package com.solvovik.tpv;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {
	final TurnoActivity activity;

	DatePickedListener(TurnoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The picker's month is zero-based, hence the +1: day 5 with monthOfYear 2 builds "5/3/"
		// followed by the year.
		activity.dateText.setText(activity.formatHelper.normalizeDate(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year));
	}
}
