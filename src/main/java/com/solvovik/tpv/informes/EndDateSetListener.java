package com.solvovik.tpv.informes;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * DateSetListener for the end date picker.
 *
 * Receives date changes via {@code onDateSet(...)} from the date picker dialog
 * for setting the final date and formats it.
 *
 */
class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

	/** The activity. */
	final InfoResCajaActivity activity;

	/**
	 * Instantiates a new end date set listener.
	 *
	 * @param activity
	 *            the activity currently in use
	 */
	/* package */EndDateSetListener(final InfoResCajaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDateSet(final DatePicker view, final int year,
			final int monthOfYear, final int dayOfMonth) {
		// DatePicker months start at 0, hence the +1. For example, day 5 with month index 2 gives
		// "5/3/" plus the year. formatDate then normalises that text.
		activity.txtFechaA.setText(activity.formatter.normalizeDate(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year));
	}

}
