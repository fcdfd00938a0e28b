/*
 * Opens the activity's date picker seeded with the current to-date text, passing false as the
 * second argument.
 */
package com.solvovik.tpv;

import android.view.View;

class DatePickerFromClickListener implements View.OnClickListener {

	final ApuntesCajaActivity activity;

	DatePickerFromClickListener(ApuntesCajaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDatePicker(activity.toDateText
				.getText().toString(), false);
	}

}
