package com.solvovik.tpv.informes;

import android.view.View;

/**
 * OnClickListener for the button to open the date picker for the final date.
 *
 * Starts the datepicker dialog and sets whether or not this is being done for
 * the start or end date.
 *
 */
class EndDateLoadClickListener implements View.OnClickListener {

	/** The activity. */
	final InfoResCajaActivity activity;

	/**
	 * Instantiates a new end date load click listener.
	 *
	 * @param activity
	 *            the activity currently in use
	 */
	/* package */EndDateLoadClickListener(final InfoResCajaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// The current end date text seeds the picker. false marks this as the end date, as opposed
		// to the start date.
		activity.showDatePicker(activity.txtFechaA.getText().toString(), false);

	}

}
