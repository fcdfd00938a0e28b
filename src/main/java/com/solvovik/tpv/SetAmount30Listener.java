/*
 * Passes the fixed value 30 to VentasActivity.applyReservationId, then closes the current dialog.
 */
package com.solvovik.tpv;

import android.view.View;

class SetAmount30Listener implements View.OnClickListener {

	final VentasActivity activity;

	SetAmount30Listener(VentasActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		VentasActivity.applyReservationId(activity, "30");
		activity.dialog.dismiss();
	}

}
