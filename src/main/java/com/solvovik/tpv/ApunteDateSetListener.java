/*
 * Writes the date picked in a date dialog into the activity's to-date field, after normalizing it
 * with the activity's date helper.
 */
package com.solvovik.tpv;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ApunteDateSetListener implements DatePickerDialog.OnDateSetListener {

	final ApuntesCajaActivity activity;

	ApunteDateSetListener(ApuntesCajaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Picker months start at 0, so month + 1 gives the calendar month in the day/month/year
		// text.
		activity.toDateText.setText(activity.dateHelper.normalizeDate(String.valueOf(day) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year)));
	}

}
