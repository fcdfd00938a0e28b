package com.solvovik.tpv.informes;

import android.view.View;

/**
 * OnClickListener for the button to begin printing the report.
 *
 */
class PrintListClickListener implements View.OnClickListener {

	/** The activity. */
	final InfoResCajaActivity activity;

	/**
	 * Instantiates a new print click listener.
	 *
	 * @param activity
	 *            the activity currently in use
	 */
	/* package */PrintListClickListener(final InfoResCajaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Printing is skipped silently when the adapter has no rows, so an empty report is never
		// sent.
		if (activity.resCajaAdapter.getCount() > 0)
			activity.loadReport();
	}

}
