/*
 * Passes the fixed value 10 to VentasActivity.applyReservationId, then closes the current dialog.
 */
package com.solvovik.tpv;

import android.view.View;

class SetAmount10Listener implements View.OnClickListener {

	final VentasActivity activity;

	SetAmount10Listener(VentasActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		VentasActivity.applyReservationId(activity, "10");
		activity.dialog.dismiss();
	}

}
