/*
 * Passes the fixed value 50 to VentasActivity.applyReservationId, then closes the current dialog.
 */
package com.solvovik.tpv;

import android.view.View;

class SetAmount50Listener implements View.OnClickListener {

	final VentasActivity activity;

	SetAmount50Listener(VentasActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		VentasActivity.applyReservationId(activity, "50");
		activity.dialog.dismiss();
	}

}
