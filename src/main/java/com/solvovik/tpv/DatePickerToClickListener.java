/*
 * Opens the activity's date picker seeded with the current from-date text, passing true as the
 * second argument.
 */
package com.solvovik.tpv;

import android.view.View;

class DatePickerToClickListener implements View.OnClickListener {

	final ApuntesCajaActivity activity;

	DatePickerToClickListener(ApuntesCajaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDatePicker(activity.fromDateText
				.getText().toString(), true);
	}

}
