/*
 * Click handler that replaces the shift screen with the sales screen.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

/**
 * Opens the sales screen and finishes TurnoActivity.
 */
class StartSalesListener implements View.OnClickListener {
	final TurnoActivity activity;

	StartSalesListener(TurnoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The intent goes into the activity's shared intent field, replacing any earlier one.
		activity.intent = new Intent(activity, VentasActivity.class);
		activity.startActivity(activity.intent);
		// Finishing after the start removes TurnoActivity from the back stack.
		activity.finish();
	}
}
