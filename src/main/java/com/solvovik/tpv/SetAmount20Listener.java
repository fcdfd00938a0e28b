/*
 * Passes the fixed value 20 to VentasActivity.applyReservationId, then closes the current dialog.
 */
package com.solvovik.tpv;

import android.view.View;

class SetAmount20Listener implements View.OnClickListener {

	final VentasActivity activity;

	SetAmount20Listener(VentasActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		VentasActivity.applyReservationId(activity, "20");
		activity.dialog.dismiss();
	}

}
