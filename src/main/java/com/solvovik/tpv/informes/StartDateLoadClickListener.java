package com.solvovik.tpv.informes;

import android.view.View;

/**
 * OnClickListener for the button to open the date picker for the start date.
 *
 * Starts the datepicker dialog and sets whether or not this is being done for
 * the start or end date.
 *
 */
class StartDateLoadClickListener implements View.OnClickListener {

	/** The activity. */
	final InfoResCajaActivity activity;

	/**
	 * Instantiates a new start date load click listener.
	 *
	 * @param activity
	 *            the activity currently in use
	 */
	/* package */StartDateLoadClickListener(final InfoResCajaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// The current start date text seeds the picker. true marks this as the start date, as
		// opposed to the end date.
		activity.showDatePicker(activity.txtFechaDe.getText().toString(), true);

	}

}
