/*
 * Passes the fixed value 15 to VentasActivity.applyReservationId, then closes the current dialog.
 */
package com.solvovik.tpv;

import android.view.View;

class SetAmount15Listener implements View.OnClickListener {

	final VentasActivity activity;

	SetAmount15Listener(VentasActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		VentasActivity.applyReservationId(activity, "15");
		activity.dialog.dismiss();
	}

}
