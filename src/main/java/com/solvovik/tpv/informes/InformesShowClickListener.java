package com.solvovik.tpv.informes;

import android.view.View;

/**
 * OnClickListener that calls {@link InformesActivity#loadLicense()}.
 *
 */
class InformesShowClickListener implements View.OnClickListener {

	/** The activity. */
	final InformesActivity activity;

	/**
	 * Instantiates a new informes show click listener.
	 *
	 * @param activity
	 *            the activity currently in use
	 */
	/* package */InformesShowClickListener(final InformesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Everything is delegated to loadLicense(). This listener makes no checks of its own.
		activity.loadLicense();
	}

}
