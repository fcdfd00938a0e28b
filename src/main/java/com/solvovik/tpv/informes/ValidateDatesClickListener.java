package com.solvovik.tpv.informes;

import android.view.View;

import com.solvovik.tpv.R;

/**
 * OnClickListener for the button to validate the dates used in the report.
 *
 */
class ValidateDatesClickListener implements View.OnClickListener {

	/** The activity. */
	final InfoResCajaActivity activity;

	/**
	 * Instantiates a new validate dates click listener.
	 *
	 * @param activity
	 *            the activity currently in use
	 */
	ValidateDatesClickListener(final InfoResCajaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// The report is refreshed only when isValidRange accepts both texts. Otherwise a toast is
		// shown and the displayed report is left unchanged.
		if (activity.formatter.isOrderedDates(activity.txtFechaDe.getText().toString(), activity.txtFechaA.getText().toString()))
			activity.refreshReport();
		else
			activity.showToast(activity.getResources().getString(R.string.txt_fecha_invalida));
	}

}
