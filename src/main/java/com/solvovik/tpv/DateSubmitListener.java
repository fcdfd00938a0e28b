package com.solvovik.tpv;

import android.view.View;

/**
 * Opens the date picker on the date shown in the field.
 */
class DateSubmitListener implements View.OnClickListener {
	final TurnoActivity activity;

	DateSubmitListener(TurnoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDatePicker(activity.dateText.getText().toString());
	}
}
