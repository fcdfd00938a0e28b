/*
 * Passes the fixed value 5 to VentasActivity.applyReservationId, then closes the current dialog.
 */
package com.solvovik.tpv;

import android.view.View;

class SetAmount5Listener implements View.OnClickListener {

	final VentasActivity activity;

	SetAmount5Listener(VentasActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		VentasActivity.applyReservationId(activity, "5");
		activity.dialog.dismiss();
	}

}
