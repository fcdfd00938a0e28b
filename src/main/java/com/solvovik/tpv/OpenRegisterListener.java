/*
 * Passes each click to TurnoActivity.saveShift. The clicked view is not used, and nothing else
 * happens here.
 */
package com.solvovik.tpv;

import android.view.View;

class OpenRegisterListener implements View.OnClickListener {
	final TurnoActivity activity;

	OpenRegisterListener(TurnoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveShift();
	}
}
