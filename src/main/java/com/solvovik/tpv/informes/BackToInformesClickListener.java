package com.solvovik.tpv.informes;

import android.content.Intent;
import android.view.View;

/**
 * OnClickListener for the back button. Starts the
 * {@link InformesActivity informes activity}.
 */
class BackToInformesClickListener implements View.OnClickListener {

	/** The activity. */
	final InfoResCajaActivity activity;

	/**
	 * Instantiates a new back button click listener.
	 *
	 * @param activity
	 *            the activity currently in use
	 */
	BackToInformesClickListener(final InfoResCajaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {

		/* Clears existing elements etc */
		activity.turnoStore.getShifts().clear();

		// The shift list is cleared first so the next visit reloads it. finish() removes this
		// screen, so Back does not return here.
		activity.intent = new Intent(activity, InformesActivity.class);
		activity.startActivity(activity.intent);
		activity.finish();
	}

}
