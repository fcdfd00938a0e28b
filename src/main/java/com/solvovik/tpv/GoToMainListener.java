/*
 * Click handler that replaces the shift screen with the main screen.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

/**
 * Returns to MainActivity and finishes TurnoActivity.
 */
class GoToMainListener implements View.OnClickListener {
	final TurnoActivity activity;

	GoToMainListener(TurnoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The intent goes into the activity's shared intent field, replacing any earlier one.
		activity.intent = new Intent(activity, MainActivity.class);
		activity.startActivity(activity.intent);
		// Finishing after the start removes TurnoActivity from the back stack.
		activity.finish();
	}
}
