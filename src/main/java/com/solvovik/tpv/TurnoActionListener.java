/*
 * Passes each click to TurnoActivity.showDialog without looking at the clicked view.
 */
package com.solvovik.tpv;

import android.view.View;

/**
 * Title-bar logo: shows the About dialog.
 */
class TurnoActionListener implements View.OnClickListener {
	final TurnoActivity activity;

	TurnoActionListener(TurnoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog();
	}
}
