/*
 * Passes the fixed value 0 to VentasActivity.applyReservationId, then closes the current dialog.
 */
package com.solvovik.tpv;

import android.view.View;

class SetAmount0Listener implements View.OnClickListener {

	final VentasActivity activity;

	SetAmount0Listener(VentasActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		VentasActivity.applyReservationId(activity, "0");
		activity.dialog.dismiss();
	}

}
